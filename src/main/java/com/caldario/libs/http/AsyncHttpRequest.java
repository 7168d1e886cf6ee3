/*
 * Runs one HTTP call per object on a new thread. run resolves the action to a URL, builds a
 * URL-encoded parameter string (with the token's fields when asked), tries the call up to
 * retryCount + 1 times, refreshes the cache or falls back on it, and then posts deliver to the
 * main thread. deliver hands the raw reply to onResponse, parses the JSON envelope and maps its
 * data with Gson to the result type, or else calls fail with an error code. Options must be set
 * before execute, because run reads them on its own thread. The token, the resolver and the cache
 * are static and shared by every request; open and copy also serve the download and upload code.
 */
package com.caldario.libs.http;

import android.os.Handler;
import android.os.Looper;

import com.caldario.libs.utils.FileUtil;
import com.caldario.sspoken.bean.UserToken;
import com.caldario.sspoken.student.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the app's servers. The "action" entry of the parameter map is the URL, resolved
 * through the installed UrlResolver (the action itself where that gives null); the other entries
 * are the parameters, sent in the query, or as a form POST in mode 2. The request runs on its own
 * thread and reports to its HttpCallback on the main thread (see HttpCallback for what it gets).
 */
public class AsyncHttpRequest implements Runnable {

	/** No connection or no reply. */
	public static final int ERROR_NETWORK = 1;
	/** An HTTP status other than 200. */
	public static final int ERROR_SERVER = 2;
	/** A reply that is not JSON, or whose data does not map to the result type. */
	public static final int ERROR_DATA = 3;
	/** The user cancelled the request. */
	public static final int ERROR_CANCELLED = 4;

	/** The form POST mode. */
	public static final int MODE_POST = 2;

	/**
	 * Shared with HttpManager; every callback from this package reaches the main looper through
	 * it.
	 */
	static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Gson GSON = new Gson();
	/** The last good reply of each request with the cache on, by URL and parameters. */
	private static final Map<String, String> CACHE = new HashMap<String, String>();

	/**
	 * Static: every request that asks for it attaches the same token until setToken changes it.
	 */
	private static UserToken token;
	private static UrlResolver resolver;

	private final Map<String, String> params;
	private HttpCallback callback;
	private int mode;
	/**
	 * Object.class by default, so without setResultType Gson maps data to plain Java forms: maps,
	 * lists, strings and doubles.
	 */
	private Type resultType = Object.class;
	/**
	 * 0 means one try; 2 means up to three tries.
	 */
	private int retryCount;
	private boolean withToken;
	/** Set by showLoading: a request with a place for it (HttpRequest) shows a loading view. */
	protected boolean loading;
	private boolean useCache;
	/**
	 * volatile because cancel runs on the main thread while run checks this flag between tries on
	 * the request thread.
	 */
	private volatile boolean cancelled;
	private Thread thread;

	public AsyncHttpRequest(Map<String, String> params, HttpCallback callback) {
		this(params, callback, 0);
	}

	public AsyncHttpRequest(Map<String, String> params, HttpCallback callback, int mode) {
		this.params = params;
		this.callback = callback;
		this.mode = mode;
	}

	/** The logged-in user's token, sent (its fields as parameters) by requests that attachToken. */
	public static void setToken(UserToken userToken) {
		token = userToken;
	}

	public static UserToken getToken() {
		return token;
	}

	public static void setRequestHandler(UrlResolver urlResolver) {
		resolver = urlResolver;
	}

	/** A readable text for one of the ERROR_* codes. */
	public static String getErrorMessage(int errorCode) {
		String[] texts = FileUtil.getContext().getResources().getStringArray(R.array.http_errors);
		// Codes map to entries by position, with code 1 at entry 0. A code out of range, such as
		// 0, or 5 when the array has four texts, gives the first entry.
		return texts[errorCode > 0 && errorCode <= texts.length ? errorCode - 1 : 0];
	}

	/** The type Gson maps the reply's data to: a Class or a TypeToken's type. */
	public void setResultType(Type type) {
		resultType = type;
	}

	/** How many times a request that got no reply is tried again. */
	public void setRetryCount(int count) {
		retryCount = count;
	}

	public void showLoading() {
		loading = true;
	}

	public void enableFormSubmit() {
		mode = MODE_POST;
	}

	public void attachToken() {
		withToken = true;
	}

	/** When no reply comes, the last good reply to the same request is used. */
	public void enableCache() {
		useCache = true;
	}

