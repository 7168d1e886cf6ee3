/*
 * Handles a retry of the exam-paper load by loading the paper again, but only while the activity
 * is still alive.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class ExamPaperRetryCallback implements RetryListener {
	final DoWorkSimulationActivity activity;
	
	ExamPaperRetryCallback(DoWorkSimulationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		// A retry that arrives after the activity is destroyed is dropped, so no load starts for a
		// gone screen.
		if(!activity.destroyed){
			activity.loadPaper();
		}
	}
}
