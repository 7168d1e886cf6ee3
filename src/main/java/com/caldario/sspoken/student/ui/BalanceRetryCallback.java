/*
 * Handles a retry on the buy screen by requesting only the balance again from the activity.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * Retry fetches only the balance, not the chapter.
 */
class BalanceRetryCallback implements RetryListener {

	final BuySimulationActivity activity;

	BalanceRetryCallback(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.fetchBalance();
	}

};
