package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps List<DeadlineSimulation> for parsing the ended listening work list.
 */
class ListeningWorkListType extends TypeToken<List<DeadlineSimulation>> {
	final ListeningWorkListFragment fragment;

	ListeningWorkListType(ListeningWorkListFragment fragment) {
		this.fragment = fragment;
	}
}
