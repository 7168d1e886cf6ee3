/*
 * Refresh callback bound to a BaseListenerWorkActivity; each refresh request makes the activity
 * run handleBack.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.callback.RefreshCallback;

class ActivityRefreshCallback implements RefreshCallback {
	final BaseListenerWorkActivity activity;

	ActivityRefreshCallback(BaseListenerWorkActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.handleBack();
	}
}
