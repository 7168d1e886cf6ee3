package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * Retries by requesting the ended works again.
 */
class ReloadListCallback implements RetryListener {

	final SpokenWorkListFragment owner;

	ReloadListCallback(SpokenWorkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.requestEndWorkList(true);
	}
};
