/*
 * Queues file uploads on one worker thread, so files are sent one after another in the order
 * upload was called. send streams the file as the POST body through AsyncHttpRequest.copy, whose
 * progress reaches the listener on the main thread, then reads the JSON reply and takes its data
 * object. Success and failure are both posted through a main-thread Handler, and each upload ends
 * in exactly one of them.
 */
package com.caldario.base.net.upload;

import android.os.Handler;
import android.os.Looper;

import com.caldario.core.config.HostConfig;
import com.caldario.libs.http.AsyncHttpRequest;
import com.caldario.libs.http.HttpCallback;
import com.caldario.sspoken.bean.UploadFileInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads files one at a time: each file is POSTed as the request body to the upload URL of the
 * host setting (key "uploadUrl") + its remote folder; the server stores it and answers with its
 * name and URL (data {"name","url"} of the app's envelope). The
 * file's listener hears progress, then success or failure, on the main thread.
 */
public class UploadManager {

	/**
	 * Created lazily under the class lock in getInstance, so every caller shares the one queue.
	 */
	private static UploadManager instance;

	/**
	 * A single thread: a second upload waits until the first has finished sending and reading its
	 * reply.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	public void upload(final UploadFileInfo info) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				send(info);
			}
		});
	}

	private void send(final UploadFileInfo info) {
		final UploadListener listener = info.getListener();
		final Object bean = info.getTag();
		// Stays -1 when the failure comes before a response code is read, for example when the
		// file cannot be opened or the host cannot be reached; onFailure then gets -1.
		int status = -1;
		try {
			// The remote folder is appended as it is, so the base needs its trailing slash:
			// ".../upload/" plus "audio" gives ".../upload/audio".
			String uploadUrl = HostConfig.get("uploadUrl", "http://203.0.113.10:8081/upload/");
			HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl + info.getRemoteDir()).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			File file = new File(info.getFilePath());
			try (OutputStream out = conn.getOutputStream()) {
				// copy posts one progress step to the main thread per 8 KB, with total equal to
				// file.length(): for a 20000-byte file the listener sees 8192, 16384 and 20000.
				// copy closes the file stream, and the try closes the request body.
				AsyncHttpRequest.copy(new FileInputStream(file), out, file.length(), new HttpCallback() {
					@Override
					public void onProgress(long sent, long total, Object tag) {
						listener.onProgress(sent, total, bean);
					}
				}, bean);
			}
			// getResponseCode waits for the server's reply; any status other than 200 falls
			// through to onFailure with that status.
			status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				AsyncHttpRequest.copy(conn.getInputStream(), body, 0, null, null);
				// A 200 reply that has no JSON data object throws here and is reported as a
				// failure with status 200.
				final JSONObject data = new JSONObject(body.toString("UTF-8")).getJSONObject("data");
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onSuccess(bean, data.optString("name"), data.optString("url"));
					}
				});
				// Returning skips the failure post, so the listener never hears both success and
				// failure.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final int code = status;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(code, bean);
			}
		});
	}
}
