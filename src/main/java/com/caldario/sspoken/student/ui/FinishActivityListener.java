/*
 * Dialog button listener that finishes the simulation activity; it ignores the which argument, so
 * every button closes the screen.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

/**
 * 点击后关闭界面
 * 
 * 
 */
class FinishActivityListener implements DialogInterface.OnClickListener {

	final DoWorkSimulationActivity activity;

	FinishActivityListener(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
