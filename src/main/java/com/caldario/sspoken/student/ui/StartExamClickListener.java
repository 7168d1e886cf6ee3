/*
 * Dialog button on the exam screen. Tapping it closes the dialog and then starts loading the
 * paper.
 */
package com.caldario.sspoken.student.ui;

import android.content.DialogInterface;

/**
 * 关闭对话框后获取试卷
 * 
 */
class StartExamClickListener implements DialogInterface.OnClickListener {

	/**
	 * The activity is kept only so the tap can call loadPaper.
	 */
	final DoWorkSimulationActivity activity;

	StartExamClickListener(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	/**
	 * The dialog is dismissed first, then the paper is loaded.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.loadPaper();
	}

}
