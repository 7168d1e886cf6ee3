/*
 * Refresh callback that answers a refresh by calling the word activity's handleBack rather than
 * reloading data.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.callback.RefreshCallback;

class NewWordReloadListener implements RefreshCallback {
	final NewWordActivity activity;

	NewWordReloadListener(NewWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.handleBack();
	}
}
