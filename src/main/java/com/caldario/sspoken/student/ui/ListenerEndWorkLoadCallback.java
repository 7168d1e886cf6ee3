/*
 * Handles the ended-works response for the listen-and-speak fragment. A result is stored, shown as
 * work type 1, and ends the sync. Both error paths also end the sync.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.http.HttpCallback;

import java.util.List;

/**
 * Callback for the ended-works load.
 */
class ListenerEndWorkLoadCallback extends HttpCallback {
	final ListenerSpeakWorkFragment fragment;

	ListenerEndWorkLoadCallback(ListenerSpeakWorkFragment fragment) {
		this.fragment = fragment;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, int resultCode, String msg) {
		// The list is stored on the fragment before showWorks, so later fragment code reads the
		// same list that is shown.
		fragment.works = (List) result;
		// Unlike ListenerWorkLoadCallback, this callback hides the loading bar itself.
		fragment.loadingBar.setVisibility(View.GONE);
		// The work type is set before showWorks, so rows are drawn for type 1.
		fragment.setWorkType(1);
		fragment.showWorks(fragment.works);
		fragment.onSyncFinished();
	}

	/**
	 * Finish the sync state before the default failure handling runs.
	 */
	@Override
	public void onError(int errorType, Object result) {
		fragment.onSyncFinished();
		super.onError(errorType, result);
	}

	/**
	 * An error also ends the sync state, just as failure does.
	 */
	@Override
	public void onError(int errorType) {
		fragment.onSyncFinished();
	}
}
