package com.caldario.sspoken.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads of the replacement server (StubServer): POST /upload/DIR with the file as the body
 * stores it as DIR/NAME.mp3 under /media/ (see Media) and answers data {"name":NAME,"url":...}.
 */
public class Uploads implements Area {

	@Override
	public void load(JsonObject seed) {
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/upload/", this::upload);
	}

	private Reply upload(Request request) throws IOException {
		String dir = request.path.substring("/upload/".length());
		byte[] body = request.exchange.getRequestBody().readAllBytes();
		if (dir.isEmpty() || dir.contains("..") || body.length == 0) {
			return Reply.fail(400, "no file");
		}
		String name = UUID.randomUUID().toString().replace("-", "");
		String path = dir + "/" + name + ".mp3";
		Media.files.put(path, body);
		JsonObject data = new JsonObject();
		data.addProperty("name", name);
		data.addProperty("url", request.root() + "media/" + path);
		return Reply.ok(data);
	}
}
