/*
 * Drives real requests through AsyncHttpRequest, HttpRequest and HttpManager against StubServer
 * and checks what reaches the callbacks. Recorder implements every callback and the retry hook and
 * stores what it receives. Its await runs the main looper until a raw reply, a finish or an error
 * has arrived. The server is started once for the class and reset, so all tests share it, and the
 * token test sets a static token on AsyncHttpRequest.
 */
package com.caldario.libs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.bean.UserToken;
import com.caldario.sspoken.server.StubServer;
import com.caldario.sspoken.student.ui.MainScreen;
import com.caldario.sspoken.util.ServerConfig;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests against the replacement server, with the hosts and resolver the Application sets. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpRequestTest {

	/** Records what a request reports. */
	static class Recorder extends HttpCallback implements RetryListener {
		/**
		 * Set by onResponse or onFinish; await treats any non-null value as the request having
		 * reported.
		 */
		String reply;
		Object data;
		/**
		 * Boxed, so a request that never reaches onResult leaves it null, which the token test
		 * asserts.
		 */
		Integer code;
		String msg;
		/**
		 * 0 means no error; onError and onFailure both write here.
		 */
		int error;
		boolean retried;
		long progress;
		HttpResponse saved;

		@Override
		public void onResponse(String raw) {
			reply = raw;
		}

		@Override
		public void onResult(Object result, int resultCode, String message) {
			data = result;
			code = resultCode;
			msg = message;
		}

		@Override
		public void onError(int errorType) {
			error = errorType;
		}

		@Override
		public void onProgress(long completed, long total, Object tag) {
			progress = completed;
		}

		@Override
		public void onSuccess(HttpResponse response) {
			saved = response;
		}

		@Override
		public void onFailure(int errorType, HttpResponse response) {
			error = errorType;
		}

		@Override
		public void onFinish(HttpResponse response) {
			reply = "finished";
		}

		@Override
		public void onRetry() {
			retried = true;
		}

		/** Runs the main thread until the request has reported. */
		Recorder await() throws Exception {
			// The extra idle lets callbacks queued behind the first report run before the test
			// reads the fields.
			MainScreen.await(() -> reply != null || error != 0);
			shadowOf(Looper.getMainLooper()).idle();
			return this;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Reads key then value: params("a","1","b","2") gives {a=1, b=2}.
	 */
	private static Map<String, String> params(String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	@Test
	public void tokenThenUserInfoMapsTheEnvelopeData() throws Exception {
		Recorder token = new Recorder();
		new AsyncHttpRequest(params("action", ServerConfig.oauthTokenUrl, "grant_type", "password",
				"username", "10001", "password", "123456"), token).execute();
		// The token endpoint answers with a bare object rather than the code/msg/data envelope.
		// onResult is therefore never called and code stays null, so the raw reply is decoded here
		// instead.
		assertNull("a bare reply has no envelope", token.await().code);
		AsyncHttpRequest.setToken(new Gson().fromJson(token.reply, UserToken.class));

		Recorder info = new Recorder();
		AsyncHttpRequest request = new AsyncHttpRequest(params("action", ServerConfig.userInfoUrl), info, 2);
		request.setResultType(UserInfo.class);
		request.attachToken();
		request.execute();
		// A code of 0 means success, and data is the envelope's data decoded as UserInfo because
		// of setResultType.
		assertEquals(Integer.valueOf(0), info.await().code);
		assertEquals("student1", ((UserInfo) info.data).getUserName());
		assertEquals(10001L, ((UserInfo) info.data).getUserId());
	}

	@Test
	public void errorCodesReachTheErrorPaths() throws Exception {
		Recorder login = new Recorder();
		new AsyncHttpRequest(params("action", ServerConfig.loginUrl, "userName", "student1", "password", "nope"), login).execute();
		// A wrong password gives code 203 and no data; it arrives through onResult as a result,
		// not through the error path.
		assertEquals(Integer.valueOf(203), login.await().code);
		assertNull(login.data);

		Recorder missing = new Recorder();
		// Built on HttpRequest with only a Context, so no loading or retry view is involved. The
		// unknown path must end in ERROR_SERVER even with two retries allowed.
		HttpRequest request = new HttpRequest(RuntimeEnvironment.getApplication(),
				params("action", ServerConfig.graphHost + "no/such/endpoint"), missing, null, null);
		request.setRetryCount(2);
		request.execute();
		assertEquals(AsyncHttpRequest.ERROR_SERVER, missing.await().error);
		// The error type is expected to map to a non-empty message for the user.
		assertTrue(AsyncHttpRequest.getErrorMessage(missing.error).length() > 0);
	}

	@Test
	public void theRetryViewCallsTheRetryListener() throws Exception {
		FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
		Recorder recorder = new Recorder();
		// Given a container, the request shows its loading view there and replaces it with a retry
		// view on failure. Clicking the retry view calls the RetryListener and empties the
		// container.
		HttpRequest request = new HttpRequest(container, params("action", ServerConfig.graphHost + "no/such/endpoint"),
				recorder, null, recorder);
		request.showLoading();
		request.execute();
		assertEquals("the loading view", 1, container.getChildCount());
		recorder.await();
		assertEquals("the retry view", 1, container.getChildCount());
		container.getChildAt(0).performClick();
		assertTrue(recorder.retried);
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void downloadSavesTheFileAndReportsFailure() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
		Recorder recorder = new Recorder();
		// The download writes to the given path and reports progress in bytes. It hands the tag
		// back on the saved response, and its final progress must equal the file's length.
		HttpManager.getInstance().download(ServerConfig.graphHost + "media/avatar/student1.png", null,
				file.getPath(), recorder, "tag", 1);
		assertEquals("tag", recorder.await().saved.getTag());
		assertTrue(file.length() > 0);
		assertEquals(file.length(), recorder.progress);

		Recorder missing = new Recorder();
		// A missing file fails with ERROR_SERVER and onSuccess is never called, so saved stays
		// null.
		HttpManager.getInstance().download(ServerConfig.graphHost + "media/none.png", null,
				file.getPath() + "2", missing, null, 0);
		assertEquals(AsyncHttpRequest.ERROR_SERVER, missing.await().error);
		assertNull(missing.saved);
	}
}
