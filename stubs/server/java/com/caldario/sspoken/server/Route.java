package com.caldario.sspoken.server;

import java.io.IOException;

/**
 * One endpoint of the replacement server (StubServer): computes the reply from the request and
 * the server's state.
 */
public interface Route {

	Reply handle(Request request) throws IOException;
}
