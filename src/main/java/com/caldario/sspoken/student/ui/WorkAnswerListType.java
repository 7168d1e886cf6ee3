/*
 * Gson type token for a list of WorkAnswerEntity, so answer lists can be deserialized with their
 * element type.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.WorkAnswerEntity;

import java.util.List;

class WorkAnswerListType extends com.google.gson.reflect.TypeToken<List<WorkAnswerEntity>>{
	
	final DoWorkSimulationActivity activity;
	
	WorkAnswerListType(DoWorkSimulationActivity activity)
	{
		this.activity = activity;
	}

}
