/*
 * Dialog button listener that sends the answers again by calling submitAnswers on the activity
 * held by the given SubmitCallback.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener{
	final SubmitCallback owner;
	
	RetryDialogClickListener(SubmitCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.submitAnswers();
	}
}
