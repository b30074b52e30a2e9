/*
 * Builds an alarm from a cursor whose columns come in the COLUMNS order, or makes a fresh one with
 * id -1, which Alarms.setAlarm takes as a row still to be inserted. DaysOfWeek keeps the repeat
 * days as a 7-bit mask. SetAlarm reads and writes that mask bit by bit, and Alarms uses
 * getNextAlarm to move the alarm time forward to the next day that is set.
 */
package com.lordedor.deskclock;

import android.content.Context;
import android.database.Cursor;

import java.util.Calendar;

/**
 * One of the user's own alarms, as a row of the alarms table (AlarmProvider) holds it: its time,
 * the days it repeats on, whether it is on and its label.
 */
public class Alarm {
	/** The columns that Alarms queries, in the order that the constructor reads them. */
	static final String[] COLUMNS = { "_id", "hour", "minutes", "daysofweek", "enabled", "label" };

	public int id;
	public boolean enabled;
	public int hour;
	public int minutes;
	public DaysOfWeek daysOfWeek;
	public String label;

	public Alarm(Cursor c) {
		id = c.getInt(0);
		hour = c.getInt(1);
		minutes = c.getInt(2);
		daysOfWeek = new DaysOfWeek(c.getInt(3));
		// Only the value 1 counts as on; any other stored value reads as off.
		enabled = c.getInt(4) == 1;
		label = c.getString(5);
	}

	/** A new alarm: on, at the time now, repeating on no day, without a label. */
	Alarm() {
		Calendar now = Calendar.getInstance();
		id = -1;
		enabled = true;
		hour = now.get(Calendar.HOUR_OF_DAY);
		minutes = now.get(Calendar.MINUTE);
		daysOfWeek = new DaysOfWeek(0);
		label = "";
	}

	/** The days an alarm repeats on: bit 0 is Monday, bit 6 Sunday; none, it goes off once. */
	public static final class DaysOfWeek {
		static final String[] NAMES = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		int days;

		DaysOfWeek(int days) {
			this.days = days;
		}

		boolean isSet(int day) {
			return (days & (1 << day)) != 0;
		}

		/** The days as the list shows them; with none, "只响一次" if showNever, else "". */
		public String toString(Context context, boolean showNever) {
			if (days == 0) {
				return showNever ? "只响一次" : "";
			}
			// 0x7f has all seven bits set, Monday to Sunday.
			if (days == 0x7f) {
				return "每天";
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 7; i++) {
				if (isSet(i)) {
					sb.append(sb.length() == 0 ? "" : " ").append(NAMES[i]);
				}
			}
			return sb.toString();
		}

		/** Days from c's day to the next repeat day (0 when c's day is one), -1 with none. */
		int getNextAlarm(Calendar c) {
			if (days == 0) {
				return -1;
			}
			// Calendar counts Sunday as 1 through Saturday as 7; adding 5 and taking the result
			// modulo 7 makes Monday 0 and Sunday 6, matching the bits. For example, Wednesday, 4,
			// becomes 2.
			int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			int day = 0;
			// Example: with mask 17 (Monday bit 0 and Friday bit 4), starting from Wednesday, 2,
			// the loop checks 2, then 3, then 4, and returns 2.
			while (!isSet((today + day) % 7)) {
				day++;
			}
			return day;
		}
	}
}
