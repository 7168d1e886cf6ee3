/*
 * Gives Gson the List<DeadlineSimulation> type for parsing the ended listening-work list.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps List<DeadlineSimulation> for parsing the ended listening work list.
 */
class ListeningEndWorkListType extends TypeToken<List<DeadlineSimulation>> {
	final ListeningWorkListFragment fragment;

	ListeningEndWorkListType(ListeningWorkListFragment fragment) {
		this.fragment = fragment;
	}
}
