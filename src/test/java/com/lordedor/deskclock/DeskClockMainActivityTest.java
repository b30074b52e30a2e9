/*
 * Robolectric tests of DeskClockMainActivity and the pages it opens: the period reminder, the
 * daily slot reminders, the action bar and the user's own alarms. Each test fakes the wall clock
 * at 9:30 by moving the default time zone and records when the last period began. It then builds
 * the page, clicks through it and compares the alarms scheduled on the shadow AlarmManager with
 * times built by day. Alarms are told apart by an int extra on their PendingIntent: "id" for
 * period and slot reminders, "alarm_id" for user alarms. Firing an alarm and idling the looper
 * lets its notice be read by id.
 */
package com.lordedor.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lordedor.clockphonelady.R;
import com.lordedor.util.Common;

import kankan.wheel.widget.WheelView;

/** The old alarm page from its start: the period and slot reminders, the action bar, the alarms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class DeskClockMainActivityTest {
	/**
	 * Used for repeat intervals: 30 * DAY for the period, DAY for a slot.
	 */
	private static final long DAY = AlarmManager.INTERVAL_DAY;
	/**
	 * The default zone as it stood before any test, put back in tearDown because clockAt changes
	 * it for the whole JVM.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Set first, so that lastPeriod and day count days from the faked date.
		clockAt(9, 30);
		// the last period began 28 days ago; nothing keeps the cycle, so it is 30 days: the next
		// one is due in two
		lastPeriod(-28);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void theFirstStartArmsThePeriodAndTheTickedSlots() {
		DeskClockMainActivity page = Robolectric.setupActivity(DeskClockMainActivity.class);
		// The next period is due in two days and is reminded two days ahead at 10:00 by default,
		// so the reminder falls today at 10:00, half an hour after the faked 9:30.
		assertEquals("提前2 天  10:00:00提醒", text(page.findViewById(R.id.daysOfWeek_p)));
		assertEquals("每天 11点~19点提醒", text(page.findViewById(R.id.daysOfWeek_t)));
		// One period alarm plus the three ticked slots 6, 7 and 10.
		assertEquals(4, alarms().getScheduledAlarms().size());
		// The period reminder carries id 1.
		ScheduledAlarm period = armed(1);
		assertEquals(day(0, 10, 0), period.getTriggerAtMs());
		assertEquals(30 * DAY, period.getIntervalMs());
		fire(period);
		assertEquals("预计您2天后月经来临", notice(1));
		String[] texts = app.getResources().getStringArray(R.array.tvvv);
		int[] slots = { 6, 7, 10 };
		for (int slot : slots) {
			// Each slot alarm is found by its NotifiManager.NOTIFICATION_IDS entry, goes off daily
			// at the hour in DeskClockMainActivity.sub, and shows the matching entry of the tvvv
			// array.
			ScheduledAlarm alarm = armed(NotifiManager.NOTIFICATION_IDS[slot]);
			assertEquals(day(0, DeskClockMainActivity.sub[slot], 0), alarm.getTriggerAtMs());
			assertEquals(DAY, alarm.getIntervalMs());
			fire(alarm);
			assertEquals(texts[slot], notice(NotifiManager.NOTIFICATION_IDS[slot]));
		}
	}

	@Test
	public void switchedOffRemindersShowOffOnTheNextStartAndATapArmsThemAgain() {
		DeskClockMainActivity page = Robolectric.setupActivity(DeskClockMainActivity.class);
		// Tapping each indicator switches its reminder off and cancels its alarms.
		page.findViewById(R.id.indicator_p).performClick();
		page.findViewById(R.id.indicator_t).performClick();
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		// A fresh page reads the saved off state instead of arming the reminders again.
		page = Robolectric.setupActivity(DeskClockMainActivity.class);
		assertFalse(((CheckBox) page.findViewById(R.id.clock_onoff_p)).isChecked());
		assertFalse(((CheckBox) page.findViewById(R.id.clock_onoff_t)).isChecked());
		// A tap turns the period on again and arms it for today's 10:00, as before.
		page.findViewById(R.id.indicator_p).performClick();
		assertEquals(day(0, 10, 0), armed(1).getTriggerAtMs());
	}

	@Test
	public void thePeriodDialogArmsTheNoticeAgain() {
		// A last period 27 days ago makes the next one due in three days.
		lastPeriod(-27);
		DeskClockMainActivity page = Robolectric.setupActivity(DeskClockMainActivity.class);
		page.findViewById(R.id.setperiod).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.ww_time_tiqian)).setCurrentItem(2);
		((WheelView) dialog.findViewById(R.id.ww_time_hour)).setCurrentItem(9);
		((WheelView) dialog.findViewById(R.id.ww_time_minute)).setCurrentItem(45);
		// Wheel item 2 gives three days ahead and the time is 9:45; three days before the due day
		// is today, and 9:45 is still after 9:30, so the alarm lands today at 9:45.
		dialog.findViewById(R.id.btn_ok_set_time).performClick();
		assertEquals("提前3 天  09:45:00提醒", text(page.findViewById(R.id.daysOfWeek_p)));
		ScheduledAlarm period = armed(1);
		assertEquals(day(0, 9, 45), period.getTriggerAtMs());
		assertEquals(30 * DAY, period.getIntervalMs());
		fire(period);
		assertEquals("预计您3天后月经来临", notice(1));
	}

	@Test
	public void theSlotPageArmsTheSlotsTickedThere() {
		DeskClockMainActivity page = Robolectric.setupActivity(DeskClockMainActivity.class);
		page.findViewById(R.id.settime).performClick();
		// Built from the intent the settime click left, the way the system would start it.
		TimeActivity slots = Robolectric.buildActivity(TimeActivity.class, shadowOf(page).getNextStartedActivity())
				.setup().get();
		ListView list = (ListView) slots.findViewById(R.id.timelist);
		String[] titles = app.getResources().getStringArray(R.array.timeset1);
		// Row 4's title matches timeset1[4].
		assertEquals(titles[4], text(row(list, 4).findViewById(R.id.timelisttv1)));
		// 7点 ticked, 11点 unticked
		list.performItemClick(row(list, 4), 4, 0);
		list.performItemClick(row(list, 6), 6, 0);
		slots.findViewById(R.id.timewritebtn).performClick();
		// Runs queued main-thread work so the main page's label and alarms reflect the save before
		// they are read.
		ShadowLooper.idleMainLooper();
		assertEquals("每天 7点~19点提醒", text(page.findViewById(R.id.daysOfWeek_t)));
		ScheduledAlarm seven = armed(NotifiManager.NOTIFICATION_IDS[4]);
		// 7:00 has already passed at 9:30, so the first 7点 reminder is tomorrow.
		assertEquals(day(1, 7, 0), seven.getTriggerAtMs());
		fire(seven);
		assertEquals(app.getResources().getStringArray(R.array.tvvv)[4], notice(NotifiManager.NOTIFICATION_IDS[4]));
		// The unticked 11点 slot is left with no alarm.
		assertEquals(null, find("id", NotifiManager.NOTIFICATION_IDS[6]));
	}

	@Test
	public void theActionBarGoesHomeAndOpensTheSettings() {
		DeskClockMainActivity page = Robolectric.setupActivity(DeskClockMainActivity.class);
		// The action bar views live in the window's decor view, not in the content view.
		View bar = page.getWindow().getDecorView();
		bar.findViewById(R.id.nleft).performClick();
		Intent settings = shadowOf(page).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		// Building SettingsActivity from the started intent checks that it starts without error.
		Robolectric.buildActivity(SettingsActivity.class, settings).setup();
		// the home (up) button
		((View) bar.findViewById(android.R.id.home).getParent().getParent()).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void alarmsAreAddedEditedSwitchedOffAndDeleted() {
		DeskClockMainActivity page = Robolectric.setupActivity(DeskClockMainActivity.class);
		ListView list = (ListView) page.findViewById(R.id.alarms_list);
		page.findViewById(R.id.ac_addnotify).performClick();
		// Alarm 1: 7:30, Monday to Friday, with a label.
		save(fill(page, 7, 30, "起床", 0, 1, 2, 3, 4));
		page.findViewById(R.id.ac_addnotify).performClick();
		// Alarm 2: 22:00 every day with an empty label, which the list shows as 自定义提醒.
		save(fill(page, 22, 0, "", 0, 1, 2, 3, 4, 5, 6));
		// 22:00 is twelve and a half hours away (less the seconds that the test takes)
		assertTrue(ShadowToast.getTextOfLatestToast().matches("闹钟将在0天12小时(30|29)分钟后响起"));
		assertEquals("07:30 周一 周二 周三 周四 周五 起床 on", row(list, 0, 2));
		assertEquals("22:00 每天 自定义提醒 on", row(list, 1, 2));
		// 起床 goes off on the next weekday after today
		int weekday = 1;
		// The search starts at 1 because 7:30 today has already passed at 9:30; weekend days are
		// skipped.
		while (weekend(weekday)) {
			weekday++;
		}
		assertEquals(day(weekday, 7, 30), alarm(1).getTriggerAtMs());
		assertEquals(day(0, 22, 0), alarm(2).getTriggerAtMs());
		// Firing alarm 2 posts a notice under NOTIFICATION_BASE plus the alarm's id.
		alarms().fireAlarm(alarm(2));
		ShadowLooper.idleMainLooper();
		assertEquals("自定义提醒", notice(Alarms.NOTIFICATION_BASE + 2));

		// edit: the row opens SetAlarm with its alarm
		list.performItemClick(row(list, 1), 1, list.getItemIdAtPosition(1));
		// The edited alarm keeps id 2 and moves to 21:00 today.
		save(fill(page, 21, 0, "散步"));
		assertEquals("21:00 每天 散步 on", row(list, 1, 2));
		assertEquals(day(0, 21, 0), alarm(2).getTriggerAtMs());

		// off by the indicator, then by the context menu
		row(list, 0).findViewById(R.id.indicator).performClick();
		assertEquals("07:30 周一 周二 周三 周四 周五 起床 off", row(list, 0, 2));
		// Once switched off, alarm 1 has no scheduled AlarmManager entry.
		assertEquals(null, find("alarm_id", 1));
		AlertDialog menu = contextMenu(list, 1);
		// The menu header shows the row's time and label.
		assertEquals("21:00散步", text(menu.findViewById(R.id.header_time)) + text(menu.findViewById(R.id.header_label)));
		pick(menu, "停用闹钟");
		assertEquals("21:00 每天 散步 off", row(list, 1, 2));
		// With both user alarms off, only the period reminder and the three slot reminders remain.
		assertEquals(4, alarms().getScheduledAlarms().size());

		// deleted by the context menu, once confirmed
		pick(contextMenu(list, 0), "删除闹钟");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deleting row 0 leaves a single row, the former row 1.
		assertEquals("21:00 每天 散步 off", row(list, 0, 1));

		// a new alarm left without saving adds nothing
		page.findViewById(R.id.ac_addnotify).performClick();
		SetAlarm left = fill(page, 6, 0, "晨跑");
		// Backing out finishes SetAlarm without saving.
		left.findViewById(R.id.setalarm_back).performClick();
		assertTrue(left.isFinishing());
		assertEquals("21:00 每天 散步 off", row(list, 0, 1));
		assertEquals(4, alarms().getScheduledAlarms().size());
	}

	@Test
	public void theNextTimeCountsTheRepeatDays() {
		DeskClockMainActivity page = Robolectric.setupActivity(DeskClockMainActivity.class);
		// Calendar counts Sunday as 1 and Monday as 2, so adding 5 modulo 7 gives the Monday-is-0
		// index that fill expects: Monday (2 + 5) % 7 = 0, Sunday (1 + 5) % 7 = 6.
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// on today's day only, at a time already past: a week on
		page.findViewById(R.id.ac_addnotify).performClick();
		save(fill(page, 7, 30, "", today));
		// Only today is ticked and 7:30 is before 9:30, so the next time is seven days on.
		assertEquals(day(7, 7, 30), alarm(1).getTriggerAtMs());
		// on the day after tomorrow and the day three days after it
		page.findViewById(R.id.ac_addnotify).performClick();
		save(fill(page, 12, 0, "", (today + 2) % 7, (today + 5) % 7));
		// Of the two ticked days, today + 2 comes first, so the alarm is 12:00 on that day.
		assertEquals(day(2, 12, 0), alarm(2).getTriggerAtMs());
	}

	@Test
	public void aTimeAlreadyPastTodayGoesToTheNextDay() {
		// At 11:30 the 11点 slot has passed but the 13点 slot has not.
		clockAt(11, 30);
		DeskClockMainActivity page = Robolectric.setupActivity(DeskClockMainActivity.class);
		// the 11点 slot has begun: tomorrow; 13点 is still today
		assertEquals(day(1, 11, 0), armed(NotifiManager.NOTIFICATION_IDS[6]).getTriggerAtMs());
		assertEquals(day(0, 13, 0), armed(NotifiManager.NOTIFICATION_IDS[7]).getTriggerAtMs());
		page.findViewById(R.id.ac_addnotify).performClick();
		save(fill(page, 11, 0, "吃药"));
		// With no repeat day and 11:00 already past, the single alarm lands tomorrow.
		assertEquals(day(1, 11, 0), alarm(1).getTriggerAtMs());
		// an alarm with no repeat day goes off once, then is off
		alarms().fireAlarm(alarm(1));
		ShadowLooper.idleMainLooper();
		assertEquals("吃药", notice(Alarms.NOTIFICATION_BASE + 1));
		// A one-off alarm has no days text, so the row reads time, label and off.
		assertEquals("11:00 吃药 off", row((ListView) page.findViewById(R.id.alarms_list), 0, 1));
		assertEquals(null, find("alarm_id", 1));
	}

	/** SetAlarm as the page opened it, given a time, a label and repeat days (0 is Monday). */
	private static SetAlarm fill(DeskClockMainActivity page, int hour, int minute, String label, int... days) {
		// Must follow a click that started SetAlarm, since it builds from the next started intent
		// and pops it.
		SetAlarm edit = Robolectric.buildActivity(SetAlarm.class, shadowOf(page).getNextStartedActivity()).setup().get();
		TimePicker time = (TimePicker) edit.findViewById(R.id.setalarm_time);
		time.setCurrentHour(hour);
		time.setCurrentMinute(minute);
		// Each day index clicks that child of setalarm_days, toggling the day.
		for (int day : days) {
			((ViewGroup) edit.findViewById(R.id.setalarm_days)).getChildAt(day).performClick();
		}
		((EditText) edit.findViewById(R.id.setalarm_label)).setText(label);
		return edit;
	}

	private static void save(SetAlarm edit) {
		edit.findViewById(R.id.setalarm_save).performClick();
		assertTrue(edit.isFinishing());
	}

	/** Whether the day days from today is a Saturday or Sunday. */
	private static boolean weekend(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, days);
		return c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
	}

	/** A row of the alarm list as it reads: time, days, label, on or off; the list has rows rows. */
	private static String row(ListView list, int position, int rows) {
		View row = row(list, position);
		// Asserts the list length too, so each row check also proves no row was added or lost.
		assertEquals(rows, list.getCount());
		String days = text(row.findViewById(R.id.daysOfWeek));
		// An empty days text is dropped along with its space.
		return text(row.findViewById(R.id.timeDisplay)) + " " + (days.length() > 0 ? days + " " : "")
				+ text(row.findViewById(R.id.label)) + " "
				+ (((CheckBox) row.findViewById(R.id.clock_onoff)).isChecked() ? "on" : "off");
	}

	/** Long-presses a row of the alarm list: its context menu. */
	private static AlertDialog contextMenu(ListView list, int position) {
		// The long press opens the menu as a dialog, which is read as the latest one shown.
		row(list, position).performLongClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void pick(AlertDialog menu, String item) {
		ListView items = menu.getListView();
		for (int i = 0; i < items.getCount(); i++) {
			// Items are matched by their text; the first match is clicked and the looper idled so
			// its action runs, and no match fails the test.
			if (item.equals(items.getAdapter().getItem(i).toString())) {
				items.performItemClick(row(items, i), i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no " + item);
	}

	/**
	 * Makes the wall clock read hour:minute now, on whatever day it is: the page reads the time
	 * through Calendar.getInstance(), which Robolectric's clock does not reach, so the default zone
	 * is set to the offset that gives that time.
	 */
	private static void clockAt(int hour, int minute) {
		// Minutes from the real UTC time of day to the wanted time, folded into -720 to 719 so the
		// offset stays within twelve hours either way; Java's % can be negative, hence the added
		// 1440. Example: wanting 9:30 (570) at 03:00 UTC (180 minutes into the day) gives 390.
		long offset = ((hour * 60 + minute - System.currentTimeMillis() / 60000) % 1440 + 1440 + 720) % 1440 - 720;
		// The offset becomes a custom GMT id with hours and minutes, so 390 gives GMT+06:30.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
				Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}

	/** The last period began days from today (as "y-M-d"). */
	private static void lastPeriod(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, days);
		// Written as year-month-day without zero padding; Calendar's months start at 0, hence the
		// + 1.
		Common.preferences.edit().putString("realLastTime",
				c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH)).commit();
	}

	/** hour:minute, days from today. */
	private static long day(int days, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		// Seconds and milliseconds are zeroed so the value matches triggers set on the whole
		// minute.
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** A row of a list on the (tall) screen, once the window has been laid out. */
	private static View row(ListView list, int position) {
		// Idling lets the list lay out; only laid-out children exist, so rows are counted from the
		// first visible position.
		ShadowLooper.idleMainLooper();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The AlarmManager alarm whose intent has extra = id ("id": a period or slot reminder's myid), or null. */
	private ScheduledAlarm find(String extra, int id) {
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Reads the intent saved in each PendingIntent; an intent without the extra reads as
			// 0.
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(extra, 0) == id) {
				return alarm;
			}
		}
		return null;
	}

	private ScheduledAlarm armed(int myid) {
		ScheduledAlarm alarm = find("id", myid);
		assertTrue("nothing armed for " + myid, alarm != null);
		return alarm;
	}

	/** The AlarmManager alarm of the user's alarm with this id. */
	private ScheduledAlarm alarm(int id) {
		ScheduledAlarm alarm = find("alarm_id", id);
		assertTrue("alarm " + id + " not armed", alarm != null);
		return alarm;
	}

	/** The alarm goes off. */
	private void fire(ScheduledAlarm alarm) {
		alarms().fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
	}

	/** The text of the notice with this id. */
	private String notice(int id) {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		assertTrue("no notice " + id, n != null);
		// The notice uses a custom view: its RemoteViews are inflated into a throwaway FrameLayout
		// to read the notification_name text.
		return text(n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_name));
	}
}