	public void execute() {
		// Each call starts a new thread, and the thread is kept so that cancel can interrupt it.
		thread = new Thread(this, "http");
		thread.start();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Nothing more is reported; the running call is interrupted if asked to. */
	public void cancel(boolean interrupt) {
		cancelled = true;
		// Even if the running call goes on, the cancelled flag stops any further tries and makes
		// deliver drop the result.
		if (interrupt && thread != null) {
			thread.interrupt();
		}
	}

	/** Lets go of the callback. */
	public void release() {
		// After this, deliver and fail report nothing, though a running request still finishes and
		// can still fill the cache.
		callback = null;
	}

	@Override
	public void run() {
		String url = params.get("action");
		// resolve gets the raw action; a null result keeps the action as the URL, so a full URL in
		// "action" works without a resolver.
		String resolved = resolver == null ? null : resolver.resolve(url);
		url = resolved == null ? url : resolved;
		// A copy, so removing "action" and adding the token's fields leave the caller's map
		// unchanged.
		Map<String, String> form = new HashMap<String, String>(params);
		form.remove("action");
		if (withToken && token != null) {
			// Gson turns the token into a JSON object. Each top-level field becomes a parameter
			// and overwrites a caller parameter of the same name. Each field must be a primitive
			// for getAsString to read it as text.
			for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(token).getAsJsonObject().entrySet()) {
				form.put(field.getKey(), field.getValue().getAsString());
			}
		}
		// Encoded once, so every try sends the same string and the cache key matches what was
		// sent.
		String query = encode(form);
		String reply = null;
		int error = ERROR_NETWORK;
		// Tries stop at the first reply, after retryCount + 1 attempts, or on cancel. A non-200
		// status counts as a failed try and is retried too. error keeps only the last try's kind,
		// so a 500 followed by a timeout reports ERROR_NETWORK.
		for (int i = 0; i <= retryCount && reply == null && !cancelled; i++) {
			try {
				HttpURLConnection connection = open(url, query, mode == MODE_POST);
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(connection.getInputStream(), out, 0, null, null);
					reply = out.toString("UTF-8");
				} else {
					error = ERROR_SERVER;
				}
				connection.disconnect();
			} catch (IOException e) {
				error = ERROR_NETWORK;
			}
		}
		// The cache key is the URL, "?" and the encoded parameters: URL U with page=2 gives
		// "U?page=2". A good reply replaces the entry, and a failed call reuses it, which then
		// reaches the callback like a fresh reply.
		if (useCache) {
			synchronized (CACHE) {
				if (reply != null) {
					CACHE.put(url + "?" + query, reply);
				} else {
					// When a cached reply is found, error keeps its value, but deliver ignores
					// errorType whenever the reply is non-null.
					reply = CACHE.get(url + "?" + query);
				}
			}
		}
		final String body = reply;
		final int errorType = error;
		// The result crosses to the main thread here. deliver checks cancellation there, so a
		// cancel made between this post and its run still suppresses the callback.
		MAIN.post(() -> deliver(body, errorType));
	}

	/** On the main thread: the reply, or null and the error type. */
	protected void deliver(String reply, int errorType) {
		HttpCallback cb = callback;
		// A cancelled or released request reports nothing, not even an error.
		if (cancelled || cb == null) {
			return;
		}
		if (reply == null) {
			fail(errorType, null);
			return;
		}
		// onResponse sees every reply, including one that then fails to parse.
		cb.onResponse(reply);
		Object data;
		int code;
		String msg;
		try {
			JsonElement json = JsonParser.parseString(reply);
			// A reply that parses but is not an object with "ret" ends after onResponse, with
			// neither onResult nor onError. A reply that does not parse goes to ERROR_DATA through
			// the catch.
			if (!json.isJsonObject() || !json.getAsJsonObject().has("ret")) {
				return;
			}
			JsonObject envelope = json.getAsJsonObject();
			code = envelope.get("ret").getAsInt();
			// A failure's code is errcode when it is present: {"ret":1,"errcode":40001} gives
			// 40001, {"ret":1} gives 1, and {"ret":0,"errcode":5} stays 0.
			if (code != 0 && envelope.has("errcode")) {
				code = envelope.get("errcode").getAsInt();
			}
			// msg is null when it is missing or is JSON null.
			msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : null;
			// A missing "data" gives null. Data that does not fit the result type throws a
			// JsonSyntaxException, which is a RuntimeException, and becomes ERROR_DATA with the
			// raw reply.
			data = GSON.fromJson(envelope.get("data"), resultType);
		} catch (RuntimeException e) {
			fail(ERROR_DATA, reply);
			return;
		}
		// Called outside the try, so an exception thrown by the callback's own onResult is not
		// turned into ERROR_DATA.
		cb.onResult(data, code, msg);
	}

	/** On the main thread: the request failed. */
	protected void fail(int errorType, String reply) {
		// Unlike deliver, this does not check cancelled, so HttpRequest's cancel path can still
		// report ERROR_CANCELLED.
		if (callback != null) {
			callback.onError(errorType, reply);
		}
	}

	/** A connection to url; the query goes in the URL, or in the body of a POST. */
	static HttpURLConnection open(String url, String query, boolean post) throws IOException {
		// For a GET, the query is joined with '?' or '&' as the URL needs: "a" gives "a?q",
		// "a?x=1" gives "a?x=1&q", and "a?" gives "a?q".
		if (!post && query.length() > 0) {
			url += url.endsWith("?") || url.endsWith("&") ? query : (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s for each read, after which an IOException is thrown that run
		// counts as a network error.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (post) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The body is written and closed here, so it is complete before getResponseCode reads
			// the reply.
			OutputStream out = connection.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
		}
		return connection;
	}

	/**
	 * Copies the stream to its end and closes it; with a callback, each step's progress goes to its
	 * onProgress on the main thread.
	 */
	public static void copy(InputStream in, OutputStream out, final long total, final HttpCallback progress,
			final Object tag) throws IOException {
		// Works in 8 KB steps; each read that returns data writes it and posts one progress call.
		byte[] buffer = new byte[8192];
		long copied = 0;
		try {
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				copied += n;
				// A final copy of the running total, because the lambda runs later on the main
				// thread while copied keeps changing.
				final long done = copied;
				if (progress != null) {
					// total is passed through as given: 0 from callers that do not know it, or -1
					// from getContentLength when the server sends no length.
					MAIN.post(() -> progress.onProgress(done, total, tag));
				}
			}
		} finally {
			// Only the input is closed; out stays with the caller, which either reads it, as with
			// a byte buffer, or closes it itself.
			in.close();
		}
	}

	private static String encode(Map<String, String> form) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : form.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// A null value is sent as an empty one ("key="). URLEncoder uses form encoding, so
				// a space becomes "+" and "a&b" becomes "a%26b".
				String value = entry.getValue() == null ? "" : entry.getValue();
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (IOException e) {
			// Every Java platform supports UTF-8, so this wrap only satisfies the checked
			// exception.
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
