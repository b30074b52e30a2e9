/*
 * Forwards to the app's main HTTP helper and turns any exception it throws into a null result.
 */
package com.lordedor.util;

/**
 * The older screens' GET: the reply text, or null when the request fails.
 */
public class HttpUtil {

	public static String requestByGet(String url) {
		try {
			return com.lordedor.clockphonelady.utils.HttpUtil.requestByGet(url);
		} catch (Exception e) {
			return null;
		}
	}
}
