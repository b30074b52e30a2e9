package com.lordedor.server;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One request to the local server: its path, its query and form parameters, and its body.
 */
public class Request {

	private final String method;
	private final String path;
	private final Map<String, String> params = new HashMap<String, String>();
	private String body = "";
	private String contentType = "text/xml";

	Request(String requestLine) throws Exception {
		String[] parts = requestLine.split(" ");
		method = parts[0];
		String target = parts.length > 1 ? parts[1] : "/";
		int q = target.indexOf('?');
		path = q < 0 ? target : target.substring(0, q);
		if (q >= 0) {
			addParams(target.substring(q + 1));
		}
	}

	void setBody(String body) throws Exception {
		this.body = body;
		if ("POST".equals(method) && !body.trim().startsWith("{") && !body.trim().startsWith("<")) {
			addParams(body);
		}
	}

	private void addParams(String query) throws Exception {
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	public String path() {
		return path;
	}

	/** The script's name: the last part of the path, as "13_calendarnotes.php" ("meiliyao" for "/meiliyao/"). */
	public String script() {
		String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		return trimmed.substring(trimmed.lastIndexOf('/') + 1);
	}

	/** A query or form parameter, or null. */
	public String param(String name) {
		return params.get(name);
	}

	public String body() {
		return body;
	}

	/** The body read as a JSON object, or an empty one when it is not JSON. */
	public JSONObject json() {
		try {
			JSONObject object = JSON.parseObject(body);
			return object == null ? new JSONObject() : object;
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public String contentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
