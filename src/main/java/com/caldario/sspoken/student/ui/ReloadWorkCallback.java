package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryHandler;

/**
 * Retry reissues the work-detail request on the activity.
 */
class ReloadWorkCallback implements RetryHandler {

	final BaseListenerWorkActivity activity;

	ReloadWorkCallback(BaseListenerWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void retry() {
		activity.requestWorkDetail();
	}

};
