/*
 * Dialog button listener that closes the give-up dialog, then the tip dialog if one exists and is
 * showing, and finally finishes the activity.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener{
	final DoWorkSimulationActivity activity;
	
	FinishDialogClickListener(DoWorkSimulationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.giveUpDialog.dismiss();
		if(activity.tipDialog != null && activity.tipDialog.isShowing()) activity.tipDialog.dismiss();
		activity.finish();
	}
}
