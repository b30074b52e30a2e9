/*
 * Runs MainActivity's home tab against the local server. open() first saves a 28-day cycle with a
 * 5-day period, placed so that today falls on a chosen cycle day. Tests read TextViews through the
 * ClockActivity behind the current tab and wait for server-filled fields with Wait.until. They
 * take started intents to check what each click opens: weather, notice, shop pages, star sign,
 * mood and reply summary, the cycle gallery and each phase's text.
 */
package com.lordedor.clockphonelady.ultimate.view.main;

import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.Activity_Shengli_Suggestion;
import com.lordedor.clockphonelady.ultimate.view.second.Days;
import com.lordedor.clockphonelady.ultimate.view.second.StarActivity;
import com.lordedor.clockphonelady.ultimate.view.second.WebViewAct;
import com.lordedor.server.LocalServer;
import com.lordedor.server.RingScripts;

/** The home tab (至美, ClockActivity) inside MainActivity, with the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;
	private ClockActivity home;

	@Before
	public void setUp() {
		LocalServer.start();
		// location.city is a system property that outlives a test, so it is cleared before each
		// one; only the weather test sets it.
		System.clearProperty("location.city");
	}

	/** Opens the app's main screen with a 28-day cycle (5 days' period) on its day cycleDay (1-based). */
	private void open(String uid, int cycleDay) {
		Calendar start = Calendar.getInstance();
		// The start date is moved back cycleDay - 1 days, so cycleDay 1 starts today and cycleDay
		// 28 started 27 days ago, which makes today the last day of the cycle.
		start.add(Calendar.DATE, 1 - cycleDay);
		// The date is saved zero-padded as yyyy-MM-dd, and the uid is set on every call so each
		// test works on its own records.
		app.getSharedPreferences("userinfo", 0).edit().putString("uid", uid).putString("daynum", "5")
				.putString("roundnum", "28").putString("startdate", new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()))
				.commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home tab's view belongs to the embedded ClockActivity, so the context of one of its
		// TextViews is cast to it.
		home = (ClockActivity) main.mth.getCurrentView().findViewById(R.id.tv_time_2).getContext();
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private void waitForText(final int id) throws Exception {
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// Text that is blank after trimming counts as not yet filled.
				return text(id).trim().length() > 0;
			}
		});
	}

	private void waitFor(final int id, final String expected) throws Exception {
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(id).equals(expected);
			}
		});
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** The first product shown: its name and label, after the list came. */
	private String firstProduct() throws Exception {
		final ListView list = (ListView) home.findViewById(R.id.lv_shangpin);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// The row is built straight from the adapter rather than read from the list, so it exists
		// whether or not the list has laid out its rows.
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.tv_shangpin_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_biaoqian)).getText();
	}

	@Test
	public void todayWeatherNoticeTaobaoAndProducts() throws Exception {
		// The property stands for the located city; the second open below runs without it to show
		// the cached weather.
		System.setProperty("location.city", "上海市");
		open("home1", 1);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH) + "日", text(R.id.tv_time_3));
		waitForText(R.id.tv_tianqi);
		assertEquals("上海市", text(R.id.tv_city));
		assertEquals("5℃~11℃ 多云 东风2级", text(R.id.tv_tianqi));
		assertEquals("PM2.5 42 优", text(R.id.tv_wuran));
		assertEquals(" 早晚温差大，注意添衣", text(R.id.tv_remind));

		waitForText(R.id.tv_faxian);
		assertEquals("冬季养生讲座开讲啦", text(R.id.tv_faxian));
		home.findViewById(R.id.tv_huodongdetail).performClick();
		Intent page = started();
		assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
		assertEquals("http://content.example/notice/2.html", page.getStringExtra("html"));

		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return home.findViewById(R.id.ib_shopping).hasOnClickListeners();
			}
		});
		home.findViewById(R.id.ib_shopping).performClick();
		assertEquals("http://content.example/taobao?from=app&page=home", started().getStringExtra("html"));

		assertEquals("暖宫贴（10片装） 日用品", firstProduct());
		ListView list = (ListView) home.findViewById(R.id.lv_shangpin);
		// Row 1 is clicked with a null view; it opens the advice page for item 102 with the
		// product name as the tag.
		list.performItemClick(null, 1, 1);
		page = started();
		assertEquals("http://content.example/advice_page.php?item=102", page.getStringExtra("html"));
		assertEquals("红糖姜茶", page.getStringExtra("tag"));

		// no city located: the last weather shows from the cache
		System.clearProperty("location.city");
		open("home1", 1);
		waitForText(R.id.tv_tianqi);
		assertEquals("上海市", text(R.id.tv_city));
		assertEquals("PM2.5 42 优", text(R.id.tv_wuran));
	}

	@Test
	public void starSignFirstPicksThenOpensItsPage() throws Exception {
		open("home2", 1);
		// With no sign chosen yet, the click opens the picker. After position 4 is picked, the
		// same click opens the sign's page with id 5, one more than the position.
		home.findViewById(R.id.rl_xingzuo).performClick();
		Intent pick = started();
		assertEquals(StarActivity.class.getName(), pick.getComponent().getClassName());
		StarActivity star = Robolectric.buildActivity(StarActivity.class, pick).setup().get();
		((GridView) star.findViewById(R.id.star_grid)).performItemClick(null, 4, 4);
		waitForText(R.id.star_love);
		assertEquals("狮子座", text(R.id.star_title));
		assertEquals("桃花运旺，魅力十足", text(R.id.star_love));
		assertEquals("避免久坐，多走动", text(R.id.stat_health));
		home.findViewById(R.id.rl_xingzuo).performClick();
		Intent page = started();
		assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
		assertEquals("http://mobile.wellness-service.example/xingzuo/xiangxi.php?id=5", page.getStringExtra("html"));
	}

	@Test
	public void recordCountMoodSmsTabsAndMenu() throws Exception {
		// A post in category 50 is added under uid home3 so it counts as this user's own; replies
		// to it are added later by its tid.
		RingScripts.Post post = RingScripts.add("50", null, "小兰", "2014-06-01 08:00", "他不回我消息", "怎么办", 0);
		post.uid = "home3";
		open("home3", 1);
		assertEquals("今天还没有记录", text(R.id.tv_title04));
		// no one has replied yet
		waitFor(R.id.tv_xq_jilu_1, "还没有姐妹在倾听!");
		assertEquals("暂时没有回复", text(R.id.tv_xq_jilu_3));
		home.findViewById(R.id.rl_jilu_1).performClick();
		Intent sms = started();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("今天怀孕的几率相当低", sms.getStringExtra("sms_body"));

		home.findViewById(R.id.btn_note).performClick();
		assertEquals(MainActivity.TAB_JILU, main.mth.getCurrentTabTag());
		Calendar now = Calendar.getInstance();
		// Two fields, mood and weight, are recorded for today, and the tab later reports them as 2
		// items; Calendar months count from 0, hence the + 1.
		Days.record("home3", now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
				+ now.get(Calendar.DAY_OF_MONTH), "xinqing", "3", "weight", "45.50");
		// There are three replies from two distinct names, so the summary counts 2 listeners, not
		// 3.
		RingScripts.add("50", post.tid, "晴天", "2014-06-01 09:00", null, "多沟通", 0);
		RingScripts.add("50", post.tid, "阿月", "2014-06-01 10:00", null, "别急", 0);
		RingScripts.add("50", post.tid, "晴天", "2014-06-01 11:00", null, "再等等", 0);
		home.findViewById(R.id.ll_jilu_xq).performClick();
		assertEquals(MainActivity.TAB_GUIMIQUAN, main.mth.getCurrentTabTag());
		// back on the home tab, it shows the new records and replies
		MainActivity.changeTab(0);
		// Switching back and idling the looper lets the tab show the new record and replies.
		ShadowLooper.idleMainLooper();
		assertEquals("今天记录了 2 项", text(R.id.tv_title04));
		waitFor(R.id.tv_xq_jilu_1, "2位闺蜜在倾听");
		assertEquals("晴天", text(R.id.tv_xq_jilu_2));
		assertEquals(" 《他不回我消息》", text(R.id.tv_xq_jilu_4));

		// The menu frame stays hidden until the menu button on the home tab is pressed.
		assertTrue(!main.findViewById(R.id.menu_frame).isShown());
		home.findViewById(R.id.ib_clock_menu).performClick();
		assertTrue(main.findViewById(R.id.menu_frame).isShown());
	}

	@Test
	public void aDayOfTheCycleOpensItsHandbook() throws Exception {
		open("home4", 1);
		Gallery gallery = (Gallery) home.findViewById(R.id.gallery);
		// Position 1 starts nothing, while position 10 opens the handbook with the list size and
		// that position.
		gallery.performItemClick(null, 1, 1);
		assertNull(started());
		gallery.performItemClick(null, 10, 10);
		Intent day = started();
		assertEquals(Activity_Shengli_Suggestion.class.getName(), day.getComponent().getClassName());
		assertEquals(34, day.getIntExtra("list_size", 0));
		assertEquals(10, day.getIntExtra("position", 0));
		// the handbook line opens the day shown: today, the cycle's first day
		firstProduct();
		// firstProduct above is called only to wait for the server data. Today is cycle day 1,
		// which the handbook opens at position 3, the day plus 2.
		home.findViewById(R.id.tv_notify).performClick();
		assertEquals(3, started().getIntExtra("position", 0));
	}

	/** Each phase's first and last day: today's line, the chance, the day's label and the products. */
	@Test
	public void phasesAtTheirEdges() throws Exception {
		// Each row holds a cycle day, today's line, the chance, the gallery label and the first
		// product. The edges follow from a 5-day period in 28 days: day 9 is follicular day 9 - 5
		// = 4, day 19 is ovulation day 19 - 9 = 10, and day 28 is luteal day 28 - 19 = 9.
		Object[][] days = { { 5, "月经开始第5天", "相当低", "月经期", "暖宫贴（10片装） 日用品" },
				{ 6, "卵泡期第1天", "较低", "卵泡期", "蛋白营养粉 保健品" }, { 9, "卵泡期第4天", "较低", "卵泡期", "蛋白营养粉 保健品" },
				{ 10, "排卵期第1天", "相当高", "排卵期", "排卵试纸（20条） 保健品" },
				{ 19, "排卵期第10天", "相当高", "排卵期", "排卵试纸（20条） 保健品" },
				{ 20, "黄体期第1天", "低", "黄体期", "薰衣草精油 化妆品" }, { 28, "黄体期第9天", "低", "黄体期", "薰衣草精油 化妆品" } };
		for (Object[] day : days) {
			open("home5", (Integer) day[0]);
			// The day is prefixed to both sides so a failing assertion names the day.
			String shown = day[0] + ": ";
			assertEquals(shown + day[4], shown + firstProduct());
			assertEquals(shown + "预计今日是" + day[1], shown + text(R.id.tv_before));
			assertEquals(shown + day[2], shown + text(R.id.tv_message));
			RelativeLayout selected = (RelativeLayout) ((Gallery) home.findViewById(R.id.gallery)).getSelectedView();
			// The selected gallery cell holds the phase label as its second child.
			assertEquals(shown + day[3], shown + ((TextView) selected.getChildAt(1)).getText());
		}
		// the other days' looks: the last period day, the follicular, ovulation and luteal edges
		Gallery gallery = (Gallery) home.findViewById(R.id.gallery);
		// Adapter indices are cycle days plus 2, as with the handbook position: index 7 is day 5,
		// 8 and 11 are days 6 and 9, 12 and 21 are days 10 and 19, and 22 is day 20.
		int[][] looks = { { 7, R.drawable.img_yjq }, { 8, R.drawable.img_lp }, { 11, R.drawable.img_lp },
				{ 12, R.drawable.img_plq }, { 21, R.drawable.img_plq }, { 22, R.drawable.img_ht } };
		for (int[] look : looks) {
			// Each cell is built fresh from the adapter, so indices off screen can be checked as
			// well.
			View cell = gallery.getAdapter().getView(look[0], null, gallery);
			assertEquals("index " + look[0], look[1], shadowOf(cell.getBackground()).getCreatedFromResId());
		}
	}
}
