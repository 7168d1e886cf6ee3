/*
 * Retry hook for the score request; because a successful score reply triggers loadPaper, a retry
 * also leads on to loading the paper.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class SubjectScoresRetryCallback implements RetryListener {

	final LookOverSyncListening activity;

	SubjectScoresRetryCallback(LookOverSyncListening activity) {
		this.activity = activity;
	}

	/**
	 * Retry reruns loadScores.
	 */
	@Override
	public void onRetry() {
		activity.loadScores();
	}

}
