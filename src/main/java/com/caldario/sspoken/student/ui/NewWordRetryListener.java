/*
 * Retry hook for the word activity's request; each retry calls requestWorkData again on the
 * activity.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class NewWordRetryListener implements RetryListener {
	final NewWordActivity activity;

	NewWordRetryListener(NewWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		this.activity.requestWorkData();
	}
}
