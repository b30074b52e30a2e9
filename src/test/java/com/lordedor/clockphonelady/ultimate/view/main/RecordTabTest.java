/*
 * Robolectric tests of the record tab hosted in MainActivity. Each test taps the tab's grids,
 * checkboxes and dialogs, then checks the row in CalenderDao or ShengliDao, the text shown, the
 * copy that LocalServer keeps in CalendarScripts.DAYS, and the com.calender.changed broadcast.
 * setUp gives every test a fresh uid, so the local rows and server days of one test never reach
 * another; it also opens tab 1 and builds the day strings the helpers use. The helpers turn a day
 * number into a grid position, open a dialog and check its options, and poll the server map until
 * a posted value arrives or goes away.
 */
package com.lordedor.clockphonelady.ultimate.view.main;

import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suanfa;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suggestion;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalendarView;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.CalenderDao;
import com.lordedor.clockphonelady.ultimate.view.second.calender.ShengliBean;
import com.lordedor.clockphonelady.ultimate.view.second.calender.ShengliDao;
import com.lordedor.clockphonelady.ultimate.view.second.remind.RemindSettingActivity;
import com.lordedor.server.CalendarScripts;
import com.lordedor.server.LocalServer;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The record tab (记录) inside MainActivity: every record job of a day, stored, posted and shown. */
@RunWith(RobolectricTestRunner.class)
public class RecordTabTest {

	/**
	 * Counts setUp calls; together with System.nanoTime it keeps each test's uid distinct.
	 */
	private static int users;
	private Application app;
	private String uid;
	private MainActivity main;
	private CalendarActivity tab;
	private CalenderDao dao;
	/** Today, and a month before it as the grid names days ("yyyy-M-"). */
	private String today, last;

	@Before
	public void setUp() {
		LocalServer.start();
		app = RuntimeEnvironment.getApplication();
		// For example, the third setUp call gives "rec3" followed by the current nano time.
		uid = "rec" + (++users) + System.nanoTime();
		app.getSharedPreferences("userinfo", 0).edit().putString("uid", uid).putString("startdate", "2014-05-01")
				.putString("daynum", "5").putString("roundnum", "28").commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.changeTab(1);
		ShadowLooper.idleMainLooper();
		// The tab's activity is fetched from the LocalActivityManager by its tag, after the looper
		// has run the tab switch.
		tab = (CalendarActivity) main.mlam.getActivity(MainActivity.TAB_JILU);
		dao = new CalenderDao(app);
		Calendar c = Calendar.getInstance();
		// Months are made one-based and nothing is zero-padded, so the strings match the
		// "yyyy-M-d" keys the grid uses.
		today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
		// Calendar.add rolls the year back when the current month is January, so last then names
		// December of the year before; the tests reach that month with one press of btn_premonth.
		c.add(Calendar.MONTH, -1);
		last = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-";
	}

