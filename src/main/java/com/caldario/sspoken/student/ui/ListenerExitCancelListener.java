/*
 * Cancel button of the exit dialog in a listener work. It closes the dialog and resumes playback
 * only if the speech evaluator was stopped.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class ListenerExitCancelListener implements DialogInterface.OnClickListener {
	/**
	 * The activity is kept so the handler can read the evaluator state and call togglePlay.
	 */
	final BaseListenerWorkActivity activity;

	ListenerExitCancelListener(BaseListenerWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Resumes only if paused, so closing the dialog during playback leaves it playing.
		if (this.activity.speechEvaluator.isStopped())
			this.activity.togglePlay();
	}
}
