/*
 * Every call builds a new client, so no cookies or connections are shared between calls.
 */
package com.lordedor.util;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client of the older services.
 */
public class HttpService {

	public static DefaultHttpClient getDefaultHttpClient2() {
		return new DefaultHttpClient();
	}
}
