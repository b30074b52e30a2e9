/*
 * Drives the personal page and the cloud-sync page under Robolectric against the in-memory local
 * server. Each test writes a uid into the "userinfo" preferences and seeds day records or server
 * data for that uid. It then builds the activity and polls with Wait.until while background loads
 * fill the views. Finally it checks view text, started intents, server state and the phone's DAOs.
 * The uid in preferences must match the uid used when seeding, because data seeded under another
 * uid is expected not to appear.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.WoDeZiZhenActivity;
import com.lordedor.clockphonelady.WoDeZiZhenItem;
import com.lordedor.clockphonelady.ultimate.view.second.analysis.WeightActivity2;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.ultimate.view.second.calender.ShengliDao;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.server.CalendarScripts;
import com.lordedor.server.RingScripts;
import com.lordedor.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MineCloudTest {

	/**
	 * The "userinfo" preferences the pages read; tests write uid and islogin here before building
	 * or clicking, so the order of writes and clicks matters.
	 */
	private SharedPreferences sp;

	@Before
	public void setUp() {
		// start returns at once after its first call in the JVM, so calling it before every test
		// lets each test run alone.
		LocalServer.start();
		sp = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/**
	 * Reads a TextView's text with surrounding whitespace trimmed; the id must belong to a
	 * TextView or the cast throws.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void minePageShowsTheUserHerCountsAndOpensHerScreens() throws Exception {
		// Only m1's data should count: its two day records give the record counter 2, the m2
		// weight row is left out, and the two ring posts tagged m1 give daodao_num 2.
		sp.edit().putString("uid", "m1").putString("uname", "小红").commit();
		Days.record("m1", "2014-3-5", "weight", "46.00");
		Days.record("m1", "2014-3-6", "chuxue", "1");
		Days.record("m2", "2014-3-6", "weight", "50.00");
		// The uid is set on the object add returns, so the server attributes each post to m1.
		RingScripts.add("49", null, "小红", "2014-03-05 10:00", "经期能运动吗", "", 0).uid = "m1";
		RingScripts.add("46", null, "小红", "2014-03-06 10:00", "分享一个好方法", "", 0).uid = "m1";
		final MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();

		// The counters load in the background, so one counter is awaited before the others are
		// read; the counter with nothing seeded stays "0".
		Wait.until(() -> text(mine, R.id.daodao_num).equals("2"));
		assertEquals("0", text(mine, R.id.jihua_num));
		assertEquals("2", text(mine, R.id.jilu_num));
		assertEquals("小红", text(mine, R.id.tv_healthy_name));

		// With islogin unset the avatar opens LoginActivity; once islogin is true the same click
		// opens Personinfo, so the choice is made at click time.
		mine.findViewById(R.id.img_tx).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		sp.edit().putBoolean("islogin", true).commit();
		mine.findViewById(R.id.img_tx).performClick();
		assertEquals(Personinfo.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		mine.findViewById(R.id.ib_myhealthy_weigth).performClick();
		assertEquals(WeightActivity2.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

		// a pull below the header stretches it, letting go brings it back
		View header = mine.findViewById(R.id.rt_title);
		// The touch starts 200 px below the header's bottom and moves 150 px down. The header's
		// layout height must grow during the move and return exactly to its starting height on
		// ACTION_UP.
		int before = header.getHeight();
		float y = header.getBottom() + 200;
		long t = SystemClock.uptimeMillis();
		mine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		mine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + 150, 0));
		assertTrue(header.getLayoutParams().height > before);
		mine.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y + 150, 0));
		assertEquals(before, header.getLayoutParams().height);

		// The back button finishes the page.
		mine.findViewById(R.id.ib_back).performClick();
		assertTrue(mine.isFinishing());
	}

	@Test
	public void theSelfTestTileListsHerResultsAndOpensOne() throws Exception {
		sp.edit().putString("uid", "z1").commit();
		// Calling the self-test script directly stores one result for z1 before the page loads, so
		// the list later holds exactly one row.
		HttpUtil.requestByGet("http://m.app-host.example/app/v21/core1.php?id=1_0_0_0_1&bid=57&uid=z1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.ib_myhealthy_zizhen).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(WoDeZiZhenActivity.class.getName(), open.getComponent().getClassName());
		WoDeZiZhenActivity tests = Robolectric.buildActivity(WoDeZiZhenActivity.class, open).setup().get();
		ListView list = (ListView) tests.findViewById(R.id.listview_wodezizhen);
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// Clicking row 0 starts the detail page, whose diagnosis title loads in the background and
		// is awaited.
		list.performItemClick(null, 0, 0);
		WoDeZiZhenItem item = Robolectric.buildActivity(WoDeZiZhenItem.class,
				shadowOf(tests).getNextStartedActivity()).setup().get();
		Wait.until(() -> text(item, R.id.zhenduanjieguo_bztitle).equals("辨证:血寒证"));
	}

	@Test
	public void cloudSyncUploadsAllDaysWithTheirBleedingAndCountsBothSides() throws Exception {
		// Three days exist on the phone and none on the server. That gives cloud count 0, phone
		// count 3, "3" remaining, and the never-synced label.
		sp.edit().putString("uid", "c1").commit();
		Days.record("c1", "2014-5-1", "startdate", "1", "chuxue", "1");
		Days.record("c1", "2014-5-2", "chuxue", "1");
		Days.record("c1", "2014-5-9", "weight", "48.00");
		final Activity_Cloud cloud = Robolectric.buildActivity(Activity_Cloud.class).setup().get();
		Wait.until(() -> text(cloud, R.id.tv_remain).length() > 0);
		assertEquals("0", text(cloud, R.id.tv_count_cloud));
		assertEquals("3", text(cloud, R.id.tv_count_phone));
		assertEquals("剩余 3 条未同步", text(cloud, R.id.tv_remain));
		assertEquals("还未使用过云同步!", text(cloud, R.id.tv_last_time));

		// After the sync the server holds every day with its fields, and the phone's ShengliDao
		// keeps the bleeding flag for both bleeding days. The last-time label shows the stored
		// last_cloud value, and the counts converge to 3 and 0.
		cloud.findViewById(R.id.ib_cloud).performClick();
		Wait.until(() -> "同步完成!".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Map<String, String>> days = CalendarScripts.DAYS.get("c1");
		assertEquals("1", days.get("2014-5-1").get("startdate"));
		assertEquals("1", days.get("2014-5-2").get("chuxue"));
		assertEquals("48.00", days.get("2014-5-9").get("weight"));
		ShengliDao shengli = new ShengliDao(cloud);
		assertEquals("1", shengli.queryOne("c1", "2014-5-1").getChuxue());
		assertEquals("1", shengli.queryOne("c1", "2014-5-2").getChuxue());
		assertEquals(sp.getString("last_cloud", null), text(cloud, R.id.tv_last_time));
		Wait.until(() -> text(cloud, R.id.tv_count_cloud).equals("3"));
		Wait.until(() -> text(cloud, R.id.tv_remain).equals("剩余 0 条未同步"));
		// sentPlain is true only if one single plain-HTTP request held both "yun_" and "c1", so
		// this asserts that no such request went unencrypted.
		assertFalse(LocalServer.sentPlain("yun_", "c1"));
	}

	@Test
	public void downloadedDaysMergeIntoTheDaysOnThePhone() throws Exception {
		// The phone holds a weight and a bleeding flag for 6-3. The server gets a temperature for
		// 6-3 and one for 6-4, a day only it has. After the sync the phone keeps its own fields,
		// gains the server's, and reports 2 days.
		sp.edit().putString("uid", "c2").commit();
		Days.record("c2", "2014-6-3", "weight", "47.00", "chuxue", "1");
		// another phone of hers sent a temperature for that day and a day this phone lacks
		storeOnServer("c2", "2014-6-3", "temperature", "36.70");
		storeOnServer("c2", "2014-6-4", "temperature", "36.90");
		final Activity_Cloud cloud = Robolectric.buildActivity(Activity_Cloud.class).setup().get();
		cloud.findViewById(R.id.ib_cloud).performClick();
		Wait.until(() -> "同步完成!".equals(ShadowToast.getTextOfLatestToast()));

		CalenderDao dao = new CalenderDao(cloud);
		assertEquals("47.00", dao.queryOne("c2", "2014-6-3", "weight"));
		assertEquals("36.70", dao.queryOne("c2", "2014-6-3", "temperature"));
		assertEquals("1", dao.queryOne("c2", "2014-6-3", "chuxue"));
		assertEquals("36.90", dao.queryOne("c2", "2014-6-4", "temperature"));
		assertEquals(2, dao.queryAll("c2"));
	}

	/**
	 * The JSON is built by concatenation, so the arguments must not hold quotes or backslashes;
	 * LocalServer picks its reply by script name, whatever the host.
	 */
	private static void storeOnServer(String uid, String pubdate, String key, String value) throws Exception {
		HttpUtil.sendJson("http://app.example/13_calendarnotes.php",
				"{\"uid\":\"" + uid + "\",\"pubdate\":\"" + pubdate + "\",\"" + key + "\":\"" + value + "\"}");
	}
}
