/*
 * Gson TypeToken subclass whose getType yields List of DeadlineSync, the spoken work request's
 * result type.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.DeadlineSync;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DeadlineSyncListType extends TypeToken<List<DeadlineSync>> {
	final SpokenWorkListFragment fragment;

	DeadlineSyncListType(SpokenWorkListFragment fragment) {
		this.fragment = fragment;
	}
}
