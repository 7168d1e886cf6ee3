/*
 * Called on the main thread from HttpRequest's click handler, after the retry view has been
 * removed.
 */
package com.caldario.libs.http;

/**
 * Called when the user taps the retry view that a failed HttpRequest shows.
 */
public interface RetryListener {

	void onRetry();
}
