/*
 * Opens an HttpURLConnection for each call with 10-second connect and read timeouts, checks for
 * status 200, reads the whole reply body as UTF-8 text through read, and always disconnects. The
 * two calls differ on failure: requestByGet throws, while sendJson logs and returns null. Both
 * calls block, so they must run off the main thread.
 */
package com.lordedor.clockphonelady.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP calls of the app: a GET whose reply text is returned, and a POST of a JSON text.
 */
public class HttpUtil {

	/**
	 * The value is in milliseconds and is used for connecting and for each read.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * Sends a GET and returns the reply as UTF-8 text; throws when the server cannot be reached or
	 * answers other than 200.
	 */
	public static String requestByGet(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			// getResponseCode sends the request, so a failure to connect also shows up here as an
			// exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
			}
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * POSTs the JSON text to the url and returns the reply, or null when it fails.
	 */
	public static String sendJson(String url, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// A reply other than 200 returns null without logging, unlike an exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return read(conn.getInputStream());
		} catch (Exception e) {
			MyLog.e("HttpUtil", "sendJson " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Reads until the end of the stream, so the whole body is held in memory.
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
