/*
 * HTTP callback that loads a simulation paper into DoWorkSimulationActivity. On a zero result code
 * with the activity still alive, it stores the paper, sets the screen title from the paper and
 * starts the exam. A null result or any error shows the no-work toast.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.WorkPaper;
import com.caldario.sspoken.util.UiUtils;

class WorkPaperCallback extends HttpCallback {
	final DoWorkSimulationActivity activity;

	WorkPaperCallback(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, int resultCode, String msg) {

		// Every result is logged with its code and message before any checks.
		Logger.debug("debug", resultCode + "," + msg);

		// Results are ignored once the activity is destroyed or when resultCode is non-zero. A null
		// result shows the no-work toast.
		if (!activity.destroyed && resultCode == 0) {
			if (result == null) {
				UiUtils.showToastById(activity, R.string.not_work);
			} else {
				activity.paper = (WorkPaper) result;
				if (activity.paper != null) {
					activity.setTitleText(activity.paper.getPaperTitle());
					activity.playStartExam();
				}
			}
		}
	}

	@Override
	public void onError(int errorType) {
		Logger.debug("debug", "errorType =" + errorType);
		UiUtils.showToastById(activity, R.string.not_work);
	}

}
