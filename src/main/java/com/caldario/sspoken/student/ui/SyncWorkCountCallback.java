/*
 * Handles the sync work count reply in the same way as the listener-work one, but it notifies
 * countCache through notifyProgress and updates the sync work badge.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;

class SyncWorkCountCallback extends HttpCallback {
	final MenuFragment owner;

	SyncWorkCountCallback(MenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result, int errorCode, String msg) {
		if (errorCode == 0) {
			owner.syncWorkCount = (Integer) result;
			if (owner.syncWorkCount > 0) {
				owner.countCache.notifyProgress(owner.syncWorkCount);
			}
			owner.showSyncWorkCount(owner.syncWorkCount);
		}
	}
}
