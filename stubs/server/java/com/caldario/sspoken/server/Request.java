package com.caldario.sspoken.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

/**
 * A request to the replacement server (StubServer): its path, its parameters (query and form
 * body together) and the exchange itself (for bodies that are not forms, such as uploads).
 */
public class Request {

	public final String path;
	public final Map<String, String> params;
	public final HttpExchange exchange;

	Request(String path, Map<String, String> params, HttpExchange exchange) {
		this.path = path;
		this.params = params;
		this.exchange = exchange;
	}

	/** A parameter, or null when it is missing or empty. */
	public String param(String name) {
		String value = params.get(name);
		return value == null || value.length() == 0 ? null : value;
	}

	/** The server's own root as the client reached it, e.g. "http://127.0.0.1:18080/". */
	public String root() {
		return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
	}
}
