/*
 * Loads the alarm named by the extra, or builds a fresh one, when the screen is created. It copies
 * the hour, minute, days and label into a 24-hour TimePicker, seven CheckBoxes added in
 * Monday-to-Sunday order, and a text field. Saving rebuilds the day mask from those boxes by
 * index, hands the alarm to Alarms.setAlarm and, when the alarm is enabled, shows a toast with the
 * time left until it rings. Both buttons close the screen.
 */
package com.lordedor.deskclock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;

/**
 * 闹钟设置: adds an alarm, or edits the one whose id comes in "alarm_id": its time, the days it
 * repeats on and its label. 保存 stores it through Alarms (which arms it); 返回 leaves it as it
 * was.
 */
public class SetAlarm extends Activity implements View.OnClickListener {
	private Alarm alarm;
	private TimePicker time;
	private LinearLayout days;
	private EditText label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_alarm);
		int id = getIntent().getIntExtra(Alarms.ALARM_ID, -1);
		alarm = id == -1 ? new Alarm() : Alarms.getAlarm(getContentResolver(), id);
		time = (TimePicker) findViewById(R.id.setalarm_time);
		time.setIs24HourView(true);
		time.setCurrentHour(alarm.hour);
		time.setCurrentMinute(alarm.minutes);
		days = (LinearLayout) findViewById(R.id.setalarm_days);
		// Box i stands for bit i, so the children of days must be exactly these seven boxes in
		// this order.
		for (int i = 0; i < 7; i++) {
			CheckBox day = new CheckBox(this);
			day.setText(Alarm.DaysOfWeek.NAMES[i]);
			day.setChecked(alarm.daysOfWeek.isSet(i));
			days.addView(day);
		}
		label = (EditText) findViewById(R.id.setalarm_label);
		label.setText(alarm.label);
		findViewById(R.id.setalarm_back).setOnClickListener(this);
		findViewById(R.id.setalarm_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setalarm_save) {
			alarm.hour = time.getCurrentHour();
			alarm.minutes = time.getCurrentMinute();
			// The mask is cleared and rebuilt so that unchecked days are dropped. Example: with
			// Monday and Friday checked, the mask is 1 | 16 = 17.
			alarm.daysOfWeek.days = 0;
			for (int i = 0; i < 7; i++) {
				if (((CheckBox) days.getChildAt(i)).isChecked()) {
					alarm.daysOfWeek.days |= 1 << i;
				}
			}
			alarm.label = label.getText().toString();
			Alarms.setAlarm(this, alarm);
			if (alarm.enabled) {
				popAlarmSetToast(this, alarm.hour, alarm.minutes, alarm.daysOfWeek);
			}
		}
		finish();
	}

	/** Tells how long it is until the alarm goes off: "闹钟将在1天8小时30分钟后响起". */
	public static void popAlarmSetToast(Context context, int hour, int minute,
			Alarm.DaysOfWeek daysOfWeek) {
		long minutes = (Alarms.calculateAlarm(hour, minute, daysOfWeek)
				- System.currentTimeMillis() + 59999) / 60000;
		Toast toast = Toast.makeText(context, "闹钟将在" + minutes / (24 * 60) + "天"
				+ minutes / 60 % 24 + "小时" + minutes % 60 + "分钟后响起", Toast.LENGTH_LONG);
		// The toast goes through ToastMaster so that any earlier toast is cancelled first.
		ToastMaster.setToast(toast);
		toast.show();
	}
}
