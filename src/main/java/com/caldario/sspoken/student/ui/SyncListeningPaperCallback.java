/*
 * Takes the server's reply to the request for a sync-listening paper and sets up the
 * LookOverSyncListening screen from it: it stores the paper on the activity, shows the paper's
 * title and builds the pages.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.bean.WorkPaper;

class SyncListeningPaperCallback extends HttpCallback {

	final LookOverSyncListening activity;

	SyncListeningPaperCallback(LookOverSyncListening activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(Object result, int resultCode, String msg) {
		Logger.info("LookOverSyncListening", resultCode + "," + msg);

		// Success with a body stores the paper and builds the pages. buildPages needs workPaper
		// set first.
		if (resultCode == 0 && result != null) {
			activity.workPaper = (WorkPaper) result;
			System.out.println("workPaper =" + String.valueOf(activity.workPaper));
			// The title bar shows the paper's own title, so the paper must be stored on the
			// activity before this line.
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
