/*
 * Handles a retry on the buy screen by reloading the book chapter. The chapter's success handler
 * then refetches the balance.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.libs.http.RetryListener;

/**
 * Retry reloads the chapter; its success handler then fetches the balance.
 */
class BookChapterRetryCallback implements RetryListener {

	final BuySimulationActivity activity;

	BookChapterRetryCallback(BuySimulationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.fetchBookChapter();
	}

};
