package com.lordedor.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * The users kept by the server, and the scripts that register and log them in (2_register,
 * 1_login, 4_union_login), with the feedback they send (50_feedback). Other scripts find a user
 * with byUid.
 */
public class AccountScripts {

	/** One user of the server. type is "CLOCK" for a name and password, else the platform. */
	public static class User {
		public String uid, type, name, password, username, uname, faceurl, startdate, daynum, roundnum, age;
	}

	/** uid → user. */
	public static final Map<String, User> USERS = new LinkedHashMap<String, User>();
	/** The feedback sent, each as {info, contact}. */
	public static final List<String[]> FEEDBACK = new ArrayList<String[]>();
	private static int nextUid = 1000;

	static void register() {
		LocalServer.add("2_register.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String un = request.param("un");
				String pw = request.param("pw");
				if (isEmpty(un) || isEmpty(pw)) {
					return Xml.list(Xml.result(0, "name and password are needed"));
				}
				JSONObject phone;
				synchronized (MainScripts.MEMBERS) {
					phone = MainScripts.MEMBERS.get(request.param("uid"));
				}
				synchronized (USERS) {
					if (find("CLOCK", un) != null) {
						return Xml.list(Xml.result(-1, "name taken"));
					}
					User account = USERS.get(request.param("uid"));
					User user = add("CLOCK", un, un);
					user.password = pw;
					// the account keeps the cycle of the uid: a phone's 53_memberinfo.php entry, or
					// the account that the phone is logged in as
					if (phone != null) {
						user.startdate = phone.getString("startdate");
						user.daynum = phone.getString("daynum");
						user.roundnum = phone.getString("roundnum");
					} else if (account != null) {
						user.startdate = account.startdate;
						user.daynum = account.daynum;
						user.roundnum = account.roundnum;
					}
					return Xml.list(Xml.record("yeedao", "rmid", "1", "rmsg", "registered", "uid", user.uid));
				}
			}
		});
		LocalServer.add("1_login.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				User user = find("CLOCK", request.param("un"));
				if (user == null || !user.password.equals(request.param("pw"))) {
					return Xml.list(Xml.result(0, "wrong name or password"));
				}
				return Xml.list(loginRecord(user));
			}
		});
		// A platform's user is kept by its id on that platform; the first login adds it.
		LocalServer.add("4_union_login.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String un = request.param("un");
				String type = request.param("type");
				if (isEmpty(un) || isEmpty(type)) {
					return Xml.list(Xml.result(0, "id and type are needed"));
				}
				synchronized (USERS) {
					User user = find(type, un);
					if (user == null) {
						user = add(type, un, request.param("name"));
					}
					return Xml.list(loginRecord(user));
				}
			}
		});
		LocalServer.add("50_feedback.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String contact = request.param("contact");
				if (isEmpty(contact)) {
					return Xml.list(Xml.result(0, "empty"));
				}
				synchronized (FEEDBACK) {
					FEEDBACK.add(new String[] { request.param("info"), contact });
				}
				return Xml.list(Xml.result(1, "thanks"));
			}
		});
	}

	/** The user of this uid, or null. */
	public static User byUid(String uid) {
		synchronized (USERS) {
			return USERS.get(uid);
		}
	}

	/** The user of this type ("CLOCK" or a platform) and name (or platform id), or null. */
	public static User find(String type, String name) {
		synchronized (USERS) {
			for (User user : USERS.values()) {
				if (user.type.equals(type) && user.name.equals(name)) {
					return user;
				}
			}
			return null;
		}
	}

	private static User add(String type, String name, String username) {
		User user = new User();
		user.uid = String.valueOf(nextUid++);
		user.type = type;
		user.name = name;
		user.username = username;
		user.uname = username;
		USERS.put(user.uid, user);
		return user;
	}

	private static String loginRecord(User user) {
		return Xml.record("yeedao", "rmid", "1", "rmsg", "ok", "uid", user.uid, "faceurl", user.faceurl,
				"uname", user.uname, "username", user.username, "startdate", user.startdate,
				"roundnum", user.roundnum, "daynum", user.daynum, "age", user.age);
	}

	static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}
}
