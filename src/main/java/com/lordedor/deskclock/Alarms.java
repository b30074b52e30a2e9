/*
 * Reads and writes alarm rows through the content resolver at CONTENT_URI and keeps AlarmManager
 * in step with them. Every change goes through arm, which sets or cancels one broadcast per alarm.
 * The pending intent's request code is the alarm id, so arming an alarm again replaces its earlier
 * timer instead of adding another. calculateAlarm turns the hour, minute and repeat days into the
 * next wall-clock time.
 */
package com.lordedor.deskclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The user's own alarms of the old alarm page: kept by AlarmProvider, armed with AlarmManager at
 * their next time while they are on, and cancelled when they are switched off or deleted.
 * AlarmReceiver gives the notice when one goes off.
 */
public class Alarms {
	/** The extra that names the alarm SetAlarm edits; without it SetAlarm adds one. */
	public static final String ALARM_ID = "alarm_id";
	static final Uri CONTENT_URI = Uri.parse("content://com.lordedor.deskclock/alarm");
	/** An alarm's notice id is this plus its id, apart from the period and slot notices. */
	static final int NOTIFICATION_BASE = 1000;

	/** Every alarm, earliest time first. */
	public static Cursor getAlarmsCursor(ContentResolver resolver) {
		return resolver.query(CONTENT_URI, Alarm.COLUMNS, null, null, "hour, minutes");
	}

	/** The alarm with this id, or null when there is none. */
	static Alarm getAlarm(ContentResolver resolver, int id) {
		// Querying alarm/# makes AlarmProvider match the single row by its id.
		Cursor c = resolver.query(ContentUris.withAppendedId(CONTENT_URI, id), Alarm.COLUMNS, null,
				null, null);
		try {
			return c.moveToFirst() ? new Alarm(c) : null;
		} finally {
			c.close();
		}
	}

	/** Stores the alarm (a new row when its id is -1) and arms it if it is on. */
	static void setAlarm(Context context, Alarm alarm) {
		ContentValues values = new ContentValues();
		values.put("hour", alarm.hour);
		values.put("minutes", alarm.minutes);
		values.put("daysofweek", alarm.daysOfWeek.days);
		values.put("enabled", alarm.enabled ? 1 : 0);
		values.put("label", alarm.label);
		ContentResolver resolver = context.getContentResolver();
		// The new row id is taken from the returned uri and written back into alarm, so arm below
		// uses the right request code.
		if (alarm.id == -1) {
			alarm.id = (int) ContentUris.parseId(resolver.insert(CONTENT_URI, values));
		} else {
			resolver.update(ContentUris.withAppendedId(CONTENT_URI, alarm.id), values, null, null);
		}
		arm(context, alarm);
	}

	public static void enableAlarm(Context context, int id, boolean enabled) {
		ContentValues values = new ContentValues();
		values.put("enabled", enabled ? 1 : 0);
		context.getContentResolver().update(ContentUris.withAppendedId(CONTENT_URI, id), values,
				null, null);
		// The row is read back so that arm sees the alarm's time and days, not only the flag.
		arm(context, getAlarm(context.getContentResolver(), id));
	}

	public static void deleteAlarm(Context context, int id) {
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sender(context, id));
		context.getContentResolver().delete(ContentUris.withAppendedId(CONTENT_URI, id), null, null);
	}

	public static String formatTime(Context context, Calendar c) {
		// The format is always 24-hour in the default locale; the context is not used.
		return new SimpleDateFormat("HH:mm").format(c.getTime());
	}

	/**
	 * The next time at hour:minute from now: today while it is still ahead, else tomorrow, then
	 * on to the first repeat day.
	 */
	static long calculateAlarm(int hour, int minute, Alarm.DaysOfWeek daysOfWeek) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		// A time equal to the current minute counts as past, so it moves to tomorrow. Example: at
		// 08:30, hour 8 and minute 30 give tomorrow at 08:30, while 8:31 gives today.
		if (hour < c.get(Calendar.HOUR_OF_DAY)
				|| hour == c.get(Calendar.HOUR_OF_DAY) && minute <= c.get(Calendar.MINUTE)) {
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// The question is asked from the day already chosen, so 0 means that day is a repeat day;
		// a one-time alarm returns -1 and is left on that day.
		int days = daysOfWeek.getNextAlarm(c);
		if (days > 0) {
			c.add(Calendar.DAY_OF_YEAR, days);
		}
		return c.getTimeInMillis();
	}

	/** Arms an alarm that is on at its next time, and cancels one that is off. */
	static void arm(Context context, Alarm alarm) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarm.enabled) {
			// RTC_WAKEUP fires at wall-clock time and wakes the phone; set replaces any earlier
			// timer that has an equal pending intent.
			am.set(AlarmManager.RTC_WAKEUP,
					calculateAlarm(alarm.hour, alarm.minutes, alarm.daysOfWeek),
					sender(context, alarm.id));
		} else {
			am.cancel(sender(context, alarm.id));
		}
	}

	private static PendingIntent sender(Context context, int id) {
		Intent intent = new Intent(context, AlarmReceiver.class).putExtra(ALARM_ID, id);
		// An equal request code and intent give back the same PendingIntent, which is how arm and
		// deleteAlarm reach the same timer; FLAG_UPDATE_CURRENT refreshes the alarm_id extra.
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
