package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class ReloadDialogClickListener implements DialogInterface.OnClickListener{
	final SubmitCallback owner;
	
	ReloadDialogClickListener(SubmitCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showGiveUpDialog();
	}
}
