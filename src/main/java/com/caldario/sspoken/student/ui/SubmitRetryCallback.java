/*
 * Handles a retry of the answer submit by resubmitting, but only while the activity is still
 * alive.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class SubmitRetryCallback implements RetryListener {
	
	final DoWorkSimulationActivity activity;
	
	SubmitRetryCallback(DoWorkSimulationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		// A retry after destruction is dropped, so no submit starts for a finished screen.
		if(!activity.destroyed)
			activity.submitAnswers();
	}


}
