package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryHandler;

/**
 * Retries by requesting the ended works again.
 */
class ReloadListCallback implements RetryHandler {

	final SpokenWorkListFragment owner;

	ReloadListCallback(SpokenWorkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void retry() {
		owner.requestEndWorkList(true);
	}
};
