package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class WorkSubmitCallback implements RetryListener {
	final DoWorkSimulationActivity activity;
	
	WorkSubmitCallback(DoWorkSimulationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		if(!activity.destroyed){
			activity.loadPaper();
		}
	}
}
