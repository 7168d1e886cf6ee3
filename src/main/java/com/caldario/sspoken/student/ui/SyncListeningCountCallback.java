/*
 * Handles the listening-count response for the menu. It stores the count, caches it when positive
 * and refreshes the badge.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;

class SyncListeningCountCallback extends HttpCallback {
	final MenuFragment fragment;
	
	SyncListeningCountCallback(MenuFragment fragment) {
		this.fragment = fragment;
	}
 
	@Override
	public void onResult(Object result, int resultCode, String msg) {
		// Only positive counts go to countCache. The badge is still updated for zero so it hides.
		if (resultCode == 0) {
			fragment.syncListeningCount = (Integer) result;
			if (fragment.syncListeningCount > 0) {
				fragment.countCache.notifyError(fragment.syncListeningCount);
			}
			fragment.updateSyncListeningBadge(fragment.syncListeningCount);
		}
	}
}
