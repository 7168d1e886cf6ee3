package com.caldario.sspoken.server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the replacement server (StubServer): one group of the app's endpoints and the state they
 * share. A new area is listed in StubServer.AREAS.
 */
public interface Area {

	/** Loads this area's state from its entries of the seed; StubServer.reset() calls it again. */
	void load(JsonObject seed);

	/** Adds this area's endpoints: path of the URL constant (a path ending in "/" takes all below it) to handler. */
	void register(Map<String, Route> routes);
}
