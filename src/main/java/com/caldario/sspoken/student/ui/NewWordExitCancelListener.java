/*
 * Cancel button of the new-word exit dialog. It closes the dialog and resumes the evaluator only
 * if it was stopped.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class NewWordExitCancelListener implements DialogInterface.OnClickListener {
	/**
	 * The activity is kept so the handler can check speechEvaluator and call togglePlay.
	 */
	final NewWordActivity activity;

	NewWordExitCancelListener(NewWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Resumes only when the evaluator is paused, so closing the dialog mid-playback does not
		// toggle it.
		dialog.dismiss();
		if (this.activity.speechEvaluator.isStopped())
			this.activity.togglePlay();
	}
}
