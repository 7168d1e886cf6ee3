/*
 * Retries loading the work detail by calling requestWorkDetail on the activity again.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class ReloadWorkCallback implements RetryListener {

	final BaseListenerWorkActivity activity;

	ReloadWorkCallback(BaseListenerWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.requestWorkDetail();
	}

};
