/*
 * Receives the spoken work list reply. On a result the parsed list is stored on the fragment, work
 * type 0 is set and the list is shown. Both result and error end the sync state.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;

import java.util.List;

class SpokenWorkListCallback extends HttpCallback {
	final SpokenWorkListFragment fragment;

	SpokenWorkListCallback(SpokenWorkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, int errorCode, String msg) {
		this.fragment.works = ((List) result);
		this.fragment.setWorkType(0);
		this.fragment.showWorks(this.fragment.works);
		this.fragment.onSyncFinished();
	}

	@Override
	public void onError(int errorType) {
		this.fragment.onSyncFinished();
	}
}
