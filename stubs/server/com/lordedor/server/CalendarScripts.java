package com.lordedor.server;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.alibaba.fastjson.JSONObject;

/**
 * The record tab's notes: every change of a day is posted here and kept per user and day.
 */
public class CalendarScripts {

	/** uid → pubdate → field → value, the days the users have recorded. */
	public static final Map<String, Map<String, Map<String, String>>> DAYS = new HashMap<String, Map<String, Map<String, String>>>();

	static void register() {
		LocalServer.add("13_calendarnotes.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				JSONObject note = request.json();
				String uid = note.getString("uid");
				String pubdate = note.getString("pubdate");
				if (AccountScripts.isEmpty(uid) || AccountScripts.isEmpty(pubdate)) {
					return Xml.result(0, "uid and pubdate are needed");
				}
				storeDay(uid, pubdate, note);
				return Xml.result(1, "saved");
			}
		});
	}

	/** Merges the posted fields into the day; a blank value clears its field. */
	static synchronized void storeDay(String uid, String pubdate, JSONObject fields) {
		Map<String, Map<String, String>> days = DAYS.get(uid);
		if (days == null) {
			days = new TreeMap<String, Map<String, String>>();
			DAYS.put(uid, days);
		}
		Map<String, String> day = days.get(pubdate);
		if (day == null) {
			day = new TreeMap<String, String>();
			days.put(pubdate, day);
		}
		for (String key : fields.keySet()) {
			String value = fields.getString(key);
			if (value == null || value.trim().isEmpty()) {
				day.remove(key);
			} else {
				day.put(key, value);
			}
		}
	}
}
