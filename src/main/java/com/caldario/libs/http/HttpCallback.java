/*
 * A base class with empty defaults, so a caller overrides only the calls it needs. Requests use
 * onResponse, onResult and onError; downloads, and upload progress, use the others.
 */
package com.caldario.libs.http;

/**
 * What a request or a download reports, always on the main thread. Every method does nothing
 * unless overridden.
 *
 * A request: onResponse(raw reply) for every reply; then, for a reply in the envelope
 * {"ret":0|n,"errcode":n,"msg":"..","data":..}, onResult(data mapped to the result type, code, msg),
 * where code is 0 on success and else the errcode (or ret); when no usable reply came after the
 * retries, onError(errorType, raw reply or null), which by default hands on to onError(errorType).
 * The error types are AsyncHttpRequest's ERROR_* codes.
 *
 * A download (HttpManager.download): onProgress while saving, then onSuccess or onFailure, then
 * onFinish.
 */
public abstract class HttpCallback {

	public void onResponse(String reply) {
	}

	public void onResult(Object data, int resultCode, String msg) {
	}

	public void onError(int errorType, Object reply) {
		// AsyncHttpRequest calls this two-argument form. Overriding only onError(int) still works,
		// because this forwards to it and drops the reply.
		onError(errorType);
	}

	public void onError(int errorType) {
	}

	/**
	 * total is 0 or -1 when the size is unknown (see AsyncHttpRequest.copy), so a percentage must
	 * check it first.
	 */
	public void onProgress(long completed, long total, Object tag) {
	}

	public void onSuccess(HttpResponse response) {
	}

	public void onFailure(int errorType, HttpResponse response) {
	}

	public void onCancel(HttpResponse response) {
	}

	public void onFinish(HttpResponse response) {
	}
}
