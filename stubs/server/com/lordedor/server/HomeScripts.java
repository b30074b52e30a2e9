package com.lordedor.server;

import java.util.HashSet;
import java.util.Set;

/**
 * The home page's products for a cycle phase (61_index_taolehui, from AdviceScripts' products)
 * and its mood line (44_index_xinqing: who replied to the user's own posts, from RingScripts).
 */
public class HomeScripts {

	static void register() {
		LocalServer.add("61_index_taolehui.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder items = new StringBuilder();
				for (String[] p : AdviceScripts.rows("products.txt")) {
					if (p[1].equals(request.param("title"))) {
						items.append(Xml.record("item", "track_iid", p[0],
								"item_pictrue", AdviceScripts.HOST + "advice_img.php?item=" + p[0], "item_price", p[3],
								"item_url", AdviceScripts.HOST + "advice_page.php?item=" + p[0], "item_name", p[2]));
					}
				}
				return Xml.list(items);
			}
		});
		LocalServer.add("44_index_xinqing.php", new LocalServer.Script() {
			@Override
			public String run(Request request) {
				String uid = request.param("uid");
				synchronized (RingScripts.class) {
					// the user's post with the latest reply, the ones who replied to it and the last of them
					RingScripts.Post post = null;
					RingScripts.Post last = null;
					for (RingScripts.Post r : RingScripts.POSTS) {
						RingScripts.Post p = RingScripts.find(r.tid);
						if (r.title == null && uid != null && uid.equals(p.uid)) {
							post = p;
							last = r;
						}
					}
					if (post == null) {
						// one item with no count: the app shows that none is listening yet
						return Xml.list(Xml.record("item"));
					}
					Set<String> repliers = new HashSet<String>();
					for (RingScripts.Post r : RingScripts.replies(post.tid)) {
						repliers.add(r.user);
					}
					return Xml.list(Xml.record("item", "count", String.valueOf(repliers.size()),
							"username", last.user, "title", post.title));
				}
			}
		});
	}
}
