/*
 * Receives the work paper for the view-work screen. On success it stores the paper on the
 * activity, sets the title and builds the pages. Other outcomes are only logged.
 * SeeWorkScoresCallback reads the same activity.paper field.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.bean.WorkPaper;

/**
 * Stores the work paper and builds the pages from it.
 */
class SeeWorkPaperCallback extends HttpCallback {
	final SeeWorkSimulationActivity activity;

	SeeWorkPaperCallback(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, int errorCode, String msg) {
		Logger.info(this.activity.tag, new StringBuilder(String.valueOf(errorCode))
				.append(",").append(msg).toString());
		// A non-zero code or a null result returns here, so the title and pages stay as they were
		// and nothing is shown to the user.
		if ((errorCode != 0) || (result == null))
			return;
		// paper is set before setupPages, which builds the pages from it.
		this.activity.paper = ((WorkPaper) result);
		System.out.println("workPaper =" + String.valueOf(this.activity.paper));
		this.activity.setTitleText(this.activity.paper.getPaperTitle());
		this.activity.setupPages();
	}

	/**
	 * A transport error is only logged. Reloading is left to SeeWorkPaperRetryListener.
	 */
	@Override
	public void onError(int errorType) {
		Logger.info(this.activity.tag, new StringBuilder("errorType =").append(
				errorType).toString());
	}
}
