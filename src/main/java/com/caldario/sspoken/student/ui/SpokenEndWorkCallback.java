/*
 * Handles the ended spoken-work response. It stores and shows the list as work type 0, and every
 * outcome ends the fragment's sync state.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.http.HttpCallback;

import java.util.List;

/**
 * Loads the fragment's work list; success, error and failure all end with onSyncFinished.
 */
class SpokenEndWorkCallback extends HttpCallback {

	final SpokenWorkListFragment owner;

	SpokenEndWorkCallback(SpokenWorkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object response, int resultCode, String msg) {
		owner.works = (List) response;
		owner.loadingBar.setVisibility(View.GONE);
		// Work type 0 is set before the list is shown.
		owner.setWorkType(0);
		owner.showWorks(owner.works);
		owner.onSyncFinished();
	}

	@Override
	public void onError(int errorType, Object response) {
		owner.onSyncFinished();
		// The sync state ends before the default failure handling, so it is cleared even if that
		// handling shows an error view.
		super.onError(errorType, response);
	}

	@Override
	public void onError(int errorType) {
		// No super call is made, so an error with no payload only ends the sync.
		owner.onSyncFinished();
	}

};
