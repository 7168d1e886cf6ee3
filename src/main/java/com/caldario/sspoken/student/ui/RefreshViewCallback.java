package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryHandler;

/**
 * Retry fetches only the balance, not the chapter.
 */
class RefreshViewCallback implements RetryHandler {

	final BuySimulationActivity activity;

	RefreshViewCallback(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void retry() {
		activity.fetchBalance();
	}

};
