package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.bean.WorkPaper;

class WorkPaperCallback2 extends HttpCallback {

	final LookOverSyncListening activity;

	WorkPaperCallback2(LookOverSyncListening activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object resultCode, int resultInt, String error) {
		Logger.info("LookOverSyncListening", resultInt + "," + error);

		// Success with a body stores the paper and builds the pages. buildPages needs workPaper
		// set first.
		if (resultInt == 0 && resultCode != null) {
			activity.workPaper = (WorkPaper) resultCode;
			System.out.println("workPaper =" + String.valueOf(activity.workPaper));
			activity.setTitleText(activity.workPaper.getPaperTitle());
			activity.buildPages();
		}
	}

	@Override
	public void onError(int errorType) {
		// Errors are only logged, and no pages are built.
		Logger.info("LookOverSyncListening", "errorType =" + errorType);
	}

}
