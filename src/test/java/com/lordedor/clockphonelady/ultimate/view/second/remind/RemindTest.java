/*
 * Drives the reminder screens the way a user would, then checks the AlarmManager entry each one
 * leaves. Each test fires that alarm into its receiver and checks what the receiver shows:
 * notifications, sound, vibration and overlay windows. Every test starts at 2014-03-05 10:30 on
 * the shadow clock, and fire() moves the clock to each alarm's trigger time, so any rearming the
 * receiver does is computed from that moment. onlyAlarm() asserts that exactly one alarm is
 * scheduled, so the tests also prove that old alarms are cancelled when new ones replace them.
 */
package com.lordedor.clockphonelady.ultimate.view.second.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.dao.UserAlarmInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.UserAlarmInfo;
import com.lordedor.clockphonelady.ultimate.receivers.RemindAlarmReceiver;
import com.lordedor.clockphonelady.ultimate.receivers.RemindHourReceiver;
import com.lordedor.clockphonelady.ultimate.receivers.RemindMenstruReceiver;

import kankan.wheel.widget.WheelView;

/** The reminders from their screens to the alarm, the receiver it fires and what that shows. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lordedor.clockphonelady")
public class RemindTest {
	/**
	 * One day in milliseconds; repeat intervals are asserted as multiples of it.
	 */
	private static final long DAY = AlarmManager.INTERVAL_DAY;
	private Application app;
	private SharedPreferences sp;
	/**
	 * Each MediaPlayer the app creates registers its shadow here, in creation order. assertPlaying
	 * looks only at the newest one.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		sp = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// Without media info for a source, the shadow player refuses to prepare it. An empty
		// MediaInfo lets any raw resource play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// The app reads System.currentTimeMillis(): it is the clock's time here.
		SystemClock.setCurrentTimeMillis(at(2014, 3, 5, 10, 30));
	}

	@Test
	public void periodReminderIsArmedFromTheSavedCycleAndNotifies() {
		// Last start 2014-02-20 with a 28-day cycle puts the next start on 2014-03-20.
		sp.edit().putString("startdate", "2014-2-20").putString("roundnum", "28").commit();
		RemindSettingActivity setting = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		setting.findViewById(R.id.rl_remind_menstrual).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Wheel item 2 is shown as three days ahead, so the alarm lands on 03-17, three days
		// before 03-20, at 08:15.
		pick(dialog, R.id.ww_time_tiqian, 2);
		pick(dialog, R.id.ww_time_hour, 8);
		pick(dialog, R.id.ww_time_minute, 15);
		dialog.findViewById(R.id.btn_ok_set_time).performClick();
		assertEquals("提前3天08:15 提醒", text(setting, R.id.tv_remind_desc));

		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(at(2014, 3, 17, 8, 15), alarm.getTriggerAtMs());
		// The alarm repeats once per cycle length taken from roundnum.
		assertEquals(28 * DAY, alarm.getIntervalMs());
		fire(alarm, RemindMenstruReceiver.class);
		Notification n = notification(0);
		assertEquals("月经提醒", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("月经在3天后会来", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(RemindSettingActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// The switch toggles: this click turns the reminder off, cancels the alarm and stores
		// false.
		setting.findViewById(R.id.iv_remind_switch_menstrual).performClick();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertFalse(sp.getBoolean("switch_menstrual", true));
		// a month later the saved start is more than a cycle back: the coming period is armed
		SystemClock.setCurrentTimeMillis(at(2014, 3, 20, 10, 30));
		setting = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		// A fresh activity reads the stored false, so one click turns the reminder back on and
		// arms it from the new time.
		setting.findViewById(R.id.iv_remind_switch_menstrual).performClick();
		assertEquals(at(2014, 4, 14, 8, 15), onlyAlarm().getTriggerAtMs());
	}

	@Test
	public void hourRemindersArmTheNextTickedSlotAndChain() {
		RemindSettingActivity setting = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		setting.findViewById(R.id.rl_remindsetting_hour).performClick();
		Intent open = shadowOf(setting).getNextStartedActivity();
		RemindHourActivity hours = Robolectric.buildActivity(RemindHourActivity.class, open).setup().get();
		ListView list = (ListView) hours.findViewById(R.id.lv_remindHour_show);
		// Rows are ticked in the order 15:00 then 7:00. The saved string keeps that click order,
		// "5,1", not a sorted one.
		row(list, 5).findViewById(R.id.rl_remind_item).performClick(); // 15:00
		row(list, 1).findViewById(R.id.rl_remind_item).performClick(); // 7:00
		// A ticked row handed back for an unticked slot shows it unticked.
		View recycled = list.getAdapter().getView(0, row(list, 5), list);
		ImageView tick = (ImageView) recycled.findViewById(R.id.cb_remindHour_status);
		assertEquals(R.drawable.remindhour_status_false, shadowOf(tick.getDrawable()).getCreatedFromResId());
		hours.findViewById(R.id.ib_confirm).performClick();
		// The ticked rows are saved as their positions, comma separated.
		assertEquals("5,1", sp.getString("checkedPosition", ""));

		// 10:30 now: 15:00 today comes first.
		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(at(2014, 3, 5, 15, 0), alarm.getTriggerAtMs());
		// Switched off and on again in the settings: cancelled, then armed again.
		setting.findViewById(R.id.iv_remind_switch_healthykey).performClick();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		setting.findViewById(R.id.iv_remind_switch_healthykey).performClick();
		alarm = onlyAlarm();
		assertEquals(at(2014, 3, 5, 15, 0), alarm.getTriggerAtMs());
		fire(alarm, RemindHourReceiver.class);
		// The notification id is the slot's hour: 15 here and 7 for the next one.
		Notification n = notification(15);
		// The text is the remindHour_desc entry at the slot's row position, 5 for 15:00.
		assertEquals(app.getResources().getStringArray(R.array.remindHour_desc)[5],
				n.extras.getString(Notification.EXTRA_TEXT));
		// This intent is kept so that RemindHourActivity can be reopened from the notification
		// later in the test.
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(15, opens.getIntExtra("notify_ID", 0));
		// At 15:00 no ticked slot is left today: 7:00 tomorrow, and that one fires with its own text.
		alarm = onlyAlarm();
		assertEquals(at(2014, 3, 6, 7, 0), alarm.getTriggerAtMs());
		fire(alarm, RemindHourReceiver.class);
		assertEquals(app.getResources().getStringArray(R.array.remindHour_desc)[1],
				notification(7).extras.getString(Notification.EXTRA_TEXT));
		assertEquals(7, shadowOf(notification(7).contentIntent).getSavedIntent().getIntExtra("notify_ID", 0));

		// Opened from the notification, unticking both slots leaves no alarm behind.
		hours = Robolectric.buildActivity(RemindHourActivity.class, opens).setup().get();
		list = (ListView) hours.findViewById(R.id.lv_remindHour_show);
		row(list, 5).findViewById(R.id.rl_remind_item).performClick();
		row(list, 1).findViewById(R.id.rl_remind_item).performClick();
		hours.findViewById(R.id.ib_confirm).performClick();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void messageReminderIsAddedArmedAndNotifies() {
		RemindSettingActivity setting = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		// A new weekly reminder for today at 20:05, built with add() and saved only when
		// ib_confirm is clicked.
		RemindAlarmActivity edit = add(setting, "吃叶酸", "2014-3-5", 20, 5, R.id.rb_week, R.id.rb_week);
		// After this toggle the fired alarm must neither vibrate nor open a window. Only the
		// notification is shown.
		edit.findViewById(R.id.tv_remind_shake).performClick();
		edit.findViewById(R.id.ib_confirm).performClick();
		assertTrue(edit.isFinishing());

		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(at(2014, 3, 5, 20, 5), alarm.getTriggerAtMs());
		// Weekly repeat: the interval is seven days.
		assertEquals(7 * DAY, alarm.getIntervalMs());
		fire(alarm, RemindAlarmReceiver.class);
		// The first reminder saved to an empty store gets id 1. That id is both the notification
		// id and the alarmID extra.
		Notification n = notification(1);
		assertEquals("吃叶酸", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(1, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("alarmID", 0));
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertTrue(windowViews().isEmpty());

		// The add screen was started with request code 1. Delivering its result makes the settings
		// list reload, so the new row can be read.
		shadowOf(setting).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
		View row = row((ListView) setting.findViewById(R.id.lv_remind), 0);
		assertEquals("吃叶酸", ((TextView) row.findViewById(R.id.tv_remind_title)).getText().toString());
		assertEquals("按星期重复", ((TextView) row.findViewById(R.id.tv_remindSetting_repeat)).getText().toString());
	}

	@Test
	public void alarmReminderRingsVibratesAndShowsItsWindowThenIsEditedSwitchedAndDeleted() {
		RemindSettingActivity setting = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		// Daily repeat with the rb_day mode. This mode makes the fired alarm ring, vibrate and
		// open an overlay window.
		RemindAlarmActivity edit = add(setting, "喝水", "2014-3-5", 20, 5, R.id.rb_day, R.id.rb_day);
		edit.findViewById(R.id.relative6).performClick();
		Dialog rings = ShadowDialog.getLatestDialog();
		rings.findViewById(R.id.rb_duancu).performClick();
		// Choosing the short ring plays a preview of sound4 right away in the dialog.
		assertPlaying(R.raw.sound4);
		rings.findViewById(R.id.btn_ok).performClick();
		assertEquals("短促铃音", text(edit, R.id.tv_remind_ringring));
		edit.findViewById(R.id.ib_confirm).performClick();

		// Players from the preview are dropped, so the check after firing can only match a player
		// the receiver created.
		players.clear();
		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(DAY, alarm.getIntervalMs());
		fire(alarm, RemindAlarmReceiver.class);
		assertPlaying(R.raw.sound4);
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		List<View> windows = windowViews();
		assertEquals(1, windows.size());
		assertEquals("喝水", ((TextView) windows.get(0).findViewById(R.id.tv_remind_toast)).getText().toString());
		// Clicking the window removes it from the WindowManager.
		windows.get(0).findViewById(R.id.ll_toast).performClick();
		assertTrue(windowViews().isEmpty());

		// Edit: the row opens the editor with the reminder; a new time replaces its alarm.
		shadowOf(setting).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
		ListView list = (ListView) setting.findViewById(R.id.lv_remind);
		// Clicking a row opens the editor with request code 0, which marks an edit instead of an
		// add. The reminder's label is filled in.
		row(list, 0).findViewById(R.id.ll_listItem).performClick();
		IntentForResult opened = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(0, opened.requestCode);
		edit = Robolectric.buildActivity(RemindAlarmActivity.class, opened.intent).setup().get();
		assertEquals("喝水", ((EditText) edit.findViewById(R.id.et_remind_lable)).getText().toString());
		pickTime(edit, 21, 0);
		edit.findViewById(R.id.ib_confirm).performClick();
		// The edited time replaces the old alarm instead of adding a second one, and the stored
		// row now reads 21:00.
		assertEquals(at(2014, 3, 5, 21, 0), onlyAlarm().getTriggerAtMs());
		assertEquals("21:00", new UserAlarmInfoDao(app).queryOne("1").getTime());

		shadowOf(setting).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
		// The row's switch turns the alarm off and stores "0"; a second click arms it again.
		row(list, 0).findViewById(R.id.iv_remind_switch_custom).performClick();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertEquals("0", new UserAlarmInfoDao(app).queryOne("1").getAlarmSwitch());
		row(list, 0).findViewById(R.id.iv_remind_switch_custom).performClick();
		assertEquals(1, alarms().getScheduledAlarms().size());

		// A long click asks for confirmation. The delete runs through posted work, so the looper
		// is idled before the store and alarms are checked.
		row(list, 0).findViewById(R.id.ll_listItem).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(new UserAlarmInfoDao(app).queryAll().isEmpty());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void aSecondNewReminderTakesTheModeAndRingOfTheOneBefore() {
		RemindSettingActivity setting = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		// Both reminders are created with the same ring and mode picks. Each saved row must end up
		// with the same mode and ring text.
		for (String label : new String[] { "早", "晚" }) {
			RemindAlarmActivity edit = add(setting, label, "2014-3-5", 20, 5, R.id.rb_day, R.id.rb_week);
			edit.findViewById(R.id.relative6).performClick();
			Dialog rings = ShadowDialog.getLatestDialog();
			rings.findViewById(R.id.rb_duancu).performClick();
			rings.findViewById(R.id.btn_ok).performClick();
			edit.findViewById(R.id.ib_confirm).performClick();
		}
		for (UserAlarmInfo saved : new UserAlarmInfoDao(app).queryAll()) {
			// The label is the assertion message, so a failure names the reminder that differs.
			assertEquals(saved.getLable(), "消息提醒 短促铃音", saved.getMode() + " " + saved.getRinging());
		}
	}

	@Test
	public void monthlyReminderIsArmedAgainForTheNextMonth() {
		RemindSettingActivity setting = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		// A monthly reminder for today at 20:05, saved right away.
		add(setting, "复查", "2014-3-5", 20, 5, R.id.rb_month, R.id.rb_week).findViewById(R.id.ib_confirm).performClick();
		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(at(2014, 3, 5, 20, 5), alarm.getTriggerAtMs());
		fire(alarm, RemindAlarmReceiver.class);
		assertEquals("复查", notification(1).extras.getString(Notification.EXTRA_TEXT));
		// A month after it went off (the receiver runs a few ms after its time).
		assertEquals(at(2014, 4, 5, 20, 5), onlyAlarm().getTriggerAtMs(), 1000);
	}

	@Test
	public void aReminderDatedInThePastFiresAtItsNextTime() {
		RemindSettingActivity setting = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
		// Daily, dated four days ago: today at 20:05 is still ahead.
		add(setting, "散步", "2014-3-1", 20, 5, R.id.rb_day, R.id.rb_week).findViewById(R.id.ib_confirm).performClick();
		assertEquals(at(2014, 3, 5, 20, 5), onlyAlarm().getTriggerAtMs());
		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(onlyAlarm().operation);
		// Monthly, dated on the 10th of last month: the 10th of this month is still ahead.
		add(setting, "缴费", "2014-2-10", 20, 5, R.id.rb_month, R.id.rb_week).findViewById(R.id.ib_confirm).performClick();
		assertEquals(at(2014, 3, 10, 20, 5), onlyAlarm().getTriggerAtMs());
	}

	/** Opens the editor from 添加提醒 and fills it in as a user does; returns it unsaved. */
	private RemindAlarmActivity add(RemindSettingActivity setting, String label, String date, int hour,
			int minute, int repeat, int mode) {
		// The add button must start the editor for a result with request code 1. Other screens use
		// 1 to tell an add apart from an edit (code 0).
		setting.findViewById(R.id.ll_remind_add).performClick();
		IntentForResult opened = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(1, opened.requestCode);
		RemindAlarmActivity edit = Robolectric.buildActivity(RemindAlarmActivity.class, opened.intent).setup().get();
		((EditText) edit.findViewById(R.id.et_remind_lable)).setText(label);
		pickTime(edit, hour, minute);
		String[] ymd = date.split("-");
		edit.findViewById(R.id.relative3).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The year wheel starts at 1950, so 2014 is item 64. The month and day wheels start at 1,
		// so 3 and 5 are items 2 and 4.
		pick(dialog, R.id.ww_time_year, Integer.parseInt(ymd[0]) - 1950);
		pick(dialog, R.id.ww_time_month, Integer.parseInt(ymd[1]) - 1);
		pick(dialog, R.id.ww_time_day, Integer.parseInt(ymd[2]) - 1);
		dialog.findViewById(R.id.btn_ok_set_time).performClick();
		// The date is shown without zero padding, for example "2014-3-5", so it must equal the
		// input string exactly.
		assertEquals(date, text(edit, R.id.tv_remind_date));
		edit.findViewById(R.id.relative4).performClick();
		// The repeat and mode dialogs apply a choice as soon as a radio button is clicked; no OK
		// button is pressed.
		ShadowDialog.getLatestDialog().findViewById(repeat).performClick();
		edit.findViewById(R.id.relative5).performClick();
		ShadowDialog.getLatestDialog().findViewById(mode).performClick();
		return edit;
	}

	/**
	 * Sets the time through the time dialog. The hour and minute wheels are indexed by their
	 * values: item 20 is 20 o'clock.
	 */
	private void pickTime(RemindAlarmActivity edit, int hour, int minute) {
		edit.findViewById(R.id.relative2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(dialog, R.id.ww_time_hour, hour);
		pick(dialog, R.id.ww_time_minute, minute);
		dialog.findViewById(R.id.btn_ok_set_time).performClick();
	}

	private void assertPlaying(int sound) {
		// Only the newest player is checked, so earlier players, such as a preview, do not affect
		// the result.
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(sound, player.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	private static void pick(Dialog dialog, int wheel, int item) {
		((WheelView) dialog.findViewById(wheel)).setCurrentItem(item);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A ListView creates no children until it is measured and laid out. After pending adapter
	 * updates run, a fixed 480x2000 layout makes the first rows real views. The position is
	 * converted to a child index by subtracting the first visible position.
	 */
	private static View row(ListView list, int position) {
		ShadowLooper.idleMainLooper();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Fails unless exactly one alarm is scheduled. This is how the tests show that a replaced or
	 * switched alarm was cancelled.
	 */
	private ScheduledAlarm onlyAlarm() {
		List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		assertEquals(1, scheduled.size());
		return scheduled.get(0);
	}

	/** The alarm goes off at its time: its PendingIntent is sent to the receiver named in it. */
	private void fire(ScheduledAlarm alarm, Class<?> receiver) {
		// Checks that the PendingIntent targets the expected receiver before the clock is moved to
		// the trigger time. The receiver then sees that time as now.
		assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		SystemClock.setCurrentTimeMillis(alarm.getTriggerAtMs());
		alarms().fireAlarm(alarm);
		// Idling runs the receiver's posted work, such as rearming and showing windows, before the
		// caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private Notification notification(int id) {
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		// A missing notification fails here, instead of failing later as a NullPointerException.
		assertTrue(n != null);
		return n;
	}

	/** The reminder windows the receiver put over the screen. */
	private List<View> windowViews() {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		List<View> overlays = new ArrayList<View>();
		// Overlay windows are told apart from other windows by containing the tv_remind_toast
		// view.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (view.findViewById(R.id.tv_remind_toast) != null) {
				overlays.add(view);
			}
		}
		return overlays;
	}

	/**
	 * Calendar months are zero-based, so March is passed as 2. clear() zeroes the milliseconds, so
	 * values match alarm times exactly. For example, at(2014, 3, 5, 15, 0) is 15:00 on March 5 in
	 * the default time zone.
	 */
	private static long at(int y, int m, int d, int h, int min) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d, h, min, 0);
		return c.getTimeInMillis();
	}
}
