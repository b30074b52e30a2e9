package com.lordedor.server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The older version's scripts: the settings pages' nickname and password changes (update_un.php,
 * update_pw.php) of the users AccountScripts keeps, and the city and weather the older services
 * fetch: city1.php (the caller is placed in the city that the setting location.city names, as the
 * location stand-in does) and the weather.com.cn pages /data/cityinfo/CODE.html and /data/sk/CODE.html,
 * registered by each code of data/old/weather.txt.
 */
public class OldScripts {

	static final File DATA = new File("stubs/server/data/old");

	static void register() {
		try {
			final List<String[]> cities = rows("weather.txt");
			LocalServer.add("city1.php", new LocalServer.Script() {
				@Override
				public String run(Request request) {
					String located = System.getProperty("location.city", "");
					for (String[] c : cities) {
						if (located.startsWith(c[1])) {
							return Xml.record("yeedao", "city", c[1], "code", c[0]);
						}
					}
					return Xml.record("yeedao");
				}
			});
			for (final String[] c : cities) {
				LocalServer.add(c[0] + ".html", new LocalServer.Script() {
					@Override
					public String run(Request request) {
						request.setContentType("text/html");
						// Unlike the live weather.com.cn pages, whose readings change with the
						// weather, each page in this stub always gives the fixed values of its row
						// of weather.txt; only the ptime or time field follows the clock.
						String now = new SimpleDateFormat("HH:mm").format(new Date());
						if (request.path().contains("/cityinfo/")) {
							return "{\"weatherinfo\":{\"city\":\"" + c[1] + "\",\"cityid\":\"" + c[0]
									+ "\",\"temp1\":\"" + c[2] + "\",\"temp2\":\"" + c[3] + "\",\"weather\":\"" + c[4]
									+ "\",\"img1\":\"" + c[5] + "\",\"img2\":\"" + c[6] + "\",\"ptime\":\"" + now + "\"}}";
						}
						return "{\"weatherinfo\":{\"city\":\"" + c[1] + "\",\"cityid\":\"" + c[0] + "\",\"temp\":\""
								+ c[7] + "\",\"WD\":\"" + c[8] + "\",\"WS\":\"" + c[9] + "\",\"SD\":\"" + c[10]
								+ "\",\"time\":\"" + now + "\"}}";
					}
				});
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + DATA, e);
		}
		LocalServer.add("update_un.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String newun = request.param("newun");
				synchronized (AccountScripts.USERS) {
					AccountScripts.User user = AccountScripts.byUid(request.param("ID"));
					if (user == null || AccountScripts.isEmpty(newun)) {
						return Xml.result(0, "no such user");
					}
					user.uname = newun;
				}
				return Xml.result(1, "nickname changed");
			}
		});
		LocalServer.add("update_pw.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				synchronized (AccountScripts.USERS) {
					AccountScripts.User user = AccountScripts.byUid(request.param("ID"));
					if (user == null || user.password == null || !user.password.equals(request.param("oldpw"))) {
						return Xml.result(0, "old password is wrong");
					}
					if (AccountScripts.isEmpty(request.param("newpw"))) {
						return Xml.result(0, "new password is empty");
					}
					user.password = request.param("newpw");
				}
				return Xml.result(1, "password changed");
			}
		});
	}

	private static List<String[]> rows(String name) throws Exception {
		return LocalServer.rows(new File(DATA, name), "\\|");
	}
}
