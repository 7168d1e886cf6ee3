/*
 * Dialog button listener that finishes the activity held by the given SubmitCallback, closing that
 * screen on click.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener
{
	final SubmitCallback owner;
	
	ExitDialogClickListener(SubmitCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
		
	}
}
