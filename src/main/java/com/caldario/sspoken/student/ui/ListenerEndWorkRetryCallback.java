/*
 * Connects a retry of the ended-works load to a new request on the listen-and-speak fragment.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class ListenerEndWorkRetryCallback implements RetryListener {
	final ListenerSpeakWorkFragment fragment;

	ListenerEndWorkRetryCallback(ListenerSpeakWorkFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Retry reloads the ended-works list with animation.
	 */
	@Override
	public void onRetry() {
		fragment.requestEndWorkList(true);
	}
}
