package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.callback.CallbackDispatcher;

/**
 * Handles the answer-submit reply. On success, dispatcher start runs at most once per activity,
 * and finish runs on every success.
 */
class AnswerSubmitCallback extends HttpCallback {
	final NewWordActivity activity;

	AnswerSubmitCallback(NewWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorType) {
		Logger.info("debug", "errorType=" + errorType);
		this.activity.request = null;
		this.activity.isSubmitted = true;
		this.activity.dismissProgressDialog();
		ToastUtils.makeFailure(this.activity, R.string.answer_submit_failure).show();
		this.activity.onProgress(0);
	}
	@Override
	public void onResult(Object result, int errorCode, String msg) {
		Logger.debug("debug", "result:" + result + "    msg:" + msg);
		boolean isSuccess = false;
		// Only a result equal to 1 counts as success. A null or any other value is a failure.
		if ((result != null) && (((Integer) result).intValue() == 1))
			isSuccess = true;
		this.activity.subAgainButton.setVisibility(View.GONE);
		if ((errorCode == 0) && (isSuccess)) {
			CallbackDispatcher dispatcher = new CallbackDispatcher();
			// isAnswered guards start, so repeat submissions only call finish.
			if (!this.activity.isAnswered) {
				this.activity.isAnswered = true;
				dispatcher.start();
			}
			dispatcher.finish();
			this.activity.request = null;
			this.activity.isSubmitted = true;
			this.activity.dismissProgressDialog();
			ToastUtils.makeSuccess(this.activity, R.string.answer_submit_success).show();
		} else {
			ToastUtils.makeFailure(this.activity, R.string.answer_submit_failure).show();
			this.activity.dismissProgressDialog();
		}
	}

}
