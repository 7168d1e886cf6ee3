/*
 * Handles the answer-submit response of a listener work. Success marks the work answered and
 * submitted and dispatches completion. A rejected submit only reports failure. A transport error
 * takes its own path that also marks the work submitted. Every path clears activity.request and
 * closes the progress dialog.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.callback.CallbackDispatcher;

class ListenerAnswerSubmitCallback extends HttpCallback {

	final BaseListenerWorkActivity activity;

	ListenerAnswerSubmitCallback(BaseListenerWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data, int resultCode, String msg) {
		Logger.debug("debug", "result:" + data + " resultCode=" + resultCode
				+ "    msg:" + msg);

		// A null body counts as false, so success needs code 0 and data true.
		boolean result = data == null ? false : (Boolean) data;
		// The resubmit button is hidden for any response, success or rejection. Only onError
		// brings it back, through onProgress(0).
		activity.subAgainButton.setVisibility(View.GONE);
		if (resultCode == 0 && result) {
			// A new dispatcher is created for each success, so it holds no state from earlier
			// submits.
			CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
			// start() is dispatched only once per activity; finish() follows on every success.
			if (!activity.isAnswered) {
				activity.isAnswered = true;
				callbackDispatcher.start();
			}
			callbackDispatcher.finish();
			activity.request = null;
			// isSubmitted is set only on success here. A rejected submit leaves it unchanged,
			// unlike onError.
			activity.isSubmitted = true;
			activity.dismissProgressDialog();
			ToastUtils.makeSuccess(activity, R.string.answer_submit_success).show();
		} else {
			// On rejection, isAnswered and isSubmitted stay as they were, and the resubmit button
			// stays hidden.
			ToastUtils.makeFailure(activity, R.string.answer_submit_failure).show();
			activity.request = null;
			activity.dismissProgressDialog();
		}
	}

	@Override
	public void onError(int errorType) {
		Logger.error("listener", "error:" + errorType);

		// A transport failure also clears the request, marks the answer submitted and reports
		// the failed submit (onProgress(0) shows the resubmit button).
		activity.request = null;
		activity.isSubmitted = true;
		activity.dismissProgressDialog();
		ToastUtils.makeFailure(activity, R.string.answer_submit_failure).show();
		activity.onProgress(0);
	}

};
