/*
 * Delivers the current-work list to ListenerSpeakWorkFragment: it stores the list in works, sets
 * work type 1 and shows it.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;

import java.util.List;

class ListenerWorkLoadCallback extends HttpCallback {
	final ListenerSpeakWorkFragment fragment;

	ListenerWorkLoadCallback(ListenerSpeakWorkFragment fragment) {
		this.fragment = fragment;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, int resultCode, String msg) {
		// Runs for any result code; errors only end the sync.
		fragment.works = (List) result;
		fragment.setWorkType(1);
		fragment.showWorks(fragment.works);
		fragment.onSyncFinished();
	}
	@Override
	public void onError(int errorType) {
		fragment.onSyncFinished();
	}
}
