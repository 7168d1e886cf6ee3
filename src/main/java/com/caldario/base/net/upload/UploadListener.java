/*
 * The callbacks through which UploadManager reports one file's upload: repeated progress, then
 * exactly one of success or failure.
 */
package com.caldario.base.net.upload;

/**
 * What the UploadManager reports about one upload, on the main thread. bean is the tag of the
 * UploadFileInfo.
 */
public interface UploadListener {

	void onProgress(long sent, long total, Object bean);

	/**
	 * statusCode is the HTTP status, or -1 when no response code was read.
	 */
	void onFailure(int statusCode, Object bean);

	/**
	 * @param remoteName the server's name for the file, without extension
	 * @param url the URL the server serves the file at
	 */
	void onSuccess(Object bean, String remoteName, String url);
}
