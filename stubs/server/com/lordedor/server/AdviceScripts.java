/*
 * Serves the advice scripts from the tab-separated files under data/advice, read again on each
 * request, with every link and picture pointing back at this server's advice_page.php and
 * advice_img.php rather than at a content service.
 */
package com.lordedor.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The advice pages' reading and products: articles found by a symptom (59_zhengzhuang) or a
 * cycle phase (63_index_news), products by phase (62_index_zhouqi), and the pages and pictures
 * they link to. The content is in data/advice.
 */
public class AdviceScripts {

	static final String DIR = "stubs/server/data/advice/";
	static final String HOST = "http://content.example/";

	static void register() {
		LocalServer.add("59_zhengzhuang.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				return articles(request.param("key"));
			}
		});
		LocalServer.add("63_index_news.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				return articles(request.param("title"));
			}
		});
		LocalServer.add("62_index_zhouqi.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder items = new StringBuilder();
				for (String[] p : rows("products.txt")) {
					if (p[1].equals(request.param("title"))) {
						items.append(Xml.record("item", "track_iid", p[0],
								"item_pictrue", HOST + "advice_img.php?item=" + p[0], "item_price", p[3],
								"item_url", HOST + "advice_page.php?item=" + p[0], "item_name", p[2]));
					}
				}
				return Xml.list(items);
			}
		});
		LocalServer.add("advice_page.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				request.setContentType("text/html");
				for (String[] a : rows("articles.txt")) {
					if (a[0].equals(request.param("id"))) {
						return "<html><body><h2>" + a[2] + "</h2><p>" + a[3] + "</p></body></html>";
					}
				}
				for (String[] p : rows("products.txt")) {
					if (p[0].equals(request.param("item"))) {
						return "<html><body><h2>" + p[2] + "</h2><img src=\"advice_img.php?item=" + p[0]
								+ "\"/><p>￥" + p[3] + "</p></body></html>";
					}
				}
				throw new IllegalArgumentException("no page " + request.param("id") + request.param("item"));
			}
		});
		LocalServer.add("advice_img.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				for (String[] p : rows("products.txt")) {
					if (p[0].equals(request.param("item"))) {
						request.setContentType("image/png");
						return new String(Files.readAllBytes(Paths.get(DIR + "img/" + p[4])), StandardCharsets.ISO_8859_1);
					}
				}
				throw new IllegalArgumentException("no picture " + request.param("item"));
			}
		});
	}

	/** The articles listed under the keyword. */
	static String articles(String keyword) throws Exception {
		StringBuilder items = new StringBuilder();
		for (String[] a : rows("articles.txt")) {
			if (Arrays.asList(a[1].split(",")).contains(keyword)) {
				items.append(Xml.record("item", "title", a[2], "url", HOST + "advice_page.php?id=" + a[0], "rmid", a[0]));
			}
		}
		return Xml.list(items);
	}

	/** The tab-separated lines of a data file, without its comments. */
	static List<String[]> rows(String file) throws Exception {
		return LocalServer.rows(new File(DIR + file), "\t");
	}
}
