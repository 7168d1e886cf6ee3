package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryHandler;

/**
 * Retries by putting the fragment back into the refreshing state.
 */
class ReloadListCallback implements RetryHandler {

	final SpokenWorkListFragment owner;

	ReloadListCallback(SpokenWorkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void retry() {
		owner.setRefreshing(true);
	}
};
