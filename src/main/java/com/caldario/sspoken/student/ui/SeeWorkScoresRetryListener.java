/*
 * Connects a retry of the scores load to activity.loadScores.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * A retry reloads the subject scores.
 */
class SeeWorkScoresRetryListener implements RetryListener {
	final SeeWorkSimulationActivity activity;

	SeeWorkScoresRetryListener(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		this.activity.loadScores();
	}
}
