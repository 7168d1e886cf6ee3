/*
 * Gives Gson the full List<DeadlineSimulation> type for parsing the listen-and-speak fragment's
 * ended-works list.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps the List<DeadlineSimulation> generic type available to Gson at runtime.
 */
class ListenerEndWorkListTypeToken extends TypeToken<List<DeadlineSimulation>> {
	/**
	 * This holds the fragment, but parsing uses only the captured type argument.
	 */
	final ListenerSpeakWorkFragment fragment;

	ListenerEndWorkListTypeToken(ListenerSpeakWorkFragment fragment) {
		this.fragment = fragment;
	}
}
