/*
 * Built entirely in the constructor, so the dialog can be shown right after construction; the
 * wheels hold item indexes, and onClick turns them into values.
 */
package com.lordedor.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lordedor.clockphonelady.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * The old alarm page's period reminder dialog: how many days ahead (1 to 7) and at what time. 确定
 * hands them to the listener; 取消 closes it.
 */
public class Day$Time extends Dialog implements View.OnClickListener {

	public interface OnDateTimeSetListener {
		void onDateTimeSet(int days, int hour, int minute);
	}

	private final OnDateTimeSetListener listener;
	private final WheelView days, hour, minute;

	public Day$Time(Context context, OnDateTimeSetListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_set_yuejing_tiqian);
		days = (WheelView) findViewById(R.id.ww_time_tiqian);
		hour = (WheelView) findViewById(R.id.ww_time_hour);
		minute = (WheelView) findViewById(R.id.ww_time_minute);
		// The days wheel starts at 1, so its item index is one less than the day count.
		days.setViewAdapter(new NumericWheelAdapter(context, 1, 7));
		hour.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
		minute.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
		Calendar now = Calendar.getInstance();
		// The hour and minute wheels start at 0, so the current hour and minute are also their
		// item indexes.
		hour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		minute.setCurrentItem(now.get(Calendar.MINUTE));
		findViewById(R.id.btn_ok_set_time).setOnClickListener(this);
		findViewById(R.id.btn_close_set_time).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok_set_time) {
			// Adding 1 turns the days index back into a count: index 0 is 1 day, index 6 is 7
			// days.
			listener.onDateTimeSet(days.getCurrentItem() + 1, hour.getCurrentItem(),
					minute.getCurrentItem());
		}
		dismiss();
	}
}
