/*
 * Finds timeDisplay once inflation is done and draws the time through Alarms.formatTime. While
 * live, it registers for the system's once-a-minute time tick when attached and drops it when
 * detached. A row clock calls setLive(false) and calls updateTime itself. setLive must be called
 * before the view is attached, because attach and detach both read mLive to decide whether to
 * register and unregister.
 */
package com.lordedor.deskclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;

import java.util.Calendar;

/**
 * The clock of an alarm row: the time (timeDisplay) over the repeat days (daysOfWeek), which the
 * row fills. A live clock shows the time now and follows it each minute; a row's clock, set not
 * live, shows the time it is given.
 */
public class DigitalClock extends LinearLayout {
	private TextView mTime;
	private boolean mLive = true;
	private final BroadcastReceiver mTick = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateTime(Calendar.getInstance());
		}
	};

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// mTime stays null until inflation ends, so updateTime and setTypeface must not run before
		// then.
		mTime = (TextView) findViewById(R.id.timeDisplay);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mLive) {
			// The tick only comes once a minute, so the time is drawn right away here.
			getContext().registerReceiver(mTick, new IntentFilter(Intent.ACTION_TIME_TICK));
			updateTime(Calendar.getInstance());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mLive) {
			getContext().unregisterReceiver(mTick);
		}
	}

	public void setLive(boolean live) {
		mLive = live;
	}

	public void updateTime(Calendar c) {
		mTime.setText(Alarms.formatTime(getContext(), c));
	}

	public void setTypeface(Typeface tf) {
		mTime.setTypeface(tf);
	}
}
