/*
 * Receives the work detail for the listening activity. On success it stores the detail and
 * prepares playback and speech evaluation; on failure it shows a toast.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.widget.ToastUtils;
import com.caldario.sspoken.student.api.OptionParser;
import com.caldario.sspoken.student.bean.WorkDetail;

class WorkDetailCallback extends HttpCallback {

	final BaseListenerWorkActivity activity;

	WorkDetailCallback(BaseListenerWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data, int resultCode, String msg) {
		// readyToPlay and workDetail are set before setPlayEnabled and initSpeechEvaluation, so
		// both run with the new detail already stored.
		if (resultCode == 0) {
			activity.readyToPlay = true;
			activity.workDetail = (WorkDetail) data;

			activity.setPlayEnabled(true);
			activity.initSpeechEvaluation();

		} else {
			ToastUtils.makeFailureText(activity, msg).show();
		}
		// The pending request reference is cleared on every reply, whether it succeeded or failed.
		activity.request = null;
	}

	@Override
	public void onError(int errorType) {
		activity.request = null;
		// The numeric error type is passed directly to the long toast helper.
		OptionParser.showLongToast(activity, errorType);

	}

};
