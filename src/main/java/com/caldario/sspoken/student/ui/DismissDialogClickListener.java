/*
 * Dialog button listener that only closes the activity's give-up dialog when clicked, leaving the
 * activity itself open.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener{
	final DoWorkSimulationActivity activity;
	
	DismissDialogClickListener(DoWorkSimulationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.giveUpDialog.dismiss();
	}
	
}
