package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * A retry reloads the work paper.
 */
class SeeWorkReloadListener implements RetryListener {
	final SeeWorkSimulationActivity activity;

	SeeWorkReloadListener(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		this.activity.loadPaper();
	}
}
