package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * Retry fetches only the balance, not the chapter.
 */
class RefreshViewCallback implements RetryListener {

	final BuySimulationActivity activity;

	RefreshViewCallback(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.fetchBalance();
	}

};
