package com.caldario.sspoken.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's servers (stand-in; the real ones can't be had): a small HTTP server on
 * 127.0.0.1:18080 that serves each endpoint the app calls at the path of its URL constant (graph
 * host "/", graph v2 "/v2/", speaking API "/api/", media "/media/"; see src/main/assets/hosts.properties).
 * Its state lives in memory, loaded from the seed file stubs/server/data/seed.json (another data
 * folder: -Dstub.data=DIR), and every reply is computed from that state and the request.
 *
 * Each Area adds its endpoints and loads its part of the seed; a new area is listed in AREAS.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.caldario.sspoken.server.StubServer
 */
public class StubServer {

	public static final int PORT = 18080;

	private static final Area[] AREAS = { new Users(), new Media(), new Uploads(), new Accounts(), new WorkLists(),
			new Readings(), new Exams(), new NewWords(), new Reviews() };

	private static final Map<String, Route> ROUTES = new HashMap<String, Route>();
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Stub server on http://127.0.0.1:" + PORT + "/ (data " + dataDir() + ")");
	}

	/**
	 * Starts the server once per JVM, with the seed loaded; later calls do nothing. The one server
	 * lives in the system class loader when that has this class, whichever loader (a test
	 * sandbox's) calls.
	 */
	public static synchronized void start() throws IOException {
		if (inSystemLoader("start") || server != null) {
			return;
		}
		reset();
		for (Area area : AREAS) {
			area.register(ROUTES);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", StubServer::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Drops every change and loads the seed again. */
	public static synchronized void reset() throws IOException {
		if (inSystemLoader("reset")) {
			return;
		}
		Reader in = Files.newBufferedReader(new File(dataDir(), "seed.json").toPath(), StandardCharsets.UTF_8);
		try {
			JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
			for (Area area : AREAS) {
				area.load(seed);
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Calls the method on the system class loader's StubServer, where that is another one than
	 * this (as in a test sandbox); false when this is the one.
	 */
	private static boolean inSystemLoader(String method) throws IOException {
		try {
			Class<?> one = Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
			if (one == StubServer.class) {
				return false;
			}
			one.getMethod(method).invoke(null);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
	}

	/** The folder of the seed file and the media. */
	public static File dataDir() {
		return new File(System.getProperty("stub.data", "stubs/server/data"));
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			}
			Route route = find(path);
			Reply reply;
			synchronized (StubServer.class) {
				reply = route == null ? Reply.notFound() : route.handle(new Request(path, params, exchange));
			}
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			exchange.sendResponseHeaders(reply.status, reply.body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply.body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	/** The route of the path, or of the longest route ending in "/" above it. */
	private static Route find(String path) {
		Route route = ROUTES.get(path);
		String best = "";
		for (String prefix : ROUTES.keySet()) {
			if (route == null && prefix.endsWith("/") && path.startsWith(prefix) && prefix.length() > best.length()) {
				best = prefix;
			}
		}
		return route != null ? route : ROUTES.get(best);
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}
}
