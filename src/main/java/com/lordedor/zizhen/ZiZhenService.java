/*
 * Turns XML text from the server into lists of beans, using six static parsers that share one
 * XmlPullParser loop. Each start tag of the record element (item or ceshi) opens a fresh
 * Hashtable, and each non-whitespace text node is stored under the name of the tag seen last. The
 * record's end tag copies the wanted keys into a new bean and appends it to the list. A child tag
 * missing from a record leaves the matching bean field null, and no state is kept between calls.
 */
package com.lordedor.zizhen;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ZiZhenService {

	// 解析疾病列表
	public static List<JiBing> getJiBingList(String xml) throws Exception {
		String NODE_NAME = "item";

		List<JiBing> list = new ArrayList();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespace awareness getName returns the local name, so a prefixed tag whose
		// namespace is declared, such as a:item, still matches item.
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		// The string is encoded with the platform default charset while the parser is told to
		// decode UTF-8, so the two must agree for Chinese text; on Android the default is UTF-8. A
		// null xml throws NullPointerException here.
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		xpp.setInput(is, "UTF-8");

		// Created only at a record start tag, so the input must hold no non-whitespace text before
		// the first record element.
		Hashtable<String, String> languages = null;
		int eventType = xpp.getEventType();

		String currentTagName = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				currentTagName = xpp.getName();
				// The match ignores case, so ITEM and Item also start a record.
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					languages = new Hashtable<String, String>();
				}
			}

			if (eventType == XmlPullParser.END_TAG) {
				// Also updated on end tags, so any text after a closed child but still inside the
				// record would be stored under that child's name.
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					JiBing zizhen = new JiBing();
					zizhen.setId(languages.get("id"));
					zizhen.setTid(languages.get("tid"));
					zizhen.setKeshi(languages.get("keshi"));
					zizhen.setJibing(languages.get("jibing"));
					zizhen.setExplain(languages.get("explain"));
					zizhen.setJbexplain(languages.get("jbexplain"));
					zizhen.setPic(languages.get("pic"));
					zizhen.setCanshu(languages.get("canshu"));
					zizhen.setJibie(languages.get("jibie"));

					list.add(zizhen);
				}
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				currentTagName = null;
			} else if (eventType == XmlPullParser.TEXT) {
				String data = xpp.getText();
				// Skips whitespace between tags. Text starting with a newline is dropped even when
				// it is a real value.
				if (!data.startsWith("\n") && !xpp.isWhitespace()) {
					// For <item><id>5</id><jibing>x</jibing></item> the map ends with id=5 and
					// jibing=x; a repeated child tag overwrites the earlier value.
					languages.put(currentTagName, data);
				}
			}

			// When next() returns END_DOCUMENT the loop ends and the list built so far is
			// returned.
			eventType = xpp.next();
		}

		// An input with no item records gives an empty list, not null.
		return list;
	}

	// 解析症状列表
	public static List<ZhengZhuang> getZhengZhuangList(String xml)
			throws Exception {
		// Same loop as getJiBingList over item records, producing ZhengZhuang beans. The id stays
		// a string, and ZiZhenSecondActivity later parses it as an int for the row id and shows
		// canyu as the participant count.
		String NODE_NAME = "item";

		List<ZhengZhuang> list = new ArrayList();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		xpp.setInput(is, "UTF-8");

		Hashtable<String, String> languages = null;
		int eventType = xpp.getEventType();

		String currentTagName = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					languages = new Hashtable<String, String>();
				}
			}

			if (eventType == XmlPullParser.END_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					// Built only at the item end tag, after all child texts of that record have
					// been collected.
					ZhengZhuang zizhenItem = new ZhengZhuang();
					zizhenItem.setId(languages.get("id"));
					zizhenItem.setAskid(languages.get("askid"));
					zizhenItem.setJibing(languages.get("jibing"));
					zizhenItem.setExplain(languages.get("explain"));
					zizhenItem.setKeywords(languages.get("keywords"));
					zizhenItem.setXiyi(languages.get("xiyi"));
					zizhenItem.setZhun(languages.get("zhun"));
					zizhenItem.setBuzhun(languages.get("buzhun"));
					zizhenItem.setPic(languages.get("pic"));
					zizhenItem.setCanyu(languages.get("canyu"));

					list.add(zizhenItem);
				}
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				currentTagName = null;
			} else if (eventType == XmlPullParser.TEXT) {
				String data = xpp.getText();
				if (!data.startsWith("\n") && !xpp.isWhitespace()) {
					languages.put(currentTagName, data);
				}
			}

			eventType = xpp.next();
		}

		// Malformed XML makes the parser throw, so the exception reaches the caller and no partial
		// list is returned.
		return list;
	}

	// 辨证
	public static List<BianZheng> getBianZhengList(String xml) throws Exception {
		// Records here are ceshi elements, not item; each yields a BianZheng bean built from
		// thirteen keys, ending with panduan.
		String NODE_NAME = "ceshi";

		List<BianZheng> list = new ArrayList();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		xpp.setInput(is, "UTF-8");

		Hashtable<String, String> languages = null;
		int eventType = xpp.getEventType();

		String currentTagName = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					// A document with several ceshi records gives one bean per record, in document
					// order.
					languages = new Hashtable<String, String>();
				}
			}

			if (eventType == XmlPullParser.END_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					BianZheng bianZhengItem = new BianZheng();
					bianZhengItem.setBingzheng(languages.get("bingzheng"));
					bianZhengItem.setBianzheng(languages.get("bianzheng"));
					bianZhengItem.setZhenghou(languages.get("zhenghou"));
					bianZhengItem.setZhifa(languages.get("zhifa"));
					bianZhengItem.setMingcheng(languages.get("mingcheng"));
					bianZhengItem.setPeifang(languages.get("peifang"));
					bianZhengItem.setXuewei(languages.get("xuewei"));
					bianZhengItem.setShoufa(languages.get("shoufa"));
					bianZhengItem.setLiaofa(languages.get("liaofa"));
					bianZhengItem.setZhun(languages.get("zhun"));
					bianZhengItem.setBuzhun(languages.get("buzhun"));
					bianZhengItem.setGengduo(languages.get("gengduo"));
					bianZhengItem.setPanduan(languages.get("panduan"));

					list.add(bianZhengItem);
				}
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				currentTagName = null;
			} else if (eventType == XmlPullParser.TEXT) {
				String data = xpp.getText();
				if (!data.startsWith("\n") && !xpp.isWhitespace()) {
					languages.put(currentTagName, data);
				}
			}

			eventType = xpp.next();
		}

		return list;
	}

	// 辨证问答，解析辨证判断
	public static List<PanDuan> getPanDuanList(String xml) throws Exception {
		// Reads the same ceshi records as getBianZhengList but keeps only the panduan text, so
		// other child tags are collected into the map and then ignored.
		String NODE_NAME = "ceshi";

		List<PanDuan> list = new ArrayList();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		xpp.setInput(is, "UTF-8");

		Hashtable<String, String> languages = null;
		int eventType = xpp.getEventType();

		String currentTagName = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					languages = new Hashtable<String, String>();
				}
			}

			if (eventType == XmlPullParser.END_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					PanDuan panduan = new PanDuan();
					// A record without a panduan child gives a PanDuan whose value is null.
					panduan.setPanduan(languages.get("panduan"));

					list.add(panduan);
				}
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				currentTagName = null;
			} else if (eventType == XmlPullParser.TEXT) {
				String data = xpp.getText();
				if (!data.startsWith("\n") && !xpp.isWhitespace()) {
					languages.put(currentTagName, data);
				}
			}

			eventType = xpp.next();
		}

		return list;
	}

	// 解析我的自诊列表
	public static List<WoDeZiZhenBean> getWoDeZiZhenList(String xml)
			throws Exception {
		// Reads item records into WoDeZiZhenBean with eight keys; addtime and the ids are kept as
		// the raw strings from the XML.
		String NODE_NAME = "item";

		List<WoDeZiZhenBean> list = new ArrayList();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		xpp.setInput(is, "UTF-8");

		Hashtable<String, String> languages = null;
		int eventType = xpp.getEventType();

		String currentTagName = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					languages = new Hashtable<String, String>();
				}
			}

			if (eventType == XmlPullParser.END_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					WoDeZiZhenBean bianZhengItem = new WoDeZiZhenBean();
					bianZhengItem.setId(languages.get("id"));
					bianZhengItem.setJgid(languages.get("jgid"));
					bianZhengItem.setJibing(languages.get("jibing"));
					bianZhengItem.setKeywords(languages.get("keywords"));
					bianZhengItem.setUid(languages.get("uid"));
					bianZhengItem.setBingzheng(languages.get("bingzheng"));
					bianZhengItem.setBianzheng(languages.get("bianzheng"));
					bianZhengItem.setAddtime(languages.get("addtime"));

					list.add(bianZhengItem);
				}
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				currentTagName = null;
			} else if (eventType == XmlPullParser.TEXT) {
				String data = xpp.getText();
				if (!data.startsWith("\n") && !xpp.isWhitespace()) {
					languages.put(currentTagName, data);
				}
			}

			eventType = xpp.next();
		}

		return list;
	}

	// 解析诊断结果
	public static List<ZhenDuanJieGuoBean> getZhenDuanJieGuoList(String xml)
			throws Exception {
		// Parses ceshi records like getBianZhengList, but the bean takes only eleven keys; xuewei
		// and panduan are not read in this method.
		String NODE_NAME = "ceshi";

		List<ZhenDuanJieGuoBean> list = new ArrayList();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		xpp.setInput(is, "UTF-8");

		Hashtable<String, String> languages = null;
		int eventType = xpp.getEventType();

		String currentTagName = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					languages = new Hashtable<String, String>();
				}
			}

			if (eventType == XmlPullParser.END_TAG) {
				currentTagName = xpp.getName();
				if (currentTagName.equalsIgnoreCase(NODE_NAME)) {
					// A new map is made at each record start, so a field missing from this record
					// is null rather than carried over from the previous one.
					ZhenDuanJieGuoBean bianZhengItem = new ZhenDuanJieGuoBean();
					bianZhengItem.setBingzheng(languages.get("bingzheng"));
					bianZhengItem.setBianzheng(languages.get("bianzheng"));
					bianZhengItem.setZhenghou(languages.get("zhenghou"));
					bianZhengItem.setZhifa(languages.get("zhifa"));
					bianZhengItem.setMingcheng(languages.get("mingcheng"));
					bianZhengItem.setPeifang(languages.get("peifang"));
					bianZhengItem.setShoufa(languages.get("shoufa"));
					bianZhengItem.setLiaofa(languages.get("liaofa"));
					bianZhengItem.setZhun(languages.get("zhun"));
					bianZhengItem.setBuzhun(languages.get("buzhun"));
					bianZhengItem.setGengduo(languages.get("gengduo"));

					list.add(bianZhengItem);
				}
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				currentTagName = null;
			} else if (eventType == XmlPullParser.TEXT) {
				String data = xpp.getText();
				if (!data.startsWith("\n") && !xpp.isWhitespace()) {
					languages.put(currentTagName, data);
				}
			}

			eventType = xpp.next();
		}

		// Each call builds a new list; results of earlier calls are not affected.
		return list;
	}

}
