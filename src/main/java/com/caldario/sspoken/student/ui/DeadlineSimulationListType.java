/*
 * Gson TypeToken subclass whose getType yields List of DeadlineSimulation, used as the listening
 * work request's result type.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DeadlineSimulationListType extends TypeToken<List<DeadlineSimulation>> {
	final ListeningWorkListFragment fragment;

	DeadlineSimulationListType(ListeningWorkListFragment fragment) {
		this.fragment = fragment;
	}
}
