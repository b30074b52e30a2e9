package com.lordedor.server;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The old home page's centre picture (shouye.php): the article featured for a keyword, taken from
 * the articles of ArticleScripts. Which article a keyword features is read from
 * data/oldhome/featured.txt into FEATURED, where it can be changed as an editor would.
 */
public class OldHomeScripts {

	/** keyword → id of the featured article. */
	public static final Map<String, String> FEATURED = new HashMap<String, String>();

	static void register() {
		try {
			for (String[] featured : LocalServer.rows(new File("stubs/server/data/oldhome/featured.txt"), "\\|")) {
				FEATURED.put(featured[0], featured[1]);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		LocalServer.add("shouye.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder records = new StringBuilder();
				for (String[] a : ArticleScripts.articles()) {
					if (a[0].equals(FEATURED.get(request.param("keyword")))) {
						records.append(Xml.record("yeedao", "id", a[0], "title", a[4], "cover", ArticleScripts.PIC + a[0],
								"isurl", a[3], "url", "1".equals(a[3]) ? "http://www.tcm-content.example/html/" + a[0] + ".html" : ""));
					}
				}
				return Xml.list(records);
			}
		});
	}
}
