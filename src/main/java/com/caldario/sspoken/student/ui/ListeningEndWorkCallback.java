/*
 * Handles the ended listening-work response. It stores and shows the list as work type 2, and
 * every outcome ends the fragment's sync state.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.http.HttpCallback;

import java.util.List;

/**
 * Shows ended listening work. onSyncFinished runs on result, failure and error. Failure also goes
 * to the base handling.
 */
class ListeningEndWorkCallback extends HttpCallback {
	final ListeningWorkListFragment fragment;

	ListeningEndWorkCallback(ListeningWorkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, int errorCode, String msg) {
		this.fragment.works = ((List) result);
		this.fragment.loadingBar.setVisibility(View.GONE);
		// Type 2 is set before showWorks, so the list draws as listening work rather than
		// listen-and-speak, which uses type 1.
		this.fragment.setWorkType(2);
		this.fragment.showWorks(this.fragment.works);
		this.fragment.onSyncFinished();
	}

	@Override
	public void onError(int errorType, Object result) {
		this.fragment.onSyncFinished();
		super.onError(errorType, result);
	}

	@Override
	public void onError(int errorType) {
		// There is no super call here, so an error with no payload only ends the sync.
		this.fragment.onSyncFinished();
	}
}
