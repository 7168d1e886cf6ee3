/*
 * Handles the subject-score reply: on code 0 with a non-null result it stores the scores, sets the
 * title from workPaper and only then calls loadPaper, so the scores are in place before the paper
 * loads.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.bean.SubjectScores;

class SubjectScoresCallback extends HttpCallback {

	final LookOverSyncListening activity;

	SubjectScoresCallback(LookOverSyncListening activity) {
		this.activity = activity;
	}
 
	@Override
	public void onResult(Object result, int resultCode, String msg) {
		Logger.info("LookOverSyncListening", resultCode + "," + msg);

		if (resultCode == 0 && result != null) {
			activity.scores = (SubjectScores) result;
			activity.setTitleText(activity.workPaper.getPaperTitle());
			activity.loadPaper();
		}
	}

	/**
	 * Errors are only logged.
	 */
	@Override
	public void onError(int errorType) {
		Logger.info("LookOverSyncListening", "errorType =" + errorType);
	}
}
