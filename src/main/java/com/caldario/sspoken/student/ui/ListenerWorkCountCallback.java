/*
 * Handles the listener-work count reply: on code 0 it stores the count, notifies countCache
 * through notifyBuffer when the count is positive, and redraws the menu badge.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.HttpCallback;

class ListenerWorkCountCallback extends HttpCallback {
	final MenuFragment fragment;
	
	ListenerWorkCountCallback(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, int resultCode, String msg) {
		// Other codes leave both the count and the badge unchanged.
		if (resultCode == 0) {
			fragment.listenerWorkCount = (Integer) result;
			if (fragment.listenerWorkCount > 0) {
				fragment.countCache.notifyBuffer(fragment.listenerWorkCount);
			}
			fragment.updateListenerWorkBadge(fragment.listenerWorkCount);
		}
	}
}
