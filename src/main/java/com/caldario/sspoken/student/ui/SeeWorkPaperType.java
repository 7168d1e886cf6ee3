/*
 * Gives Gson the WorkPaper type so the paper response parses straight into that class.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.WorkPaper;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps WorkPaper as the runtime type for parsing the paper response.
 */
class SeeWorkPaperType extends TypeToken<WorkPaper> {
	final SeeWorkSimulationActivity activity;

	SeeWorkPaperType(SeeWorkSimulationActivity activity) {
		this.activity = activity;
	}
}
