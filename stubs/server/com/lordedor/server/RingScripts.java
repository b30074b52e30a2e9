package com.lordedor.server;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The community (闺蜜圈): the posts of each category with their replies, likes and reports, kept
 * in memory. The first ones come from data/ring/quan.txt; posts written in the app are added.
 */
public class RingScripts {

	/** Posts a page of 33_quan_list.php holds. */
	static final int PAGE = 10;

	/** The categories in the order of 51_faxian_list.php's list1..list14. */
	static final String[] FIDS = { "49", "46", "48", "50", "59", "60", "55", "56", "57", "61", "45", "62", "63", "64" };

	/** One post or reply: a post has a title; a reply belongs to the post with its tid. */
	public static class Post {
		public String fid, tid, pid, uid, user, date, title, text;
		public int good;
	}

	/** fid → introduction of the category. */
	static final Map<String, String> INTROS = new LinkedHashMap<String, String>();
	/** Every post and reply in the order written. */
	public static final List<Post> POSTS = new ArrayList<Post>();
	/** "uid/pid" of every like. */
	static final Set<String> LIKES = new HashSet<String>();
	/** uid, pid and reason of every report. */
	public static final List<String[]> REPORTS = new ArrayList<String[]>();
	private static int lastId = 1000;

	static void register() {
		load("stubs/server/data/ring/quan.txt");
		LocalServer.add("33_quan_list.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				List<Post> posts = posts(request.param("fid"));
				int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
				int from = (page - 1) * PAGE;
				if (page > 1 && from >= posts.size()) {
					return Xml.result(0, "没有更多帖子了");
				}
				StringBuilder items = new StringBuilder();
				for (int i = from; i < Math.min(from + PAGE, posts.size()); i++) {
					Post p = posts.get(i);
					items.append(Xml.record("item", "title", p.title, "content", p.text,
							"pinglun", String.valueOf(replies(p.tid).size()), "username", p.user,
							"pubdate", p.date, "pid", p.pid, "tid", p.tid, "fid", p.fid));
				}
				return Xml.list(items);
			}
		});
		LocalServer.add("52_faxian_info.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String fid = request.param("fid");
				List<Post> posts = posts(fid);
				Set<String> members = new HashSet<String>();
				for (Post p : posts) {
					members.add(p.user);
				}
				// the category's first post tells who opened it and when
				Post first = posts.isEmpty() ? new Post() : posts.get(posts.size() - 1);
				return Xml.list(Xml.record("yeedao", "user", first.user, "count", String.valueOf(members.size()),
						"cover", "", "pubdate", first.date, "msg", INTROS.get(fid)));
			}
		});
		LocalServer.add("51_faxian_list.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String[] latest = new String[FIDS.length * 2];
				for (int i = 0; i < FIDS.length; i++) {
					List<Post> posts = posts(FIDS[i]);
					latest[2 * i] = "list" + (i + 1);
					latest[2 * i + 1] = posts.isEmpty() ? "" : posts.get(0).title;
				}
				return Xml.list(Xml.record("yeedao", latest));
			}
		});
		LocalServer.add("34_quan_huifu.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				StringBuilder items = new StringBuilder();
				for (Post r : replies(request.param("tid"))) {
					items.append(Xml.record("item", "cover", "", "feedtime", r.date, "msg", r.text, "user", r.user,
							"good", String.valueOf(r.good), "pid", r.pid, "tid", r.tid));
				}
				return Xml.list(items);
			}
		});
		LocalServer.add("36_quan_fabu.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String uid = request.param("uid");
				String fid = request.param("fid");
				String title = request.param("title");
				if (AccountScripts.isEmpty(uid)) {
					return Xml.result(0, "请先登录");
				}
				if (!INTROS.containsKey(fid)) {
					return Xml.result(0, "没有这个分类");
				}
				if (AccountScripts.isEmpty(title)) {
					return Xml.result(0, "标题不能为空");
				}
				add(fid, null, request.param("uname"), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
						title, request.param("content"), 0).uid = uid;
				return Xml.result(1, "发表成功");
			}
		});
		LocalServer.add("35_quan_zan.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String uid = request.param("uid");
				Post p = find(request.param("pid"));
				if (AccountScripts.isEmpty(uid) || p == null) {
					return Xml.result(-1, "赞失败");
				}
				synchronized (RingScripts.class) {
					if (!LIKES.add(uid + "/" + p.pid)) {
						return Xml.result(0, "您已经赞过了");
					}
					p.good++;
				}
				return Xml.result(1, "赞成功");
			}
		});
		LocalServer.add("37_quan_jubao.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String uid = request.param("uid");
				String jid = request.param("jid");
				Post p = find(request.param("pid"));
				if (AccountScripts.isEmpty(uid) || p == null || jid == null || !jid.matches("[1-5]")) {
					return Xml.result(0, "举报失败");
				}
				synchronized (RingScripts.class) {
					REPORTS.add(new String[] { uid, p.pid, jid });
				}
				return Xml.result(1, "举报成功，我们会尽快处理");
			}
		});
	}

	/** Reads the categories, posts and replies of the data file. */
	static void load(String file) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			Post post = null;
			while ((line = in.readLine()) != null) {
				String[] f = line.split("\t");
				if (f[0].equals("F")) {
					INTROS.put(f[1], f[2]);
				} else if (f[0].equals("P")) {
					post = add(f[1], null, f[2], f[3], f[4], f[5], 0);
				} else if (f[0].equals("R")) {
					add(post.fid, post.tid, f[1], f[2], null, f[4], Integer.parseInt(f[3]));
				}
			}
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
	}

	/** Adds a post (tid null) or a reply to the post tid. */
	public static synchronized Post add(String fid, String tid, String user, String date, String title, String text, int good) {
		Post p = new Post();
		p.pid = String.valueOf(++lastId);
		p.tid = tid == null ? p.pid : tid;
		p.fid = fid;
		p.user = user;
		p.date = date;
		p.title = title;
		p.text = text;
		p.good = good;
		POSTS.add(p);
		return p;
	}

	/** The posts of a category, newest first. */
	static synchronized List<Post> posts(String fid) {
		List<Post> posts = new ArrayList<Post>();
		for (Post p : POSTS) {
			if (p.title != null && p.fid.equals(fid)) {
				posts.add(0, p);
			}
		}
		return posts;
	}

	/** The replies to a post, newest first. */
	static synchronized List<Post> replies(String tid) {
		List<Post> replies = new ArrayList<Post>();
		for (Post p : POSTS) {
			if (p.title == null && p.tid.equals(tid)) {
				replies.add(0, p);
			}
		}
		return replies;
	}

	public static synchronized Post find(String pid) {
		for (Post p : POSTS) {
			if (p.pid.equals(pid)) {
				return p;
			}
		}
		return null;
	}
}
