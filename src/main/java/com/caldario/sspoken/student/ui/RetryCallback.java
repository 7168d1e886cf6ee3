package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryHandler;

/**
 * Retry reloads the chapter; its success handler then fetches the balance.
 */
class RetryCallback implements RetryHandler {

	final BuySimulationActivity activity;

	RetryCallback(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void retry() {
		activity.fetchBookChapter();
	}

};
