package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * Retries by putting the fragment back into the refreshing state.
 */
class ReloadListCallback implements RetryListener {

	final SpokenWorkListFragment owner;

	ReloadListCallback(SpokenWorkListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.setRefreshing(true);
	}
};
