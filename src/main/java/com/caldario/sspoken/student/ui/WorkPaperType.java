/*
 * Gson type token for WorkPaper, used where a request needs a reflective result Type.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.WorkPaper;

class WorkPaperType extends com.google.gson.reflect.TypeToken<WorkPaper>{
	final DoWorkSimulationActivity activity;
	
	WorkPaperType(DoWorkSimulationActivity activity)
	{
		this.activity = activity;
	}

}
