/*
 * Connects a retry of the ended listening-work load to a new request on the fragment with
 * animation on.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * A retry reloads the ended list with the container as the content layout.
 */
class ListeningEndWorkRetryListener implements RetryListener {
	final ListeningWorkListFragment fragment;

	ListeningEndWorkRetryListener(ListeningWorkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		this.fragment.requestEndWorkList(true);
	}
}
