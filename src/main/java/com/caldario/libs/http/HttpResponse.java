/*
 * Holds the file a download writes and the caller's tag; the same object goes to onSuccess,
 * onFailure and onFinish.
 */
package com.caldario.libs.http;

import java.io.File;

/**
 * The outcome of HttpManager.download: the file the URL is saved to and the caller's tag.
 */
public class HttpResponse {

	private final File file;
	private final Object tag;

	/**
	 * Package-private, so only code in this package, such as HttpManager, creates it.
	 */
	HttpResponse(File file, Object tag) {
		this.file = file;
		this.tag = tag;
	}

	public File getFile() {
		return file;
	}

	public Object getTag() {
		return tag;
	}
}
