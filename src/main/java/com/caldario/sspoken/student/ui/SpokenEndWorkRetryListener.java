/*
 * Connects a retry of the ended spoken-work load to a new request with animation on.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * Retries by requesting the ended works again.
 */
class SpokenEndWorkRetryListener implements RetryListener {

	final SpokenWorkListFragment owner;

	SpokenEndWorkRetryListener(SpokenWorkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.requestEndWorkList(true);
	}
};
