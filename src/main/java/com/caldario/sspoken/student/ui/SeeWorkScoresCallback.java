/*
 * Receives the student's section scores on the view-work screen, stores them on the activity, sets
 * the title and then loads the paper. Other outcomes are only logged.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.bean.SubjectScores;

/**
 * Stores the subject scores, then loads the paper.
 */
class SeeWorkScoresCallback extends HttpCallback {
	final SeeWorkSimulationActivity activity;

	SeeWorkScoresCallback(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, int errorCode, String msg) {
		Logger.info(this.activity.tag, new StringBuilder(String.valueOf(errorCode))
				.append(",").append(msg).toString());
		// An error or a null result is only logged. Answers are not loaded then.
		if ((errorCode != 0) || (result == null))
			return;
		// The scores are stored before loadPaper runs, so they are set by the time the paper
		// response arrives.
		this.activity.scores = ((SubjectScores) result);
		// paper must already be set, because its title is read here.
		this.activity.setTitleText(this.activity.paper.getPaperTitle());

		this.activity.loadPaper();
	}
	/**
	 * A transport error is only logged. A reload goes through SeeWorkScoresRetryListener.
	 */
	@Override
	public void onError(int errorType) {
		Logger.info(this.activity.tag, new StringBuilder("errorType =")
				.append(errorType).toString());
	}

}
