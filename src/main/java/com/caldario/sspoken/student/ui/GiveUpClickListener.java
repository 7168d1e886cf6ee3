/*
 * Confirm handler for a dialog. It reaches the activity through the SubmitCallback it belongs to
 * and opens the give-up dialog.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class GiveUpClickListener implements DialogInterface.OnClickListener{
	final SubmitCallback owner;
	
	GiveUpClickListener(SubmitCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showGiveUpDialog();
	}
}
