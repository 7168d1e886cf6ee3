/*
 * Connects a retry of the work-paper load to activity.loadPaper.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * A retry reloads the work paper.
 */
class SeeWorkPaperRetryListener implements RetryListener {
	final SeeWorkSimulationActivity activity;

	SeeWorkPaperRetryListener(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		this.activity.loadPaper();
	}
}
