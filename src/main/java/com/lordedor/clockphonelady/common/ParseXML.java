/*
 * Turns XML text into lists of domain objects, one static method per record shape, all following
 * the same pull-parsing loop. Each method walks the parser's events once, starts a fresh key/value
 * table when the record element opens, files every non-blank text node under the name of the tag
 * seen just before it, and builds one object from that table when the record element closes.
 * Records are matched by a single tag name, either item or yeedao depending on the method, and
 * child values are looked up by exact key. All parser, table and list state lives in locals of the
 * call, so calls share nothing with each other.
 */
package com.lordedor.clockphonelady.common;

import android.util.Log;

import com.lordedor.clockphonelady.ultimate.domain.AllPlanInfo;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.domain.GuiMiLeiInfo;
import com.lordedor.clockphonelady.ultimate.domain.HuoDongInfo;
import com.lordedor.clockphonelady.ultimate.domain.MyInfo;
import com.lordedor.clockphonelady.ultimate.domain.NumberInfo;
import com.lordedor.clockphonelady.ultimate.domain.PlanTalkInfo;
import com.lordedor.clockphonelady.ultimate.domain.ReadingInfo;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoBean;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoMsg;
import com.lordedor.clockphonelady.ultimate.domain.ShakeInfo;
import com.lordedor.clockphonelady.ultimate.domain.Shopping_item;
import com.lordedor.clockphonelady.ultimate.domain.ShouYePlan;
import com.lordedor.clockphonelady.ultimate.domain.StarInfo;
import com.lordedor.clockphonelady.ultimate.view.main.shouye.BiaoPanData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Stateless holder of the parsing methods; nothing is created per instance, and each method builds
 * its own XmlPullParserFactory and parser on every call, so callers need no setup or call order.
 */
public class ParseXML {
	public static final String TAG = "ParserXML";

