package com.caldario.sspoken.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Media of the replacement server (StubServer): GET /media/PATH gives the file stored under PATH
 * (by an upload), else the file PATH in the data folder's media/ folder.
 */
public class Media implements Area {

	/** Files stored since the last reset, by path under /media/. */
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	@Override
	public void load(JsonObject seed) {
		files.clear();
	}

	@Override
	public void register(Map<String, Route> routes) {
		routes.put("/media/", this::serve);
	}

	private Reply serve(Request request) throws IOException {
		String path = request.path.substring("/media/".length());
		String type = URLConnection.guessContentTypeFromName(path);
		type = type == null ? "application/octet-stream" : type;
		if (files.containsKey(path)) {
			return Reply.file(files.get(path), type);
		}
		File root = new File(StubServer.dataDir(), "media");
		File file = new File(root, path);
		if (path.contains("..") || !file.isFile()) {
			return Reply.notFound();
		}
		return Reply.file(Files.readAllBytes(file.toPath()), type);
	}
}
