/*
 * Gives Gson the List<DeadlineSync> type for parsing the ended spoken-work list.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.DeadlineSync;

import java.util.List;

/**
 * This subclass fixes List<DeadlineSync> as the superclass type argument, where reflection can
 * read it.
 */
class SpokenEndWorkListType extends com.google.gson.reflect.TypeToken<List<DeadlineSync>> {

	final SpokenWorkListFragment owner;

	SpokenEndWorkListType(SpokenWorkListFragment owner) {
		this.owner = owner;
	}

};
