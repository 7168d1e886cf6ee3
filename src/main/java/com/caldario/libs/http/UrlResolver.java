/*
 * Called on the request's own thread, not the main thread, once per request before any try.
 */
package com.caldario.libs.http;

/**
 * Maps a request's "action" to the URL to call; null means the action is called as it is.
 */
public interface UrlResolver {

	String resolve(String url);
}
