/*
 * Feeds ParseXML replies built with Xml.record and Xml.list, in the form the local server writes
 * them. Each test checks that a parser maps the reply keys onto the bean getters, including keys
 * whose names differ from the getter's.
 */
package com.lordedor.clockphonelady.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.ultimate.domain.GuiMiLeiInfo;
import com.lordedor.clockphonelady.ultimate.domain.RingInfoBean;
import com.lordedor.clockphonelady.ultimate.domain.Shopping_item;
import com.lordedor.clockphonelady.ultimate.view.main.shouye.BiaoPanData;
import com.lordedor.server.Xml;

/** The records of ParseXML, read from replies in the form the local server writes them. */
@RunWith(RobolectricTestRunner.class)
public class ParseXMLTest {

	@Test
	public void accountRecordsKeepUidOnlyWithANumericRmid() throws Exception {
		// Xml.record takes a tag followed by key and value pairs; the numeric rmid is parsed to
		// the int 7.
		ConEntity user = ParseXML.getUuidList(Xml.record("yeedao", "rmid", "7", "uid", "u7",
				"uname", "小美", "startdate", "2014-3-5", "roundnum", "28", "daynum", "5")).get(0);
		assertEquals(7, user.getRmid());
		assertEquals("u7", user.getUid());
		assertEquals("小美", user.getUname());
		assertEquals("28", user.getRoundnum());
		// With rmid x, which is not a number, the record still parses but its uid is left null.
		ConEntity bad = ParseXML.getUuidList(Xml.record("yeedao", "rmid", "x", "uid", "u7")).get(0);
		assertNull(bad.getUid());
	}

	@Test
	public void itemListsFillTheirBeans() throws Exception {
		// Records are joined by plain concatenation inside one list. The second has no rmid and
		// still gives a bean, whose url comes back through getFaceUrl.
		List<ConEntity> content = ParseXML.getContentList(Xml.list(
				Xml.record("item", "title", "经期饮食", "url", "http://content.example/a1", "rmid", "1")
				+ Xml.record("item", "title", "经期运动", "url", "http://content.example/a2")));
		assertEquals(2, content.size());
		assertEquals("http://content.example/a2", content.get(1).getFaceUrl());

		// The key is spelled item_pictrue as in the reply, and getItem_picture returns its value.
		Shopping_item product = ParseXML.getShopingList(Xml.list(Xml.record("item", "track_iid", "9",
				"item_pictrue", "http://content.example/p.png", "item_price", "19.90", "item_name", "红糖"))).get(0);
		assertEquals("http://content.example/p.png", product.getItem_picture());
		assertEquals("19.90", product.getItem_price());

		RingInfoBean post = ParseXML.getRingInfoList(Xml.list(Xml.record("item", "title", "求助",
				"pinglun", "3", "zhuanfa", "1", "good", "5", "username", "小丽", "pubdate", "2014-3-5", "pid", "11", "fid", "49"))).get(0);
		// pinglun is read back through getLook and username through getAutor.
		assertEquals("3", post.getLook());
		assertEquals("小丽", post.getAutor());
		assertEquals("49", post.getFid());
	}

	@Test
	public void yeedaoRecordsFillTheirBeans() throws Exception {
		GuiMiLeiInfo lists = ParseXML.getGuiMiLeiInfos(Xml.record("yeedao", "list1", "最新一句", "list14", "末行")).get(0);
		assertEquals("最新一句", lists.getList1());
		assertEquals("末行", lists.getList14());
		assertEquals("12", ParseXML.getMyInfos(Xml.record("yeedao", "jihua", "2", "post", "12")).get(0).getPost());
		BiaoPanData weather = ParseXML.getBiaoPanDatas(Xml.record("yeedao", "city", "北京", "qiwen", "20℃",
				"zhiliang", "75")).get(0);
		// zhiliang is parsed to the int 75.
		assertEquals(75, weather.getZhiliang());
		assertEquals("北京", weather.getCity());
		assertEquals("爱情顺利", ParseXML.getStatInfo(Xml.record("yeedao", "title", "白羊座", "aiqing", "爱情顺利")).get(0).getAiqing());
	}
}
