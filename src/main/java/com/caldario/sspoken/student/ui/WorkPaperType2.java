package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.WorkPaper;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps WorkPaper as the runtime type for parsing the paper response.
 */
class WorkPaperType2 extends TypeToken<WorkPaper> {
	final SeeWorkSimulationActivity activity;

	WorkPaperType2(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}
}
