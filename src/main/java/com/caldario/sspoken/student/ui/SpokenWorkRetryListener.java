/*
 * Retry hook for the spoken work request; it reloads the current work list with clearable set to
 * true.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class SpokenWorkRetryListener implements RetryListener {
	final SpokenWorkListFragment fragment;

	SpokenWorkRetryListener(SpokenWorkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		this.fragment.requestWorkList(true);
	}
}
