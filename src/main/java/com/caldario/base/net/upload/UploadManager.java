package com.caldario.base.net.upload;

import android.os.Handler;
import android.os.Looper;

import com.caldario.core.config.HostConfig;
import com.caldario.sspoken.bean.UploadFileInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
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

	private static UploadManager instance;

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
		int status = -1;
		try {
			String uploadUrl = HostConfig.get("uploadUrl", "http://203.0.113.10:8081/upload/");
			HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl + info.getRemoteDir()).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			try (InputStream in = new FileInputStream(info.getFilePath()); OutputStream out = conn.getOutputStream()) {
				final long total = in.available();
				byte[] buffer = new byte[8192];
				long sent = 0;
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					sent += n;
					final long done = sent;
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onProgress(done, total, bean);
						}
					});
				}
			}
			status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream()) {
					byte[] buffer = new byte[1024];
					int n;
					while ((n = in.read(buffer)) > 0) {
						body.write(buffer, 0, n);
					}
				}
				final JSONObject data = new JSONObject(body.toString("UTF-8")).getJSONObject("data");
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onSuccess(bean, data.optString("name"), data.optString("url"));
					}
				});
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
