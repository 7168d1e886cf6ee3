/*
 * Retries the balance request on the purchase success screen by calling fetchBalance again.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

class MoneyRetryCallback implements RetryListener {

	final BuySuccessActivity activity;

	MoneyRetryCallback(BuySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.fetchBalance();
	}

};
