/*
 * Dialog button handler that dismisses the dialog and then finishes the NewWordActivity it was
 * built with.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class NewWordExitDialogListener implements DialogInterface.OnClickListener {
	final NewWordActivity activity;

	NewWordExitDialogListener(NewWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
