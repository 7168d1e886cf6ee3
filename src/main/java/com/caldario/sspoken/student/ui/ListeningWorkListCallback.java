/*
 * Receives the listening work list reply. On a result the parsed list is stored on the fragment,
 * work type 2 is set and the list is shown. Both result and error end the sync state.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;

import java.util.List;

class ListeningWorkListCallback extends HttpCallback {
	final ListeningWorkListFragment fragment;
	ListeningWorkListCallback(ListeningWorkListFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onResult(Object result, int errorCode, String msg) {
		this.fragment.works = ((List) result);
		this.fragment.setWorkType(2);
		this.fragment.showWorks(this.fragment.works);
		this.fragment.onSyncFinished();
	}
	@Override
	public void onError(int errorType) {
		this.fragment.onSyncFinished();
	}

}
