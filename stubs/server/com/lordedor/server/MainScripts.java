/*
 * Answers the start, update, weather, star-sign, notice and shop scripts from the files in
 * data/main, so weather and star readings change only when those files do, and push ids and
 * first-run entries are kept only in memory.
 */
package com.lordedor.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.alibaba.fastjson.JSONObject;

/**
 * The start's and the main screen's and the home page's scripts: the first-run entry, push ids,
 * the update checks, weather per city,
 * the star signs, the notices and the shop link, from the data files in data/main.
 */
public class MainScripts {

	static final File DATA = new File("stubs/server/data/main");

	/** uid → Baidu push id, as 55_baidu.php received them. */
	public static final Map<String, String> PUSH_IDS = new HashMap<String, String>();

	/** uid → the first-run entry (startdate, daynum, roundnum …) that 53_memberinfo.php received. */
	public static final Map<String, JSONObject> MEMBERS = new HashMap<String, JSONObject>();

	static void register() {
		LocalServer.add("55_baidu.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				if (AccountScripts.isEmpty(request.param("uid"))) {
					return Xml.result(0, "uid is needed");
				}
				synchronized (PUSH_IDS) {
					PUSH_IDS.put(request.param("uid"), request.param("baiduid"));
				}
				return Xml.result(1, "saved");
			}
		});
		LocalServer.add("53_memberinfo.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				JSONObject member = request.json();
				if (AccountScripts.isEmpty(member.getString("uid"))) {
					return Xml.result(0, "uid is needed");
				}
				synchronized (MEMBERS) {
					MEMBERS.put(member.getString("uid"), member);
				}
				return Xml.result(1, "saved");
			}
		});
		LocalServer.add("58_update_bate.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				Properties release = release();
				return Xml.result(Integer.parseInt(release.getProperty("versionCode")),
						release.getProperty("notes").replace("\\n", "\n"));
			}
		});
		LocalServer.add("clocklirenphone.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				return Xml.record("yeedao", "rmid", release().getProperty("versionName"),
						"rmsg", "http://app.xiaomi.com/download/57359");
			}
		});
		LocalServer.add("57359", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				// The download is sent under the package content type, but its body is a line of
				// text, not an installable package.
				request.setContentType("application/vnd.android.package-archive");
				return "release " + release().getProperty("versionName") + " is not published here";
			}
		});
		LocalServer.add("tianqijiekou.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder records = new StringBuilder();
				for (String[] city : rows("weather.txt")) {
					if (city[0].equals(request.param("city"))) {
						records.append(Xml.record("yeedao", "city", city[0], "qiwen", city[1], "tianqi", city[2],
								"chengdu", city[3], "tishi", city[4], "fengxiang", city[5], "zhiliang", city[6]));
					}
				}
				return Xml.list(records);
			}
		});
		LocalServer.add("xingzuojiekou.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder records = new StringBuilder();
				for (String[] star : rows("stars.txt")) {
					if (star[0].equals(request.param("xz"))) {
						records.append(Xml.record("yeedao", "flag", "1", "title", star[1], "aiqing", star[2],
								"jiankang", star[3], "fromtime", star[4], "totime", star[5],
								"url", "http://mobile.wellness-service.example/xingzuo/xiangxi.php?id=" + star[0]));
					}
				}
				return Xml.list(records);
			}
		});
		LocalServer.add("xiangxi.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				request.setContentType("text/html");
				for (String[] star : rows("stars.txt")) {
					if (star[0].equals(request.param("id"))) {
						return "<html><body><h2>" + star[1] + "（" + star[4] + "-" + star[5] + "）</h2><p>爱情："
								+ star[2] + "</p><p>健康：" + star[3] + "</p></body></html>";
					}
				}
				return "<html><body><p>没有这个星座</p></body></html>";
			}
		});
		LocalServer.add("43_index_gonggao.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder records = new StringBuilder();
				for (String[] notice : rows("notices.txt")) {
					records.append(Xml.record("item", "aid", notice[0], "title", notice[1], "url", notice[2],
							"miaoshu", notice[3]));
				}
				return Xml.list(records);
			}
		});
		LocalServer.add("meiliyao", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				request.setContentType("text/html");
				List<String[]> tips = rows("tips.txt");
				synchronized (MainScripts.class) {
					return "<html><body><h2>美丽摇</h2><p>" + tips.get(shakes++ % tips.size())[0] + "</p></body></html>";
				}
			}
		});
		LocalServer.add("57_taobao.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				return Xml.record("yeedao", "url", release().getProperty("taobao").replace("&", "||"));
			}
		});
	}

	/** How many shake pages were shown: each shows the next tip. */
	static int shakes;

	static Properties release() throws Exception {
		Properties release = new Properties();
		InputStreamReader in = new InputStreamReader(new FileInputStream(new File(DATA, "release.properties")),
				StandardCharsets.UTF_8);
		release.load(in);
		in.close();
		return release;
	}

	/** The lines of a data file split on "|", comments left out. */
	static List<String[]> rows(String name) throws Exception {
		return LocalServer.rows(new File(DATA, name), "\\|");
	}
}
