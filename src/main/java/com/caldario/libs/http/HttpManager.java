/*
 * Downloads a URL into a file on a new thread per call and reports through HttpCallback on the
 * main thread. Each try opens a GET with AsyncHttpRequest.open, adds the headers, and on status
 * 200 streams the body into the file with progress. The first success or the last failure is
 * posted once, and onFinish always follows it.
 */
package com.caldario.libs.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Downloads: saves a URL to a file on its own thread and reports to an HttpCallback on the main
 * thread (onProgress, then onSuccess or onFailure with an AsyncHttpRequest.ERROR_* code, then
 * onFinish).
 */
public class HttpManager {

	private static HttpManager instance;

	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	/**
	 * Saves url to savePath. headers: request headers, or null; tag: handed back in the
	 * HttpResponse and onProgress; retryCount: how many times a failed download is tried again.
	 */
	public void download(final String url, final Map<String, String> headers, String savePath,
			final HttpCallback callback, final Object tag, final int retryCount) {
		// One HttpResponse serves all tries, so the callbacks see the same file and tag whatever
		// the outcome.
		final HttpResponse response = new HttpResponse(new File(savePath), tag);
		new Thread(() -> {
			int error = AsyncHttpRequest.ERROR_NETWORK;
			// retryCount 2 allows three tries. A non-200 status or an IOException moves on to the
			// next try, and the last try's kind becomes the error reported.
			for (int i = 0; i <= retryCount; i++) {
				try {
					HttpURLConnection connection = AsyncHttpRequest.open(url, "", false);
					if (headers != null) {
						for (Map.Entry<String, String> header : headers.entrySet()) {
							// Headers are set before getResponseCode, which is what sends the
							// request; open has not connected yet for a GET.
							connection.setRequestProperty(header.getKey(), header.getValue());
						}
					}
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						error = AsyncHttpRequest.ERROR_SERVER;
						connection.disconnect();
						continue;
					}
					// An IOException partway through saving retries from the start, and
					// FileOutputStream truncates the file, so it is rewritten from its first byte.
					save(connection, response.getFile(), callback, tag);
					post(callback, response, 0);
					return;
				} catch (IOException e) {
					error = AsyncHttpRequest.ERROR_NETWORK;
				}
			}
			post(callback, response, error);
		}, "download").start();
	}

	private static void save(HttpURLConnection connection, File file, HttpCallback callback,
			Object tag) throws IOException {
		// savePath must name a folder as well as a file, since the parent folder is taken from it
		// here.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			// The content length, -1 when the server sends none, is the total that onProgress
			// reports.
			AsyncHttpRequest.copy(connection.getInputStream(), out, connection.getContentLength(), callback, tag);
		} finally {
			// Closing in finally releases the file and the connection even when the copy fails
			// partway.
			out.close();
			connection.disconnect();
		}
	}

	/** On the main thread: success (error 0) or failure, then finish. */
	private static void post(final HttpCallback callback, final HttpResponse response, final int error) {
		AsyncHttpRequest.MAIN.post(() -> {
			// 0 marks success; no ERROR_* code uses it, since they start at 1.
			if (error == 0) {
				callback.onSuccess(response);
			} else {
				callback.onFailure(error, response);
			}
			callback.onFinish(response);
		});
	}
}
