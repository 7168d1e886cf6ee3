/*
 * Posts a map of parameters with AsyncHttpRequest and routes the reply back to the screen that
 * sent it. resultCode 0 means success. Any other code, or a transport error, shows a message and
 * leaves the screen open so the user can try again.
 */
package com.caldario.sspoken.ui;

import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.util.UiUtils;

import java.util.Map;

/**
 * Sends a screen's form (apply to join, new password, feedback) and answers the reply: on success the
 * screen shows its success text and closes; otherwise the server's message is shown and it stays.
 */
class FormSubmitCallback extends HttpCallback {

	/**
	 * The screen that gets the toast and, on success, is finished.
	 */
	final CWBaseActivity activity;
	final int successResId;

	FormSubmitCallback(CWBaseActivity activity, int successResId) {
		this.activity = activity;
		this.successResId = successResId;
	}

	/** Sends params (the "action" entry is the URL) for the activity. */
	static void submit(CWBaseActivity activity, Map<String, String> params, int successResId) {
		new AsyncHttpRequest(params, new FormSubmitCallback(activity, successResId)).execute();
	}

	@Override
	public void onResult(Object data, int resultCode, String msg) {
		if (resultCode == 0) {
			activity.showToast(successResId);
			// The screen is finished only after the toast is shown.
			activity.finish();
		} else {
			// The failure text is the server's msg as it came, not a local string.
			ToastUtils.makeFailureText(activity, msg).show();
		}
	}

	@Override
	public void onError(int errorType) {
		// The errorType number goes to UiUtils.showLongToast, which picks the message from it.
		UiUtils.showLongToast(activity, errorType);
	}
}
