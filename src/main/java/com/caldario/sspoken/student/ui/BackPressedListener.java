/*
 * Blocks the back action until the work has started, showing a warning instead of leaving the
 * screen.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.callback.RefreshCallback;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.OptionParser;

class BackPressedListener implements RefreshCallback {

	final DoWorkSimulationActivity activity;

	BackPressedListener(DoWorkSimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		// hasStarted is set by SubmitCallback on both its result and its error path, so back works
		// only after a submission reply.
		if (!activity.hasStarted) {
			OptionParser.showWarningToast(activity, R.string.do_word_goback);
		} else {
			activity.finish();
		}
	}

}
