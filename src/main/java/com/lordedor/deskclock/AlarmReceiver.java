/*
 * Looks up the alarm named by the intent's alarm_id extra and stops if that alarm is gone or
 * switched off. The notice id is Alarms.NOTIFICATION_BASE plus the alarm id, so each alarm
 * replaces only its own notice.
 */
package com.lordedor.deskclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An alarm of the old alarm page goes off: its notice, as NotifyReceiver gives the period and slot
 * notices; then it is armed for its next repeat day, or switched off when it repeats on none.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra(Alarms.ALARM_ID, -1);
		Alarm alarm = Alarms.getAlarm(context.getContentResolver(), id);
		if (alarm == null || !alarm.enabled) {
			return;
		}
		String label = alarm.label == null || alarm.label.length() == 0 ? "自定义提醒" : alarm.label;
		NotifiManager.getInstance(context).startNotifi("丽人养生钟闹钟提醒", "丽人养生钟闹钟提醒",
				label, Alarms.NOTIFICATION_BASE + id);
		// enableAlarm with false both stores the alarm as off and cancels its pending intent.
		if (alarm.daysOfWeek.days == 0) {
			Alarms.enableAlarm(context, id, false);
		} else {
			Alarms.arm(context, alarm);
		}
	}
}
