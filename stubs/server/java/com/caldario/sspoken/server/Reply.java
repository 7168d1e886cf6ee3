package com.caldario.sspoken.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * A reply of the replacement server (StubServer). The app's envelope is
 * {"ret":0,"errcode":0,"msg":"","data":...} on success and {"ret":1,"errcode":n,"msg":"..."} on
 * failure; a few endpoints answer with bare JSON, and media with the file's bytes.
 */
public class Reply {

	static final Gson GSON = new Gson();

	final int status;
	final String type;
	final byte[] body;

	Reply(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	public static Reply ok(Object data) {
		JsonObject envelope = envelope(0, 0, "");
		envelope.add("data", GSON.toJsonTree(data));
		return json(envelope);
	}

	public static Reply fail(int errcode, String msg) {
		return json(envelope(1, errcode, msg));
	}

	/** Bare JSON, no envelope. */
	public static Reply json(Object value) {
		return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	public static Reply file(byte[] bytes, String type) {
		return new Reply(200, type, bytes);
	}

	public static Reply notFound() {
		return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static JsonObject envelope(int ret, int errcode, String msg) {
		JsonObject envelope = new JsonObject();
		envelope.addProperty("ret", ret);
		envelope.addProperty("errcode", errcode);
		envelope.addProperty("msg", msg);
		return envelope;
	}
}