	private View view(int id) {
		return tab.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void click(int id) {
		view(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Taps an item of one of the tab's grids (the month, 生理期 or 生活). */
	private void item(int grid, int position) {
		GridView g = (GridView) view(grid);
		g.performItemClick(g.getChildAt(position), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** Taps a day of the month shown. */
	private void day(int d) {
		// getStartPositon is the cell of day 1, so in a month whose first day sits in cell 3, day
		// 5 is cell 3 + 5 - 1 = 7.
		item(R.id.gridview, ((CalendarView) ((GridView) view(R.id.gridview)).getAdapter()).getStartPositon() + d - 1);
	}

	/**
	 * Taps the item, takes the dialog it opened and clicks each given option in order; the caller
	 * then presses the dialog's own confirm button.
	 */
	private Dialog dialog(int grid, int position, int... checked) {
		item(grid, position);
		Dialog d = ShadowDialog.getLatestDialog();
		for (int id : checked) {
			d.findViewById(id).performClick();
		}
		return d;
	}

	private ShengliBean period(int d) {
		return new ShengliDao(app).queryOne(uid, last + d);
	}

	/** The period marks of days from..to of last month: s start, e end, b bleeding, - none. */
	private String marks(int from, int to) {
		StringBuilder s = new StringBuilder();
		for (int d = from; d <= to; d++) {
			ShengliBean b = period(d);
			// A start mark wins over an end mark, and an end mark wins over bleeding.
			s.append(b.getStartdate() != null ? "s" : b.getEnddate() != null ? "e" : b.getChuxue() != null ? "b" : "-");
		}
		return s.toString();
	}

	/** Waits until the server keeps value (null: nothing) under key for the day. */
	private void server(final String pubdate, final String key, final String value) throws Exception {
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// The server thread writes DAYS, so it is read under the same class lock; a
				// missing uid, day or key all count as null.
				synchronized (CalendarScripts.class) {
					Map<String, Map<String, String>> days = CalendarScripts.DAYS.get(uid);
					Map<String, String> day = days == null ? null : days.get(pubdate);
					String kept = day == null ? null : day.get(key);
					return value == null ? kept == null : value.equals(kept);
				}
			}
		});
	}

	private boolean broadcast() {
		// Scans every broadcast sent since start, or since the last clearBroadcastIntents.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.calender.changed".equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void periodStartAndEndFollowTheirRules() throws Exception {
		// After this press, day(3) below means day 3 of the month named by last.
		click(R.id.btn_premonth);
		day(3);
		// Item 0 of gv_select marks a start; with daynum 5 from setUp it fills days 3 to 7 as a
		// start, three bleeding days and an end.
		item(R.id.gv_select, 0);
		assertEquals("sbbbe", marks(3, 7));
		assertEquals(View.VISIBLE, view(R.id.yuejing_rl_1).getVisibility());
		server(last + 3, "startdate", "1");
		server(last + 7, "enddate", "1");
		assertFalse(LocalServer.sentPlain("13_calendarnotes", uid));

		// A start inside the bleeding days is refused. A start on day 10, three days after the
		// end, breaks the record rules, and an end on day 20, away from any period, is refused as
		// well.
		day(5);
		item(R.id.gv_select, 0);
		assertEquals("处于出血期,不能记录月经开始!", ShadowToast.getTextOfLatestToast());
		day(10);
		item(R.id.gv_select, 0);
		assertEquals("不能记录, 请查看记录规则!", ShadowToast.getTextOfLatestToast());
		day(20);
		item(R.id.gv_select, 1);
		assertEquals("如要记录当日行经，请先修改临近经期记录!", ShadowToast.getTextOfLatestToast());

		// the end moves into the bleeding days, out past them, and back a day
		day(5);
		item(R.id.gv_select, 1);
		assertEquals("sbe--", marks(3, 7));
		server(last + 7, "enddate", null);
		server(last + 5, "enddate", "1");
		day(8);
		item(R.id.gv_select, 1);
		assertEquals("sbbbbe", marks(3, 8));
		// Day 8 is still selected, so a second end tap makes day 7 the end again and leaves day 8
		// empty.
		item(R.id.gv_select, 1);
		assertEquals("sbbbe-", marks(3, 8));
		server(last + 8, "enddate", null);
		server(last + 7, "enddate", "1");
		assertEquals(View.GONE, view(R.id.yuejing_rl_2).getVisibility());

		// cancelling the start clears the period up to its end
		day(3);
		// Item 0 on a day that already holds a start cancels that start.
		item(R.id.gv_select, 0);
		assertEquals("-----", marks(3, 7));
		assertEquals(View.GONE, view(R.id.yuejing_rl_1).getVisibility());
		server(last + 3, "startdate", null);

		// a start before a period takes over the nearest one only
		day(10);
		// Starts on 10 and 20 build two five-day periods, 10–14 and 20–24. The start on 8 then
		// stretches only the first, to 8–14, which leaves "-----" from 15 to 19 and the second
		// period untouched.
		item(R.id.gv_select, 0);
		day(20);
		item(R.id.gv_select, 0);
		day(8);
		item(R.id.gv_select, 0);
		assertEquals("sbbbbbe-----sb", marks(8, 21));

		// a bleeding stretch with no end ahead refuses an end; its start still cancels
		new ShengliDao(app).updateShengli(uid, last + 24, null, null, "1");
		// Reset so that the toast read below can only come from the end tap on day 22.
		ShadowToast.reset();
		day(22);
		item(R.id.gv_select, 1);
		assertEquals("不能记录, 请查看记录规则!", ShadowToast.getTextOfLatestToast());
		// Cleared so that broadcast() below reports only the cancel on day 20.
		shadowOf(app).clearBroadcastIntents();
		day(20);
		item(R.id.gv_select, 0);
		assertEquals("-bbbb", marks(20, 24));
		// The record table's copy of the day loses its start as well, not only the period table's.
		assertNull(dao.queryAll(uid, last + 20).getStartdate());
		assertEquals(View.GONE, view(R.id.yuejing_rl_1).getVisibility());
		assertTrue(broadcast());
	}

	@Test
	public void bloodDischargeAndTemperatureAreSavedPostedAndShown() throws Exception {
		dialog(R.id.gv_select, 2, R.id.rb_jingxue_3, R.id.rb_xueliang2, R.id.rb_xuekuai_1, R.id.rb_tongjing_3)
				.findViewById(R.id.btn_ok).performClick();
		dialog(R.id.gv_select, 3, R.id.rb_baidai_color_2, R.id.rg_baidai_number_3, R.id.rb_baidai_qiwei_2,
				R.id.rb_baidai_nongdu_1, R.id.rb_baidai_xingzhuang_4).findViewById(R.id.btn_ok_baidai).performClick();
		Dialog wendu = dialog(R.id.gv_select, 4);
		((WheelView) wendu.findViewById(R.id.wendu_1)).setCurrentItem(2);
		((WheelView) wendu.findViewById(R.id.wendu_2)).setCurrentItem(25);
		wendu.findViewById(R.id.btn_ok_tiwen).performClick();
		ShadowLooper.idleMainLooper();

		CalenderBean bean = dao.queryAll(uid, today);
		assertEquals("3 2 1 3", bean.getColor() + " " + bean.getNumber() + " " + bean.getClot() + " " + bean.getTongjing());
		assertEquals("2 3 2 1 4", bean.getBaidaicolor() + " " + bean.getBaidainumber() + " " + bean.getBaidaiqiwei()
				+ " " + bean.getBaidainongdu() + " " + bean.getBaidaixingzhuang());
		assertEquals("鲜红 较少 较少 很疼", text(R.id.tv_content_3) + " " + text(R.id.tv_content_4) + " "
				+ text(R.id.tv_content_5) + " " + text(R.id.tv_content_6));
		assertEquals("黄 多 异味 清晰 泡沫状", text(R.id.tv_content_7) + " " + text(R.id.tv_content_8) + " "
				+ text(R.id.tv_content_9) + " " + text(R.id.tv_content_10) + " " + text(R.id.tv_content_11));
		assertEquals("37.25 ℃", text(R.id.tv_content_12));
		// The fifth grid item shows its changed marker once a temperature has been saved.
		assertEquals(View.VISIBLE, ((GridView) view(R.id.gv_select)).getChildAt(4)
				.findViewById(R.id.iv_gridview_change).getVisibility());
		// Posting happens off the main thread, so each server value is polled rather than read
		// once.
		server(today, "tongjing", "3");
		server(today, "baidaixingzhuang", "4");
		server(today, "temperature", "37.25");
		assertTrue(broadcast());
	}

	@Test
	public void lifeItemsAreSavedPostedAndShown() throws Exception {
		// radiobtn_4 switches the lower panel to the life grid, gv_shenghuo.
		click(R.id.radiobtn_4);
		assertEquals(View.VISIBLE, view(R.id.gv_shenghuo).getVisibility());
		dialog(R.id.gv_shenghuo, 0, R.id.rb_biyun_2).findViewById(R.id.btn_ok_tongfang).performClick();
		dialog(R.id.gv_shenghuo, 1, R.id.rb_dabian_color_2, R.id.rg_dabian_xingzhuang_3, R.id.rb_dabian_smell_2)
				.findViewById(R.id.btn_ok_dabian).performClick();
		// Item 2 opens no dialog; each tap toggles its mark, set here and cleared by the second
		// tap further down.
		item(R.id.gv_shenghuo, 2);
		// The weight dialog is confirmed without changes, and its starting value is what gives
		// 45.50 kg.
		dialog(R.id.gv_shenghuo, 3).findViewById(R.id.btn_ok_tizhong).performClick();
		dialog(R.id.gv_shenghuo, 4, R.id.rb_mianmo_3).findViewById(R.id.btn_ok_mianmo).performClick();
		Dialog sport = dialog(R.id.gv_shenghuo, 5, R.id.rb_yundong_swim);
		((WheelView) sport.findViewById(R.id.sports_1)).setCurrentItem(1);
		((WheelView) sport.findViewById(R.id.sports_2)).setCurrentItem(30);
		sport.findViewById(R.id.btn_ok_sports).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("安全套 黑//褐色 泥状 恶臭 45.50 kg 美白 1小时30分钟", text(R.id.tv_content_life_2) + " "
				+ text(R.id.tv_content_life_3) + " " + text(R.id.tv_content_life_4) + " " + text(R.id.tv_content_life_5)
				+ " " + text(R.id.tv_content_life_7) + " " + text(R.id.tv_content_life_8) + " " + text(R.id.tv_content_life_9));
		assertEquals(View.VISIBLE, view(R.id.rl_shenghuo_6).getVisibility());
		CalenderBean bean = dao.queryAll(uid, today);
		assertEquals("2 2 3 2 1 45.50 3 4", bean.getMeasure() + " " + bean.getBcolor() + " " + bean.getBform() + " "
				+ bean.getBsmell() + " " + bean.getAoye() + " " + bean.getWeight() + " " + bean.getMianmo() + " "
				+ bean.getSports());
		server(today, "measure", "2");
		server(today, "bsmell", "2");
		server(today, "weight", "45.50");
		server(today, "mianmo", "3");
		server(today, "sports", "4");
		server(today, "aoye", "1");

		item(R.id.gv_shenghuo, 2);
		assertEquals(View.GONE, view(R.id.rl_shenghuo_6).getVisibility());
		assertNull(dao.queryAll(uid, today).getAoye());
		server(today, "aoye", null);

		// Item 6 records nothing; it opens RemindSettingActivity.
		item(R.id.gv_shenghuo, 6);
		assertEquals(RemindSettingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void symptomsMoodAndNoteReachTheServerSetAndCleared() throws Exception {
		click(R.id.radiobtn_2);
		assertEquals(View.VISIBLE, view(R.id.ll_zhengzhuang).getVisibility());
		CheckBox touteng = (CheckBox) view(R.id.cb_02);
		// Each checkbox click saves at once, and the second click removes the value from both the
		// local row and the server.
		touteng.performClick();
		assertEquals("1", dao.queryAll(uid, today).getTouteng());
		server(today, "touteng", "1");
		touteng.performClick();
		assertNull(dao.queryAll(uid, today).getTouteng());
		server(today, "touteng", null);

		click(R.id.radiobtn_3);
		view(R.id.xq_4).performClick();
		((EditText) view(R.id.et_xinqing)).setText("有点累");
		// The mood and the note go out on the confirm button; the note field empties later, so it
		// is polled rather than read once.
		click(R.id.btn_ok_xq);
		assertEquals("4", dao.queryAll(uid, today).getXinqing());
		server(today, "xinqing", "4");
		server(today, "qianming", "有点累");
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return text(R.id.et_xinqing).isEmpty();
			}
		});
		assertTrue(broadcast());
	}

	@Test
	public void eachDayShowsAndSavesOnlyItsOwnMood() throws Exception {
		click(R.id.btn_premonth);
		day(3);
		click(R.id.radiobtn_3);
		view(R.id.xq_2).performClick();
		// Day 3 gets mood 2. Day 4 then gets only a note, and its row must not take on day 3's
		// mood.
		click(R.id.btn_ok_xq);
		day(4);
		((EditText) view(R.id.et_xinqing)).setText("记事");
		click(R.id.btn_ok_xq);
		assertNull(dao.queryAll(uid, last + 4).getXinqing());
		day(3);
		// Going back to day 3 loads its stored mood into the radio group again.
		assertTrue(((RadioButton) view(R.id.xq_2)).isChecked());
	}

	@Test
	public void resultRowsOpenTheirSuggestionAndTheLinksTheirScreens() throws Exception {
		String[] fields = { "color", "number", "clot", "tongjing", "baidaicolor", "baidainumber", "baidaiqiwei",
				"baidainongdu", "baidaixingzhuang", "measure", "bform", "bcolor", "bsmell", "aoye", "mianmo", "sports" };
		for (int i = 0; i < fields.length; i++) {
			// Values alternate by index: i % 2 + 1 gives "1" for color, "2" for number, and so on.
			dao.updateCalender(uid, today, fields[i], "" + (i % 2 + 1));
		}
		click(R.id.radiobtn_1);
		int[] rows = { R.id.yuejing_rl_3, R.id.yuejing_rl_4, R.id.yuejing_rl_5, R.id.yuejing_rl_6, R.id.yuejing_rl_7,
				R.id.yuejing_rl_8, R.id.yuejing_rl_9, R.id.yuejing_rl_10, R.id.yuejing_rl_11, R.id.rl_shenghuo_2,
				R.id.rl_shenghuo_4, R.id.rl_shenghuo_3, R.id.rl_shenghuo_5, R.id.rl_shenghuo_6, R.id.rl_shenghuo_8,
				R.id.rl_shenghuo_9 };
		Intent opened = null;
		// Each row opens Activity_Suggestion with its one-based key and the stored value minus
		// one, so key 2 (number, stored "2") carries value 1.
		for (int key = 1; key <= rows.length; key++) {
			click(rows[key - 1]);
			opened = shadowOf(app).getNextStartedActivity();
			assertEquals(Activity_Suggestion.class.getName(), opened.getComponent().getClassName());
			assertEquals(key, opened.getIntExtra("key", 0));
			assertEquals(fields[key - 1], (key - 1) % 2, opened.getIntExtra("value", -1));
		}
		// The last intent is actually started, to check that Activity_Suggestion can be built from
		// it.
		Robolectric.buildActivity(Activity_Suggestion.class, opened).setup();

		click(R.id.ll_suanfa);
		assertEquals(Activity_Suanfa.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The slide menu stays hidden until the tab's own menu button toggles it.
		assertFalse(main.findViewById(R.id.menu_frame).isShown());
		click(R.id.ib_calender_menu);
		assertTrue(main.findViewById(R.id.menu_frame).isShown());
	}

	@Test
	public void monthsMoveByButtonSwipeAndToday() throws Exception {
		Calendar c = Calendar.getInstance();
		// The top label is "yyyy年M月" followed by a tab character.
		String now = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月\t";
		c.add(Calendar.MONTH, 1);
		String next = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月\t";
		c.add(Calendar.MONTH, -2);
		String before = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月\t";
		assertEquals(now, text(R.id.tv_top));
		click(R.id.btn_nextmonth);
		assertEquals(next, text(R.id.tv_top));
		click(R.id.btn_premonth);
		// Two presses back from the next month land on the month before now, which is the month
		// named by last.
		click(R.id.btn_premonth);
		assertEquals(before, text(R.id.tv_top));

		// a day looked at is not posted; a symptom of another day does not show on today
		day(2);
		click(R.id.radiobtn_2);
		view(R.id.cb_02).performClick();
		day(3);
		day(4);
		view(R.id.cb_05).performClick();
		server(last + 4, "futong", "1");
		assertFalse(CalendarScripts.DAYS.get(uid).containsKey(last + 3));
		// day(2) selects day 2 again; end is then the length of that month, since c was moved back
		// to it above.
		day(2);
		// a cell past the month's end makes no day
		int end = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Tapping the cell after the last day must neither select it nor create a row, so the
		// checkbox below still lands on day 2.
		day(end + 1);
		assertFalse(dao.queryIfExist(uid, last + (end + 1)));
		view(R.id.cb_13).performClick();
		assertEquals("1", dao.queryAll(uid, last + 2).getShimian());

		// swipe left: the next month
		GridView grid = (GridView) view(R.id.gridview);
		long t = SystemClock.uptimeMillis();
		// The finger moves from x 250 to x 40, a leftward swipe of 210 pixels, which shows the
		// following month, the current one.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 40, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 40, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 40, 0));
		assertEquals(now, text(R.id.tv_top));

		click(R.id.btn_nextmonth);
		day(1);
		// A day of next month shows rl_sorry instead of the record panels.
		assertEquals(View.VISIBLE, view(R.id.rl_sorry).getVisibility());
		click(R.id.ib_go_today);
		assertEquals(now, text(R.id.tv_top));
		assertEquals(View.GONE, view(R.id.rl_sorry).getVisibility());
		// Today shows unchecked because the headache mark was saved on day 2 of last month.
		assertFalse(((CheckBox) view(R.id.cb_02)).isChecked());
		view(R.id.cb_02).performClick();
		assertEquals("1", dao.queryAll(uid, today).getTouteng());
		click(R.id.btn_nextmonth);
		assertEquals(next, text(R.id.tv_top));

		// a day of a sixth row chosen, then a day of a month of five rows
		for (boolean sixth = false;;) {
			click(R.id.btn_premonth);
			CalendarView shown = (CalendarView) grid.getAdapter();
			if (sixth && grid.getChildCount() == 35) {
				break;
			}
			if (shown.getEndPosition() >= 35) {
				// Treats the end position as the last day's cell, so a start of 5 and an end of 35
				// select day 31.
				day(shown.getEndPosition() - shown.getStartPositon() + 1);
				sixth = true;
			}
		}
		day(1);
		// Day 1 of a five-row month must still show the record panel after a sixth-row day was
		// selected.
		assertEquals(View.VISIBLE, view(R.id.scrollview_jilu).getVisibility());
	}
}
