/*
 * Dialog button handler that dismisses the dialog and then finishes the BaseListenerWorkActivity
 * it was built with.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final BaseListenerWorkActivity activity;

	ExitDialogListener(BaseListenerWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}

}
