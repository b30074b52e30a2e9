package com.lordedor.server;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The self-diagnosis (妇科自诊): diseases, their symptoms and questionnaires from
 * data/zizhen/zizhen.json; core1 works the syndrome out from the answers and keeps the result for
 * the user, liebiao lists a user's results and jieguo returns one.
 */
public class ZizhenScripts {

	/** The results worked out so far, oldest first; each holds the fields jieguo and liebiao give. */
	public static final List<Map<String, String>> RESULTS = new ArrayList<Map<String, String>>();

	private static final String MORE = "http://m.health-site.example/app/v221/keywords.php?key=";

	static void register() {
		LocalServer.add("jibing.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder items = new StringBuilder();
				for (JSONObject jibing : data("jibing")) {
					if (jibing.getString("tid").equals(request.param("id"))) {
						items.append(record("item", jibing, "id", "tid", "keshi", "jibing", "explain",
								"jbexplain", "pic", "canshu", "jibie"));
					}
				}
				return Xml.list(items);
			}
		});
		LocalServer.add("zhengzhuang.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder items = new StringBuilder();
				for (JSONObject z : data("zhengzhuang")) {
					if (z.getString("askid").equals(request.param("id"))) {
						int canyu = z.getIntValue("canyu") + results("bid", z.getString("id")).size();
						items.append(Xml.record("item", "id", z.getString("id"), "askid", z.getString("askid"),
								"jibing", z.getString("jibing"), "explain", z.getString("explain"),
								"keywords", z.getString("keywords"), "xiyi", z.getString("xiyi"),
								"zhun", z.getString("zhun"), "buzhun", z.getString("buzhun"),
								"canyu", String.valueOf(canyu)));
					}
				}
				return Xml.list(items);
			}
		});
		LocalServer.add("wenda.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				request.setContentType("application/json");
				JSONObject z = zhengzhuang(request.param("id"));
				JSONObject reply = new JSONObject();
				reply.put("jibingzice", z == null ? new JSONArray() : z.getJSONArray("wenda"));
				return reply.toJSONString();
			}
		});
		LocalServer.add("core1.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				JSONObject z = zhengzhuang(request.param("bid"));
				JSONObject bianzheng = z == null ? null : diagnose(z, request.param("id"));
				if (bianzheng == null) {
					return Xml.list(Xml.record("ceshi", "panduan", "1"));
				}
				Map<String, String> result = new LinkedHashMap<String, String>();
				synchronized (RESULTS) {
					result.put("id", String.valueOf(RESULTS.size() + 1));
					result.put("jgid", "jg" + (RESULTS.size() + 1));
					result.put("bid", z.getString("id"));
					result.put("jibing", z.getString("jibing"));
					result.put("keywords", z.getString("keywords"));
					result.put("uid", request.param("uid"));
					result.put("bingzheng", z.getString("jibing"));
					for (String key : new String[] { "bianzheng", "zhenghou", "zhifa", "mingcheng",
							"peifang", "xuewei", "shoufa", "liaofa" }) {
						result.put(key, bianzheng.getString(key));
					}
					result.put("gengduo", MORE + URLEncoder.encode(z.getString("keywords"), "UTF-8"));
					result.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					RESULTS.add(result);
				}
				return Xml.list(ceshi(result, z));
			}
		});
		LocalServer.add("yanzheng.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				boolean zhun = request.param("id") != null;
				JSONObject z = zhengzhuang(zhun ? request.param("id") : request.param("tid"));
				String count = z == null ? "0" : z.getString(zhun ? "zhun" : "buzhun");
				return Xml.list(Xml.record("ceshi", "panduan", count));
			}
		});
		LocalServer.add("liebiao.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				List<Map<String, String>> mine = results("uid", request.param("uid"));
				if (AccountScripts.isEmpty(request.param("uid")) || mine.isEmpty()) {
					return "请传递参数";
				}
				StringBuilder items = new StringBuilder();
				for (Map<String, String> r : mine) {
					items.append(Xml.record("item", "id", r.get("id"), "jgid", r.get("jgid"),
							"jibing", r.get("jibing"), "keywords", r.get("keywords"), "uid", r.get("uid"),
							"bingzheng", r.get("bingzheng"), "bianzheng", r.get("bianzheng"),
							"addtime", r.get("addtime")));
				}
				return Xml.list(items);
			}
		});
		LocalServer.add("jieguo.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder items = new StringBuilder();
				for (Map<String, String> r : results("jgid", request.param("jgid"))) {
					items.append(ceshi(r, zhengzhuang(r.get("bid"))));
				}
				return Xml.list(items);
			}
		});
		LocalServer.add("keywords.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				request.setContentType("text/html");
				String key = request.param("key");
				StringBuilder page = new StringBuilder("<html><body><h3>" + key + "</h3><ul>");
				for (JSONObject z : data("zhengzhuang")) {
					if (key != null && (z.getString("jibing") + z.getString("keywords") + z.getString("explain")
							+ z.getString("wenda") + z.getString("bianzheng")).contains(key)) {
						page.append("<li>").append(z.getString("jibing")).append(": ")
								.append(z.getString("explain")).append("</li>");
					}
				}
				return page.append("</ul></body></html>").toString();
			}
		});
	}

	/**
	 * Reads the answers as the questionnaire asks them (a 是/否 question one digit, 1 for 是; any
	 * other one digit per option, 1 at the chosen one) and gives the syndrome most answers point
	 * at, or null when the answers do not fit or point at none.
	 */
	static JSONObject diagnose(JSONObject z, String answers) {
		List<String> digits = new ArrayList<String>();
		for (String digit : (answers == null ? "" : answers).split("_")) {
			if (!digit.isEmpty()) {
				digits.add(digit);
			}
		}
		Map<String, Integer> votes = new LinkedHashMap<String, Integer>();
		int next = 0;
		for (Object q : z.getJSONArray("wenda")) {
			JSONArray options = ((JSONObject) q).getJSONArray("sub_button");
			int chosen;
			if (options.size() == 2 && "是".equals(options.getJSONObject(0).getString("daan"))) {
				if (next >= digits.size()) {
					return null;
				}
				chosen = "1".equals(digits.get(next++)) ? 0 : 1;
			} else {
				if (next + options.size() > digits.size()) {
					return null;
				}
				List<String> part = digits.subList(next, next + options.size());
				next += options.size();
				chosen = part.indexOf("1");
				if (chosen < 0 || part.lastIndexOf("1") != chosen) {
					return null;
				}
			}
			String canshu = options.getJSONObject(chosen).getString("canshu");
			if (canshu != null && !canshu.isEmpty()) {
				votes.put(canshu, votes.containsKey(canshu) ? votes.get(canshu) + 1 : 1);
			}
		}
		if (next != digits.size()) {
			return null;
		}
		JSONObject best = null;
		int most = 0;
		for (Object b : z.getJSONArray("bianzheng")) {
			Integer n = votes.get(((JSONObject) b).getString("key"));
			if (n != null && n > most) {
				most = n;
				best = (JSONObject) b;
			}
		}
		return best;
	}

	/** A result as a ceshi record with the symptom's current 准/不准 counts. */
	private static String ceshi(Map<String, String> r, JSONObject z) {
		List<String> fields = new ArrayList<String>();
		for (String key : new String[] { "bingzheng", "zhenghou", "bianzheng", "zhifa", "mingcheng",
				"peifang", "xuewei", "shoufa", "liaofa", "gengduo" }) {
			fields.add(key);
			fields.add(r.get(key));
		}
		fields.add("zhun");
		fields.add(z.getString("zhun"));
		fields.add("buzhun");
		fields.add(z.getString("buzhun"));
		return Xml.record("ceshi", fields.toArray(new String[0]));
	}

	private static String record(String node, JSONObject object, String... keys) {
		String[] keysAndValues = new String[keys.length * 2];
		for (int i = 0; i < keys.length; i++) {
			keysAndValues[2 * i] = keys[i];
			keysAndValues[2 * i + 1] = object.getString(keys[i]);
		}
		return Xml.record(node, keysAndValues);
	}

	private static List<Map<String, String>> results(String key, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		synchronized (RESULTS) {
			for (Map<String, String> r : RESULTS) {
				if (value != null && value.equals(r.get(key))) {
					found.add(r);
				}
			}
		}
		return found;
	}

	private static JSONObject zhengzhuang(String id) throws Exception {
		for (JSONObject z : data("zhengzhuang")) {
			if (z.getString("id").equals(id)) {
				return z;
			}
		}
		return null;
	}

	private static List<JSONObject> data(String name) throws Exception {
		String text = new String(Files.readAllBytes(new File("stubs/server/data/zizhen/zizhen.json").toPath()), "UTF-8");
		return JSON.parseObject(text).getJSONArray(name).toJavaList(JSONObject.class);
	}
}
