/*
 * Retry hook for the current-work list; it reloads with animate true, so container is passed
 * again.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class ListenerWorkRetryCallback implements RetryListener {
	final ListenerSpeakWorkFragment fragment;

	ListenerWorkRetryCallback(ListenerSpeakWorkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.requestWorkList(true);
	}
}