	/**
	 * 解析item节点,返回ConEntity列表
	 */
	public static List<ConEntity> getContentList(String xml) throws Exception {
		// Builds one ConEntity per item element from its title, url (stored as the face URL) and
		// rmid children. Trace for <list><item><title>A</title><rmid>7</rmid></item></list>: list
		// and item open, title sets name, text A is stored as title=A, rmid likewise gives rmid=7,
		// and the closing item tag builds an entity with title A, rmid 7 and a null face URL
		// because no url child was seen.
		final String NODE_NAME = "item";
		// 结果集合
		List<ConEntity> list = new ArrayList<ConEntity>();
		// Holds the name of the most recent start or end tag; the TEXT branch uses it as the key,
		// so a value is filed under the element whose tags surround it.
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		// getBytes encodes with the platform default charset while setInput below decodes as
		// UTF-8; on Android the default is UTF-8, so the two agree there. A null xml throws
		// NullPointerException here before any parsing starts.
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// Precondition: non-blank text may appear only inside a record element, because the
			// table stays null until the first item start tag and storing text before then throws
			// NullPointerException out of the method.
			switch (eventType) {
			// Only the record tag gets a new table, so fields never carry over from one record to
			// the next; child start tags just update name.
			case XmlPullParser.START_TAG:

				// With namespace awareness on, getName returns the local name without any prefix,
				// so a prefixed item tag still matches.
				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				// The closing tag also sets name, so after </title> the key stays title until the
				// next start tag; text placed between two sibling tags would be stored under the
				// earlier one.
				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ConEntity entity = new ConEntity();
					// 指定title
					entity.setTitle((String) entityHastable.get("title"));
					// 指定faceUrl
					entity.setFaceUrl((String) entityHastable.get("url"));
					// A missing rmid makes parseInt receive null and a non-numeric one such as 7a
					// fails to parse; either NumberFormatException is caught here, so the entity
					// is still added with rmid left unset.
					try {
						// 指定rmid
						entity.setRmid(Integer.parseInt((String) entityHastable
								.get("rmid")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				// Keeps text only if it is not whitespace-only and does not begin with a line
				// break. A value written as <title>\nHello</title> is therefore dropped entirely,
				// while indentation between tags is skipped by the isWhitespace check.
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					// Every stored pair is written to the debug log under the tag asd, one line
					// per child value.
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// The list keeps document order; input with no item element gives an empty list, and
		// malformed XML ends the call with the parser's exception instead of a partial list.
		return list;
	}

	/**
	 * 解析购物数据
	 */
	public static List<Shopping_item> getShopingList(String xml)
			throws Exception {
		// Builds one Shopping_item per item element from five string children; nothing is parsed
		// as a number, so a missing child only leaves that field null and never fails the record.
		final String NODE_NAME = "item";
		// 结果集合
		List<Shopping_item> list = new ArrayList<Shopping_item>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					Shopping_item entity = new Shopping_item();
					// 指定track_iid
					entity.setTrack_iid((String) entityHastable
							.get("track_iid"));
					// The picture is looked up under the key item_pictrue exactly, so the source
					// element must carry that spelling for this field to be filled.
					entity.setItem_picture((String) entityHastable
							.get("item_pictrue"));
					// 指定item_price
					entity.setItem_price((String) entityHastable
							.get("item_price"));
					entity.setItem_url((String) entityHastable.get("item_url"));
					entity.setItem_name((String) entityHastable
							.get("item_name"));
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				// A child that appears twice in one record is stored twice under the same key, so
				// the later text replaces the earlier one in the table.
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Returns every item in order; an item with none of the five children still yields an
		// entity whose fields are all null.
		return list;
	}

	/**
	 * 解析yeedao节点,返回ConEntity列表
	 */
	public static List<ConEntity> getRegisterList1(String xml) throws Exception {
		// Builds one ConEntity per yeedao element from rmsg, faceurl, uname, username, startdate,
		// roundnum, daynum, age, rmid and uid, the same mapping used by getRegisterList and
		// getUuidList.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<ConEntity> list = new ArrayList<ConEntity>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				// The record tag is matched ignoring case, so <YEEDAO> also opens a record, but
				// the table lookups below are case-sensitive: a child written as <RMSG> is stored
				// under RMSG and rmsg comes back null.
				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ConEntity entity = new ConEntity();
					// 指定rmsg
					entity.setRmsg((String) entityHastable.get("rmsg"));
					// 头像url
					entity.setFaceUrl((String) entityHastable.get("faceurl"));
					// 指定uname
					entity.setUname((String) entityHastable.get("uname"));
					// 指定username
					entity.setUsername((String) entityHastable.get("username"));
					// 指定startDate
					entity.setStartDate((String) entityHastable
							.get("startdate"));
					// 指定roundnum
					entity.setRoundnum((String) entityHastable
							.get("roundnum"));
					
					// 指定daynum
					entity.setDaynum((String) entityHastable.get("daynum"));
					// 指定age
					entity.setAge((String) entityHastable.get("age"));
					// uid is set inside the same try after rmid, so a failed rmid parse skips it.
					// Example: rmid x with uid 42 prints the NumberFormatException and adds an
					// entity whose uid is unset even though 42 was read.
					try {
						// 指定rmid
						entity.setRmid(Integer.parseInt((String) entityHastable
								.get("rmid")));
						// 指定uid
						entity.setUid((String) entityHastable.get("uid"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				// isWhitespace reports whether the current TEXT event holds only whitespace
				// characters, which is what separates real values from the indentation between
				// tags.
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * 解析yeedao节点,返回ConEntity列表
	 */
	public static List<ConEntity> getRegisterList(String xml) throws Exception {
		// Same record tag and field mapping as getRegisterList1 and getUuidList; each yeedao
		// element becomes one ConEntity.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<ConEntity> list = new ArrayList<ConEntity>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				// The entity is built only when the record's end tag arrives, so every child must
				// come before </yeedao>; any child absent from the record reaches its setter as
				// null.
				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ConEntity entity = new ConEntity();
					// 指定rmsg
					entity.setRmsg((String) entityHastable.get("rmsg"));
					// 头像url
					entity.setFaceUrl((String) entityHastable.get("faceurl"));
					// 指定uname
					entity.setUname((String) entityHastable.get("uname"));
					// 指定username
					entity.setUsername((String) entityHastable.get("username"));
					// 指定startDate
					entity.setStartDate((String) entityHastable.get("startdate"));
					// 指定roundnum
					entity.setRoundnum((String) entityHastable.get("roundnum"));
					// 指定daynum
					entity.setDaynum((String) entityHastable.get("daynum"));
					// 指定age
					entity.setAge((String) entityHastable.get("age"));
					// As in the other register parsers, uid depends on rmid parsing first; rmid 15
					// with uid 3 sets both, while a missing rmid leaves both unset.
					try {
						// 指定rmid
						entity.setRmid(Integer.parseInt((String) entityHastable
								.get("rmid")));
						// 指定uid
						entity.setUid((String) entityHastable.get("uid"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Records appear in the list in the order their closing tags occur in the input.
		return list;
	}

	/**
	 * 解析yeedao节点,返回MyInfo列表
	 */
	public static List<MyInfo> getMyInfos(String xml) throws Exception {
		// Builds one MyInfo per yeedao element from the jihua and post children, both kept as
		// strings with no parsing step that could fail.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<MyInfo> list = new ArrayList<MyInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					MyInfo entity = new MyInfo();
					// A record lacking jihua or post passes null to the matching setter rather
					// than skipping the record.
					entity.setJihua((String) entityHastable.get("jihua"));
					entity.setPost((String) entityHastable.get("post"));
					
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// An input with several yeedao elements yields one MyInfo each, in document order.
		return list;
	}

	/**
	 * 解析yeedao节点中的rmsg和rmid
	 */
	public static List<ConEntity> getNickNameList(String xml) throws Exception {
		// Builds a ConEntity per yeedao element carrying only rmsg and rmid; all other children
		// are collected into the table but never read.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<ConEntity> list = new ArrayList<ConEntity>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ConEntity entity = new ConEntity();
					// 指定rmsg
					entity.setRmsg((String) entityHastable.get("rmsg"));

					// A failed rmid parse is printed and swallowed, so the entity is still added
					// with just rmsg set; rmsg Hi with rmid 9 gives rmsg Hi and rmid 9.
					try {
						// 指定rmid
						entity.setRmid(Integer.parseInt((String) entityHastable
								.get("rmid")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Empty list when no yeedao element occurs in the input.
		return list;
	}

	/**
	 * 解析yeedao节点,返回ConEntity列表
	 */
	public static List<ConEntity> getUuidList(String xml) throws Exception {
		// Same field mapping as getRegisterList, including the rule that uid is set only after
		// rmid parses.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<ConEntity> list = new ArrayList<ConEntity>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ConEntity entity = new ConEntity();
					// 指定rmsg
					entity.setRmsg((String) entityHastable.get("rmsg"));
					// 头像url
					entity.setFaceUrl((String) entityHastable.get("faceurl"));
					// 指定uname
					entity.setUname((String) entityHastable.get("uname"));
					// 指定username
					entity.setUsername((String) entityHastable.get("username"));
					// 指定startDate
					entity.setStartDate((String) entityHastable.get("startdate"));
					// 指定roundnum
					entity.setRoundnum((String) entityHastable.get("roundnum"));
					// 指定daynum
					entity.setDaynum((String) entityHastable.get("daynum"));
					// 指定age
					entity.setAge((String) entityHastable.get("age"));
					// Example: rmid 21 and uid 8 set both fields; an absent rmid leaves rmid and
					// uid unset but keeps the eight string fields set above.
					try {
						// 指定rmid
						entity.setRmid(Integer.parseInt((String) entityHastable
								.get("rmid")));
						// 指定uid
						entity.setUid((String) entityHastable.get("uid"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * 解析yeedao节点中的psg
	 */
	public static List<ConEntity> getImageInfo(String xml) throws Exception {
		// Builds a ConEntity per yeedao element holding only psg; other children are read into the
		// table and ignored.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<ConEntity> list = new ArrayList<ConEntity>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ConEntity entity = new ConEntity();
					// An empty element such as <psg/> or <psg></psg> produces no TEXT event, so
					// the key is never stored and psg is set to null.
					entity.setPsg((String) entityHastable.get("psg"));

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * 解析item节点,返回RingInfoBean列表
	 */
	public static List<RingInfoBean> getRingInfoList(String xml)
			throws Exception {
		// Builds one RingInfoBean per item element, mostly under different property names: pinglun
		// goes to look, zhuanfa to share, good to top, cover to headUrl, username to autor and
		// pubdate to data.
		final String NODE_NAME = "item";
		// 结果集合
		List<RingInfoBean> list = new ArrayList<RingInfoBean>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					RingInfoBean entity = new RingInfoBean();
					entity.setTitle((String) entityHastable.get("title"));
					entity.setContent((String) entityHastable.get("content"));
					entity.setFlag((String) entityHastable.get(""));
					// The setter name differs from the XML key on this and the next several lines,
					// so renaming a property requires changing only the setter side, while
					// renaming an XML element requires changing the quoted key.
					entity.setLook((String) entityHastable.get("pinglun"));
					entity.setShare((String) entityHastable.get("zhuanfa"));
					entity.setTop((String) entityHastable.get("good"));
					entity.setHeadUrl((String) entityHastable.get("cover"));
					entity.setAutor((String) entityHastable.get("username"));
					entity.setData((String) entityHastable.get("pubdate"));
					entity.setPid((String) entityHastable.get("pid"));
					entity.setTid((String) entityHastable.get("tid"));
					// pid, tid and fid are copied as strings; none are converted to numbers, so
					// odd values cannot abort the record.
					entity.setFid((String) entityHastable.get("fid"));
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * 解析item节点,返回RingInfoMsg列表
	 */
	public static List<RingInfoMsg> getRingInfoMsgList(String xml)
			throws Exception {
		// Builds one RingInfoMsg per item element from cover, feedtime, msg, user, good, pid and
		// tid, all as strings.
		final String NODE_NAME = "item";
		// 结果集合
		List<RingInfoMsg> list = new ArrayList<RingInfoMsg>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					RingInfoMsg entity = new RingInfoMsg();
					// Each lookup is independent: a record with only msg and user yields an entity
					// with those two set and the other five null.
					entity.setCover((String) entityHastable.get("cover"));
					entity.setFeedtime((String) entityHastable.get("feedtime"));
					entity.setMsg((String) entityHastable.get("msg"));
					entity.setUser((String) entityHastable.get("user"));
					entity.setGood((String) entityHastable.get("good"));
					entity.setPid((String) entityHastable.get("pid"));
					entity.setTid((String) entityHastable.get("tid"));

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				// A comment node inside a value is not reported by next(), so text on either side
				// of it arrives as separate TEXT events and the later one replaces the earlier in
				// the table.
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * 解析item节点,返回ReadingInfo列表
	 */
	public static ArrayList<ReadingInfo> getReadInfoList(String xml)
			throws Exception {
		// Builds one ReadingInfo per item element from title, miaoshu, cover and url, and returns
		// the concrete ArrayList type.
		final String NODE_NAME = "item";
		// 结果集合
		ArrayList<ReadingInfo> list = new ArrayList<ReadingInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ReadingInfo entity = new ReadingInfo();
					entity.setTitle((String) entityHastable.get("title"));
					entity.setMiaoshu((String) entityHastable.get("miaoshu"));
					entity.setCover((String) entityHastable.get("cover"));
					entity.setUrl((String) entityHastable.get("url"));

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				// next() reports CDATA sections and entity references as TEXT, so a title written
				// as A &amp; B or inside a CDATA block reaches the table as the plain text A & B.
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * 解析item节点,返回AllPlanInfo列表
	 */
	public static ArrayList<AllPlanInfo> getAllPlanInfoList(String xml)
			throws Exception {
		// Builds one AllPlanInfo per item element from twelve string children, from gensui through
		// count, with no numeric conversion.
		final String NODE_NAME = "item";
		// 结果集合
		ArrayList<AllPlanInfo> list = new ArrayList<AllPlanInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				// Precondition: records must not nest; a second item opening inside an item
				// replaces the table, so the outer record's earlier children are lost and the
				// shared table is turned into an entity at each closing item tag.
				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					AllPlanInfo entity = new AllPlanInfo();
					entity.setGensui((String) entityHastable.get("gensui"));
					entity.setId((String) entityHastable.get("id"));
					entity.setCover((String) entityHastable.get("cover"));
					entity.setLehotitle((String) entityHastable.get("lehotitle"));
					entity.setPubdate((String) entityHastable.get("pubdate"));
					entity.setShijian((String) entityHastable.get("shijian"));
					entity.setUid((String) entityHastable.get("uid"));
					entity.setUsername((String) entityHastable.get("username"));
					entity.setZuofa((String) entityHastable.get("zuofa"));
					entity.setTianshu((String) entityHastable.get("tianshu"));
					entity.setDescription((String) entityHastable.get("description"));
					entity.setCount((String) entityHastable.get("count"));

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// An item element holding none of the twelve children still produces an AllPlanInfo with
		// every field null.
		return list;
	}

	/**
	 * 解析item节点,返回PlanTalkInfo列表
	 */
	public static ArrayList<PlanTalkInfo> getPlanTalkInfoList(String xml)
			throws Exception {
		// Builds one PlanTalkInfo per item element from cover, feedtime, msg and user, the same
		// keys as the first four read by getRingInfoMsgList.
		final String NODE_NAME = "item";
		// 结果集合
		ArrayList<PlanTalkInfo> list = new ArrayList<PlanTalkInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					PlanTalkInfo entity = new PlanTalkInfo();
					// Missing children map to null; extra children such as good or pid are stored
					// in the table and never read.
					entity.setCover((String) entityHastable.get("cover"));
					entity.setFeedtime((String) entityHastable.get("feedtime"));
					entity.setMsg((String) entityHastable.get("msg"));
					entity.setUser((String) entityHastable.get("user"));
					

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Returns the list even when it is empty; parse errors propagate to the caller instead.
		return list;
	}


	/**
	 * 解析yeedao节点中的rmid和qiandao
	 */
	public static List<NumberInfo> getQianNameList(String xml)
			throws Exception {
		// Builds one NumberInfo per yeedao element from the integer children rmid and qiandao.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<NumberInfo> list = new ArrayList<NumberInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					NumberInfo entity = new NumberInfo();
					
					// Both numbers are parsed in one try, in order: rmid 4 with qiandao 2 sets
					// both, while a missing or non-numeric rmid throws before qiandao is read,
					// leaving both unset although the entity is still added.
					try {
						// 指定rmid
						entity.setRmid(Integer.parseInt((String) entityHastable
								.get("rmid")));
						// 指定qiandao
						entity.setQiandao(Integer.parseInt((String) entityHastable
								.get("qiandao")));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// A document with two yeedao elements returns two NumberInfo objects in the order they
		// close.
		return list;
	}
	
	/**
	 * 解析item节点中的qid和qiandao
	 */
	public static List<NumberInfo> getNumberList(String xml)
			throws Exception {
		// Builds one NumberInfo per item element from the integer children qid and qiandao; rmid
		// is not read here.
		final String NODE_NAME = "item";
		// 结果集合
		List<NumberInfo> list = new ArrayList<NumberInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					NumberInfo entity = new NumberInfo();
					
					// qid is parsed before qiandao, so qid 12 with qiandao 3 sets 12 and 3, while
					// qid abc prints the exception and leaves qiandao unset too.
					try {
						
						// 指定qid
						entity.setQid(Integer.parseInt((String) entityHastable
								.get("qid")));
						// 指定qiandao
						entity.setQiandao(Integer.parseInt((String) entityHastable
								.get("qiandao")));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Every item is added even when its numbers failed to parse, so the list length equals the
		// number of item elements.
		return list;
	}


	/**
	 * 解析item节点中的url和title
	 */
	public static List<ShakeInfo> getShakeInfoList(String xml)
			throws Exception {
		// Builds one ShakeInfo per item element from its url and title children, both as strings.
		final String NODE_NAME = "item";
		// 结果集合
		List<ShakeInfo> list = new ArrayList<ShakeInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ShakeInfo entity = new ShakeInfo();
					
					
					// Only url and title are read from the table; a record missing either gets
					// null for that field.
					entity.setUrl((String) entityHastable
								.get("url"));
					entity.setTitle((String) entityHastable
								.get("title"));

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		return list;
	}


	/**
	 * 解析item节点中的count和jihua
	 */
	public static List<ShouYePlan> getShouYePlan(String xml)
			throws Exception {
		// Builds one ShouYePlan per item element from count and jihua; count stays a string, so a
		// non-numeric count is accepted here unchanged.
		final String NODE_NAME = "item";
		// 结果集合
		List<ShouYePlan> list = new ArrayList<ShouYePlan>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					ShouYePlan entity = new ShouYePlan();
					
					
					// Lookups use the lowercase keys exactly, so <Count> would be stored under
					// Count and this field would be null.
					entity.setCount((String) entityHastable
								.get("count"));
					entity.setJihua((String) entityHastable
								.get("jihua"));

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * 解析yeedao节点,返回BiaoPanData列表
	 */
	public static ArrayList<BiaoPanData> getBiaoPanDatas(String xml)
			throws Exception {
		// Builds one BiaoPanData per yeedao element from six string children and one integer,
		// zhiliang.
		final String NODE_NAME = "yeedao";
		// 结果集合
		ArrayList<BiaoPanData> list = new ArrayList< BiaoPanData>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					BiaoPanData entity = new  BiaoPanData();
					entity.setCity((String) entityHastable.get("city"));
					entity.setQiwen((String) entityHastable.get("qiwen"));
					entity.setTianqi((String) entityHastable.get("tianqi"));
					entity.setChengdu((String) entityHastable.get("chengdu"));
					entity.setTishi((String) entityHastable.get("tishi"));
					entity.setFengxiang((String) entityHastable.get("fengxiang"));
					// The zhiliang parse is outside any try: zhiliang 85 sets 85, but an absent or
					// non-numeric value throws NumberFormatException out of the method, so the
					// caller receives no list at all, not even the records already built.
					entity.setZhiliang(Integer.parseInt((String) entityHastable.get("zhiliang")));

					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Returned only when every record's zhiliang parsed; the list then holds one entry per
		// yeedao element.
		return list;
	}

	/**
	 * 解析yeedao节点,返回StarInfo列表
	 */
	public static ArrayList<StarInfo> getStatInfo(String xml)
			throws Exception {
		// Builds one StarInfo per yeedao element from nine string children: flag, title, addtime,
		// aiqing, fromtime, totime, jiankang, pic and url.
		final String NODE_NAME = "yeedao";
		// 结果集合
		ArrayList<StarInfo> list = new ArrayList<StarInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					StarInfo entity = new  StarInfo();
					// All nine values are copied as text, so the time fields keep whatever format
					// the XML carries and nothing here can fail on their content.
					entity.setFlag((String) entityHastable.get("flag"));
					entity.setTitle((String) entityHastable.get("title"));
					entity.setAddtime((String) entityHastable.get("addtime"));
					entity.setAiqing((String) entityHastable.get("aiqing"));
					entity.setFromtime((String) entityHastable.get("fromtime"));
					entity.setTotime((String) entityHastable.get("totime"));
					entity.setJiankang((String) entityHastable.get("jiankang"));
					entity.setPic((String) entityHastable.get("pic"));
					entity.setUrl((String) entityHastable.get("url"));
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Returns the StarInfo objects in document order; none are skipped, even when all their
		// children are missing.
		return list;
	}
	
	/**
	 * 解析item节点,返回HuoDongInfo列表
	 */
	public static List<HuoDongInfo> getHuoDongInfo(String xml)
			throws Exception {
		// Builds one HuoDongInfo per item element from aid, title, url, count, username and
		// miaoshu, all kept as strings.
		final String NODE_NAME = "item";
		// 结果集合
		List<HuoDongInfo> list = new ArrayList<HuoDongInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了item内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
					HuoDongInfo entity = new HuoDongInfo();
					// aid and count are stored as text, so any value is accepted without a
					// conversion step.
					entity.setAid((String) entityHastable.get("aid"));
					entity.setTitle((String) entityHastable.get("title"));
					entity.setUrl((String) entityHastable.get("url"));
					entity.setCount((String) entityHastable.get("count"));
					entity.setUsername((String) entityHastable.get("username"));
					entity.setMiaoshu((String) entityHastable.get("miaoshu"));
				
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Empty list when the input holds no item element.
		return list;
	}
	
	
	/**
	 * 解析yeedao节点中的list1到list14
	 */
	public static List<GuiMiLeiInfo> getGuiMiLeiInfos(String xml)
			throws Exception {
		// Builds one GuiMiLeiInfo per yeedao element from the fourteen children list1 through
		// list14.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<GuiMiLeiInfo> list = new ArrayList<GuiMiLeiInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
				GuiMiLeiInfo entity = new GuiMiLeiInfo();
				// Each of the fourteen keys is read on its own: a record holding only list1 and
				// list3 gets those two values and null for the other twelve.
				entity.setList1((String) entityHastable.get("list1"));
				entity.setList2((String) entityHastable.get("list2"));
				entity.setList3((String) entityHastable.get("list3"));
				entity.setList4((String) entityHastable.get("list4"));
				entity.setList5((String) entityHastable.get("list5"));
				entity.setList6((String) entityHastable.get("list6"));
				entity.setList7((String) entityHastable.get("list7"));
				entity.setList8((String) entityHastable.get("list8"));
				entity.setList9((String) entityHastable.get("list9"));
				entity.setList10((String) entityHastable.get("list10"));
				entity.setList11((String) entityHastable.get("list11"));
				entity.setList12((String) entityHastable.get("list12"));
				entity.setList13((String) entityHastable.get("list13"));
				entity.setList14((String) entityHastable.get("list14"));
				
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Returns one entry per yeedao element; the user, count, cover, pubdate and msg properties
		// are not set by this method.
		return list;
	}
	/**
	 * 解析yeedao节点中的user、count、cover、pubdate和msg
	 */
	public static List<GuiMiLeiInfo> getGuiMiLeiInfo(String xml)
			throws Exception {
		// Builds GuiMiLeiInfo objects from a different set of children than getGuiMiLeiInfos:
		// user, count, cover, pubdate and msg, leaving list1 through list14 unset.
		final String NODE_NAME = "yeedao";
		// 结果集合
		List<GuiMiLeiInfo> list = new ArrayList<GuiMiLeiInfo>();
		String name = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// 设置名字空间的解析状态
		factory.setNamespaceAware(true);
		// 通过XmlPullParserFactory 创建XmlPullParser 解析器
		XmlPullParser parser = factory.newPullParser();

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				xml.getBytes());

		// 设置输入流及编码,步骤就是把数据输入流交由给解析器处理
		parser.setInput(inputStream, "UTF-8");
		// 获取当前的解析事件
		int eventType = parser.getEventType();
		// 存放当前节点下各子节点的值
		Hashtable<String, String> entityHastable = null;

		// 判断下解析是否到文档的末尾
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:

				name = parser.getName();

				// 如果当前节点的名称相等于NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 说明解析到了yeedao内部去了
					entityHastable = new Hashtable();
				}
				break;
			case XmlPullParser.END_TAG:

				name = parser.getName();

				// 如果当前的节点名称是NODE_NAME
				if (name.equalsIgnoreCase(NODE_NAME)) {
					// 创建实体对象
				GuiMiLeiInfo entity = new GuiMiLeiInfo();
				// These five lookups share the record's table, so a child named list1 in this
				// input is stored but never copied to the entity.
				entity.setUser((String) entityHastable.get("user"));
				entity.setCount((String) entityHastable.get("count"));
				entity.setCover((String) entityHastable.get("cover"));
				entity.setPubdate((String) entityHastable.get("pubdate"));
				entity.setMsg((String) entityHastable.get("msg"));
				
				
					// 将实体对象加入到list中
					list.add(entity);
				}

				break;
			// 如果判断当前节点,是结束节点,另外一种判断方式
			case XmlPullParser.END_DOCUMENT:
				name = null;
				break;
			// 如果判断当前节点,是内容节点
			case XmlPullParser.TEXT:
				// 获取内容的值
				String value = parser.getText();
				if (!value.startsWith("\n") && !parser.isWhitespace()) {
					// 把解析获取到的键值,放到Map集合中
					entityHastable.put(name, value);
					Log.d("asd", name + " = ** = " + value);
				}
				break;
			}
			// 循环结束之前,设置下一个节点
			eventType = parser.next();
		}
		// Same ordering and empty-input behaviour as the other methods: document order, and an
		// empty list when no yeedao element occurs.
		return list;
	}
}
