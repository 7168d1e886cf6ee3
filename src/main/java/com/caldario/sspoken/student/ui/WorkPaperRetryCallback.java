/*
 * Retry hook for the work paper request; it reloads only the paper and leaves the stored scores as
 * they are.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class WorkPaperRetryCallback implements RetryListener {

	final LookOverSyncListening activity;

	WorkPaperRetryCallback(LookOverSyncListening activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		// Retry reruns loadPaper.
		activity.loadPaper();
	}

}
