package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class WorkTimeUpCallback implements RetryListener {
	
	final DoWorkSimulationActivity activity;
	
	WorkTimeUpCallback(DoWorkSimulationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		if(!activity.destroyed)
			activity.submitAnswers();
	}


}
