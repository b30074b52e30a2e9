/*
 * Turns an XML string into lists of app objects. Every method repeats one XmlPullParser loop with
 * its own record tag and field mapping. A record start tag, matched ignoring case, opens a fresh
 * Hashtable, and each non-blank text is stored in it under the tag name seen last. The record's
 * end tag copies chosen keys into a new object and appends it to the list. All state is local to a
 * call. Numbers are parsed inside try blocks, so a bad or missing value only prints a stack trace
 * and the record is still added.
 */
package com.lordedor.bean;

import android.util.Log;

import com.lordedor.synclv.TModel;
import com.lordedor.zizhen.JiBing;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParseXML {
	public static final String TAG = "ParserXML";

	/**
	 * Reads each item element into a ConEntity with title, url and a numeric rmid. For example,
	 * <item><title>A</title><url>u</url><rmid>7</rmid></item> yields one entity with title A, url
	 * u and rmid 7. A document with no item tags returns an empty list.
	 */
	public static List<ConEntity> getContentList(String xml) throws Exception {
		List<ConEntity> conList = new ArrayList<ConEntity>();
		ConEntity con = null;
		// 解析器
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespace processing on, getName returns the local name, so a prefixed tag such as
		// a:title is stored under title.
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		// A null xml throws NullPointerException here, before parsing starts. getBytes uses the
		// default charset, which on Android is UTF-8, matching the encoding passed to the parser.
		pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		int event = pullParser.getEventType();
		// 节点名
		String nodeName;
		// The record name is matched ignoring case, but the child names used as map keys below are
		// matched exactly, so a Title tag would not fill title.
		String n = "item";
		String text = null;
		// 文本所属的标签名（最近一次开始或结束的标签）
		String s = null;
		// It stays null until the first record tag, and a nested record tag replaces it, dropping
		// the values read so far.
		Hashtable<String, String> has = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				nodeName = pullParser.getName();
				s = pullParser.getName();
				if (nodeName.equalsIgnoreCase(n)) {
					has = new Hashtable<String, String>();
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = pullParser.getName();
				// s also moves to a closing tag, so text after it is stored under that tag: in
				// <item><title>A</title>B</item>, the text B overwrites title with B.
				s = nodeName;
				if (nodeName.equalsIgnoreCase(n)) {
					con = new ConEntity();
					con.setTitle(has.get("title"));
					con.setUrl(has.get("url"));
					try {
						// parseInt throws NumberFormatException for a missing (null) or
						// non-numeric rmid; it is caught, rmid is left unset, and the entity is
						// still added.
						con.setRmid(Integer.parseInt(has.get("rmid")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					conList.add(con);
				}
				break;
			case XmlPullParser.TEXT:
				text = pullParser.getText();
				// Text beginning with a newline or made only of whitespace is dropped, and an
				// empty child element stores nothing.
				if (has != null && !text.startsWith("\n") && text.trim().length() != 0) {
					// Hashtable refuses null keys and values. Text met before any record tag
					// is skipped, because the map is still null.
					has.put(s, text);
					Log.d("asd", s + " = ** = " + text);
				}
				break;
			}
			// next() throws on malformed XML, and the exception propagates out of the method; the
			// loop ends at END_DOCUMENT.
			event = pullParser.next();
		}
		return conList;
	}

	/**
	 * Same loop as getContentList, turning each item into a JiBing whose eight fields are copied
	 * as strings with no parsing, so no record can fail here; keys absent from the item become
	 * null.
	 */
	public static List<JiBing> getZiZhenList(String xml) throws Exception {
		List<JiBing> conList = new ArrayList<JiBing>();
		JiBing zizhen = null;
		// 解析器
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		int event = pullParser.getEventType();
		// 节点名
		String nodeName;
		String n = "item";
		String text = null;
		// 文本所属的标签名（最近一次开始或结束的标签）
		String s = null;
		Hashtable<String, String> has = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				nodeName = pullParser.getName();
				s = pullParser.getName();
				if (nodeName.equalsIgnoreCase(n)) {
					has = new Hashtable<String, String>();
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = pullParser.getName();
				s = nodeName;
				if (nodeName.equalsIgnoreCase(n)) {
					zizhen = new JiBing();
					zizhen.setId(has.get("id"));
					zizhen.setTid(has.get("tid"));
					zizhen.setKeshi(has.get("keshi"));
					zizhen.setExplain(has.get("explain"));
					zizhen.setJbexplain(has.get("jbexplain"));
					zizhen.setPic(has.get("pic"));
					zizhen.setCanshu(has.get("canshu"));
					zizhen.setJibie(has.get("jibie"));
					conList.add(zizhen);
				}
				break;
			case XmlPullParser.TEXT:
				text = pullParser.getText();
				// Text such as a newline followed by x is skipped whole, not trimmed, because only
				// its first character is checked.
				if (has != null && !text.startsWith("\n") && text.trim().length() != 0) {
					has.put(s, text);
					Log.d("asd", s + " = ** = " + text);
				}
				break;
			}
			event = pullParser.next();
		}
		return conList;
	}

	/**
	 * Reads each yeedao record into a ConEntity with the user fields. The XML key names differ
	 * from the setters: faceurl goes to setUrl, roundnum to setCircle and daynum to
	 * setCollectDays.
	 */
	public static List<ConEntity> getRegisterList(String xml) throws Exception {
		List<ConEntity> conList = new ArrayList<ConEntity>();
		ConEntity con = null;
		// 解析器
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		int event = pullParser.getEventType();
		// 节点名
		String nodeName;
		// The record tag is yeedao here, so an item element inside it is treated as an ordinary
		// child and its text is stored under the key item.
		String n = "yeedao";
		String text = null;
		// 文本所属的标签名（最近一次开始或结束的标签）
		String s = null;
		Hashtable<String, String> has = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				nodeName = pullParser.getName();
				s = pullParser.getName();
				if (nodeName.equalsIgnoreCase(n)) {
					has = new Hashtable<String, String>();
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = pullParser.getName();
				s = nodeName;
				if (nodeName.equalsIgnoreCase(n)) {
					con = new ConEntity();
					con.setRmsg(has.get("rmsg"));
					con.setUrl(has.get("faceurl"));
					con.setUname(has.get("uname"));
					con.setUsername(has.get("username"));
					con.setStartDate(has.get("startdate"));
					con.setCircle(has.get("roundnum"));
					con.setCollectDays(has.get("daynum"));
					con.setAge(has.get("age"));
					try {
						con.setRmid(Integer.parseInt(has.get("rmid")));
						// setUserid sits after the rmid parse in the same try, so when rmid is
						// missing or not numeric the uid value is not set either; the entity is
						// still added.
						con.setUserid(has.get("uid"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					conList.add(con);
				}
				break;
			case XmlPullParser.TEXT:
				text = pullParser.getText();
				if (has != null && !text.startsWith("\n") && text.trim().length() != 0) {
					has.put(s, text);
					Log.d("asd", s + " = ** = " + text);
				}
				break;
			}
			event = pullParser.next();
		}
		return conList;
	}

	/**
	 * Reads each item into a TModel, where cover fills setUrl and url fills setNextUrl. For
	 * example, <item><title>T</title><isurl>1</isurl><cover>c</cover><url>u</url></item> gives
	 * title T, isUrl 1, url c and nextUrl u.
	 */
	public static List<TModel> getCalendarList(String xml) throws Exception {
		List<TModel> conList = new ArrayList<TModel>();
		TModel con = null;
		// 解析器
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		int event = pullParser.getEventType();
		// 节点名
		String nodeName;
		String n = "item";
		String text = null;
		// 文本所属的标签名（最近一次开始或结束的标签）
		String s = null;
		Hashtable<String, String> has = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				nodeName = pullParser.getName();
				s = pullParser.getName();
				if (nodeName.equalsIgnoreCase(n)) {
					has = new Hashtable<String, String>();
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = pullParser.getName();
				s = nodeName;
				if (nodeName.equalsIgnoreCase(n)) {
					con = new TModel();
					con.setTitle(has.get("title"));
					con.setId(has.get("id"));
					try {
						// isurl is parsed only when present and non-empty, so an absent value
						// skips parsing without a stack trace; a non-numeric value such as yes
						// still throws, is caught, and leaves isUrl unset.
						if (has.get("isurl") != null
								&& has.get("isurl").length() != 0) {
							con.setIsUrl(Integer.parseInt(has.get("isurl")));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					con.setUrl(has.get("cover"));
					con.setNextUrl(has.get("url"));
					conList.add(con);
				}
				break;
			case XmlPullParser.TEXT:
				text = pullParser.getText();
				if (has != null && !text.startsWith("\n") && text.trim().length() != 0) {
					has.put(s, text);
					Log.d("asd", s + " = ** = " + text);
				}
				break;
			}
			event = pullParser.next();
		}
		return conList;
	}

	/**
	 * Reads each yeedao record into a ConEntity carrying only rmsg and the numeric rmid; other
	 * child values go into the map but are not used.
	 */
	public static List<ConEntity> getNickNameList(String xml) throws Exception {
		List<ConEntity> conList = new ArrayList<ConEntity>();
		ConEntity con = null;
		// 解析器
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		int event = pullParser.getEventType();
		// 节点名
		String nodeName;
		String n = "yeedao";
		String text = null;
		// 文本所属的标签名（最近一次开始或结束的标签）
		String s = null;
		Hashtable<String, String> has = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				nodeName = pullParser.getName();
				s = pullParser.getName();
				if (nodeName.equalsIgnoreCase(n)) {
					has = new Hashtable<String, String>();
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = pullParser.getName();
				s = nodeName;
				if (nodeName.equalsIgnoreCase(n)) {
					con = new ConEntity();
					con.setRmsg(has.get("rmsg"));
					try {
						// A missing rmid prints a stack trace, and the entity still carries rmsg.
						con.setRmid(Integer.parseInt(has.get("rmid")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					conList.add(con);
				}
				break;
			case XmlPullParser.TEXT:
				text = pullParser.getText();
				if (has != null && !text.startsWith("\n") && text.trim().length() != 0) {
					has.put(s, text);
					Log.d("asd", s + " = ** = " + text);
				}
				break;
			}
			event = pullParser.next();
		}
		return conList;
	}

	/**
	 * Uses the same yeedao record tag, field mapping and parsing as getRegisterList, including uid
	 * being skipped when rmid fails.
	 */
	public static List<ConEntity> getUuidList(String xml) throws Exception {
		List<ConEntity> conList = new ArrayList<ConEntity>();
		ConEntity con = null;
		// 解析器
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser pullParser = factory.newPullParser();
		pullParser.setInput(new ByteArrayInputStream(xml.getBytes()), "UTF-8");
		int event = pullParser.getEventType();
		// 节点名
		String nodeName;
		String n = "yeedao";
		String text = null;
		// 文本所属的标签名（最近一次开始或结束的标签）
		String s = null;
		Hashtable<String, String> has = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				nodeName = pullParser.getName();
				s = pullParser.getName();
				if (nodeName.equalsIgnoreCase(n)) {
					has = new Hashtable<String, String>();
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = pullParser.getName();
				s = nodeName;
				if (nodeName.equalsIgnoreCase(n)) {
					con = new ConEntity();
					con.setRmsg(has.get("rmsg"));
					con.setUrl(has.get("faceurl"));
					con.setUname(has.get("uname"));
					con.setUsername(has.get("username"));
					con.setStartDate(has.get("startdate"));
					con.setCircle(has.get("roundnum"));
					con.setCollectDays(has.get("daynum"));
					con.setAge(has.get("age"));
					try {
						con.setRmid(Integer.parseInt(has.get("rmid")));
						con.setUserid(has.get("uid"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					conList.add(con);
				}
				break;
			case XmlPullParser.TEXT:
				text = pullParser.getText();
				if (has != null && !text.startsWith("\n") && text.trim().length() != 0) {
					has.put(s, text);
					Log.d("asd", s + " = ** = " + text);
				}
				break;
			}
			event = pullParser.next();
		}
		return conList;
	}

}
