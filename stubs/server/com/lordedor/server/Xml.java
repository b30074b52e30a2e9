package com.lordedor.server;

/**
 * Replies in the form the app's parsers read: UTF-8, one record a tag, and no whitespace text
 * but newlines between tags.
 */
public class Xml {

	/** One record: the node's tag around a tag for each key and value pair. */
	public static String record(String node, String... keysAndValues) {
		StringBuilder xml = new StringBuilder("<" + node + ">\n");
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			String value = keysAndValues[i + 1];
			xml.append('<').append(keysAndValues[i]).append('>')
					.append(value == null ? "" : escape(value))
					.append("</").append(keysAndValues[i]).append(">\n");
		}
		return xml.append("</").append(node).append(">\n").toString();
	}

	/** Records under one root tag. */
	public static String list(CharSequence records) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n" + records + "</list>\n";
	}

	/** The usual reply of a write: a yeedao record with rmid and rmsg. */
	public static String result(int rmid, String rmsg) {
		return record("yeedao", "rmid", String.valueOf(rmid), "rmsg", rmsg);
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
