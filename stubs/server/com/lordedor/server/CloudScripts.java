/*
 * Keeps the counts and the cloud copy of the calendar only in memory, so they begin empty in each
 * JVM, and the plan count stays 0 while PLANS is empty.
 */
package com.lordedor.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The Mine page's counts (the posts are those RingScripts keeps) and the cloud sync of the calendar: the days are those the server keeps
 * in CalendarScripts.DAYS (the record tab's notes and the uploads alike).
 */
public class CloudScripts {

	/** uid → the plans the user follows (nothing in the app adds one). */
	public static final Map<String, List<String>> PLANS = new HashMap<String, List<String>>();

	static void register() {
		LocalServer.add("49_count_jihua.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String uid = request.param("uid");
				int posts = 0;
				synchronized (RingScripts.class) {
					for (RingScripts.Post post : RingScripts.POSTS) {
						if (uid != null && uid.equals(post.uid) && post.title != null) {
							posts++;
						}
					}
				}
				return Xml.list(Xml.record("yeedao", "jihua", String.valueOf(size(PLANS.get(uid))),
						"post", String.valueOf(posts)));
			}
		});
		LocalServer.add("48_count_calendarnotes.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				Map<String, Map<String, String>> days = CalendarScripts.DAYS.get(request.param("uid"));
				return Xml.list(Xml.record("yeedao", "count", String.valueOf(days == null ? 0 : days.size())));
			}
		});
		LocalServer.add("56_yun_upload.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				JSONArray list = request.json().getJSONArray("dataList");
				if (list == null) {
					return Xml.result(0, "dataList is needed");
				}
				int saved = 0;
				for (int i = 0; i < list.size(); i++) {
					JSONObject day = list.getJSONObject(i);
					String uid = day.getString("uid");
					String pubdate = day.getString("pubdate");
					if (!AccountScripts.isEmpty(uid) && !AccountScripts.isEmpty(pubdate)) {
						CalendarScripts.storeDay(uid, pubdate, day);
						saved++;
					}
				}
				return Xml.result(1, saved + " saved");
			}
		});
		LocalServer.add("47_yun_download.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				JSONArray list = new JSONArray();
				synchronized (CalendarScripts.class) {
					Map<String, Map<String, String>> days = CalendarScripts.DAYS.get(request.param("uid"));
					if (days != null) {
						for (Map.Entry<String, Map<String, String>> day : days.entrySet()) {
							JSONObject item = new JSONObject(new HashMap<String, Object>(day.getValue()));
							item.put("pubdate", day.getKey());
							list.add(item);
						}
					}
				}
				request.setContentType("application/json");
				JSONObject reply = new JSONObject();
				reply.put("dataList", list);
				return reply.toJSONString();
			}
		});
	}

	private static int size(List<String> list) {
		return list == null ? 0 : list.size();
	}
}
