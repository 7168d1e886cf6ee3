package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryHandler;

/**
 * Retry reloads the balance on the success screen.
 */
class MoneyRetryCallback implements RetryHandler {

	final BuySuccessActivity activity;

	MoneyRetryCallback(BuySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void retry() {
		activity.fetchBalance();
	}

};
