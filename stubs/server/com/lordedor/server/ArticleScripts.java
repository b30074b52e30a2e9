package com.lordedor.server;

import java.io.File;
import java.util.List;

/**
 * The articles of 时辰养生 and the knowledge base, read from data/articles/articles.txt: the
 * lists by period (zyyslist.php) and by category (sl_list.php), a category's header pictures
 * (slzsk.php), one article (sl_info.php) and each article's picture (pic.php).
 */
public class ArticleScripts {

	static final String PIC = "http://www.tcm-content.example/uploads/pic.php?id=";

	/** One line of the data file: id, period, tag, isurl, title, summary, text. */
	static List<String[]> articles() throws Exception {
		return LocalServer.rows(new File("stubs/server/data/articles/articles.txt"), "\\|");
	}

	static void register() {
		LocalServer.add("zyyslist.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder records = new StringBuilder();
				for (String[] a : articles()) {
					if (a[1].equals(request.param("ID"))) {
						records.append(Xml.record("item", "aid", a[0], "title", a[4], "litpic", PIC + a[0],
								"description", a[5]));
					}
				}
				return Xml.list(records);
			}
		});
		LocalServer.add("sl_list.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				StringBuilder records = new StringBuilder();
				for (String[] a : articles()) {
					if (a[2].equals(request.param("ID"))) {
						records.append(Xml.record("item", "id", a[0], "title", a[4], "cover", PIC + a[0],
								"jianjie", a[5], "isurl", a[3],
								"url", "1".equals(a[3]) ? "http://www.tcm-content.example/html/" + a[0] + ".html" : ""));
					}
				}
				return Xml.list(records);
			}
		});
		LocalServer.add("slzsk.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				// the category's articles, newest first
				StringBuilder records = new StringBuilder();
				for (String[] a : articles()) {
					if (a[2].equals(request.param("ID"))) {
						records.insert(0, Xml.record("yeedao", "id", a[0], "title", a[4], "cover", PIC + a[0]));
					}
				}
				return Xml.list(records);
			}
		});
		LocalServer.add("sl_info.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				// read by parsers that keep every text, so without whitespace between tags
				StringBuilder records = new StringBuilder();
				for (String[] a : articles()) {
					if (a[0].equals(request.param("id"))) {
						records.append(Xml.record("yeedao", "id", a[0], "title", a[4],
								"url", "http://www.sharesite.example/article_" + a[0], "litpic", PIC + a[0],
								"content", a[6]).replace("\n", ""));
					}
				}
				return Xml.list(records).replace("\n", "");
			}
		});
		LocalServer.add("pic.php", new LocalServer.Script() {
			@Override
			public String run(Request request) throws Exception {
				request.setContentType("image/bmp");
				return bmp(Integer.parseInt(request.param("id")));
			}
		});
	}

	/**
	 * A 16 x 11 picture of one colour for the article: a BMP whose bytes all stay below 0x80, so
	 * that the server's UTF-8 reply carries them unchanged.
	 */
	static String bmp(int id) {
		int w = 16, h = 11, data = w * 3 * h;
		int[] header = { 'B', 'M', 54 + data, 0, 54, 40, w, h, 1 | 24 << 16, 0, data, 0, 0, 0, 0 };
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < header.length; i++) {
			if (i < 2) {
				b.append((char) header[i]);
			} else {
				for (int k = 0; k < 4; k++) {
					b.append((char) (header[i] >> (8 * k) & 0xFF));
				}
			}
		}
		char blue = (char) (id * 23 % 0x80), green = (char) (id * 41 % 0x60), red = 0x7F;
		for (int i = 0; i < w * h; i++) {
			b.append(blue).append(green).append(red);
		}
		return b.toString();
	}
}
