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
	public void onResult(Object resultCode, int resultInt, String error) {
		Logger.info("LookOverSyncListening", resultInt + "," + error);

		// Scores are stored and comments loaded only on success with a body. Otherwise nothing
		// changes.
		if (resultInt == 0 && resultCode != null) {
			activity.scores = (SubjectScores) resultCode;
			// workPaper must already be loaded here.
			activity.setTitleText(activity.workPaper.getPaperTitle());
			activity.loadComments();
		}
	}

	@Override
	public void onError(int errorType) {
		// Errors are only logged.
		Logger.info("LookOverSyncListening", "errorType =" + errorType);
	}
}
