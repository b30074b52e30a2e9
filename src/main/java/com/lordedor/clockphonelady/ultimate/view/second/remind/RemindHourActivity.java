/*
 * Shows a list of reminder slots built from two string arrays, lets the user toggle slots on and
 * off, and on confirm saves the chosen positions to the "userinfo" preferences and schedules one
 * alarm broadcast to RemindHourReceiver. Positions live in checked_Positions: the adapter reads it
 * to draw each row's state and edits it on row taps. initView restores it from the comma-separated
 * "checkedPosition" preference before the adapter is attached. startAlarm turns the chosen
 * positions into hours, picks the nearest one still ahead today or else the first one tomorrow,
 * and then sets or cancels the single alarm.
 */
package com.lordedor.clockphonelady.ultimate.view.second.remind;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.receivers.RemindHourReceiver;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RemindHourActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "RemindHourActivity";

	private ListView lv_remindHour_show;
	private String[] remindHourDescs;
	private String[] remindHourTimes;
	private MyAdapter adapter;
	/**
	 * Positions of the toggled rows in the order they were tapped; the row click handler keeps
	 * each position at most once.
	 */
	private List<Integer> checked_Positions;

	private ImageButton ib_remindHour_back;
	private ImageButton ib_remindHour_confirm;
	/**
	 * Hours parsed from the chosen slots, filled and sorted by startAlarm.
	 */
	private List<Integer> alarmTimes;
	/**
	 * Assigned in initView; the confirm branch of onClick writes through it.
	 */
	private SharedPreferences sp;

	private void init_View() {
		ib_remindHour_back = (ImageButton) findViewById(R.id.ib_back);
		ib_remindHour_confirm = (ImageButton) findViewById(R.id.ib_confirm);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("提醒设置");
		ib_remindHour_confirm.setVisibility(View.VISIBLE);
		lv_remindHour_show = (ListView) findViewById(R.id.lv_remindHour_show);
	}

	/**
	 * remindHourTimes is indexed by the same positions as remindHourDescs, so it needs at least as
	 * many entries as remindHourDescs, whose length sets the row count.
	 */
	private void initData() {

		remindHourDescs = getResources().getStringArray(R.array.remindHour_desc);
		remindHourTimes = getResources().getStringArray(R.array.tv_remindHour_time);
		checked_Positions = new ArrayList<Integer>();
		alarmTimes = new ArrayList<Integer>();

	}

	private void setListener() {
		ib_remindHour_confirm.setOnClickListener(this);
		ib_remindHour_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;

			case R.id.ib_confirm:
				//保存选中的条目
				String checkedPosition = listChangeToString(checked_Positions);
				// Saved before scheduling so the next visit restores the same rows; for example,
				// positions [2, 5] are stored as "2,5".
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("checkedPosition", checkedPosition);
				editor.commit();
				//开启闹钟广播提醒
				startAlarm();
				finish();
				break;
			default:
				break;
		}
	}

	private void startAlarm() {

		for (int x = 0; x < checked_Positions.size(); x++) {

			int positon = checked_Positions.get(x);
			//取出条目对应时间的小时数
			String alarmTime = remindHourTimes[positon];
			// Only the text before the first colon is used, so "07:00" gives 7; an hour part that
			// is not a number throws NumberFormatException.
			int hour_alarmTime = Integer.parseInt(alarmTime.split(":")[0]);
			alarmTimes.add(hour_alarmTime);

		}
		// 排序
		Collections.sort(alarmTimes);
		for (Integer time : alarmTimes) {
			Log.i(TAG, "排序后 startalarm time:" + time);
		}

		// tempTime stays 0 and checkedTime null until a slot ahead of now is found; both loops
		// below use these values to mean nothing was found.
		long tempTime = 0;
		Integer checkedTime = null;

		// 设置一个基准的时间日历
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());

		/**
		 * 遍历list排序后，设置calendar的hour分钟等等，得到对应的时间的毫秒值
		 */
		for (Integer time : alarmTimes) {

			// 当前日历重设为当前时间
			calendar.setTimeInMillis(System.currentTimeMillis());
			// 获的此刻的时间的毫秒值
			long currentTime = calendar.getTimeInMillis();
			// 设置闹钟的时间的毫秒值
			calendar.set(Calendar.HOUR_OF_DAY, time);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			long alarmTime = calendar.getTimeInMillis();

			// The gap is truncated to whole seconds, so a slot less than one second ahead counts
			// as already passed.
			long result = ((alarmTime - currentTime) / 1000) * 1000;

			// Because alarmTimes is sorted ascending, the first positive gap is the nearest slot
			// today; at 14:30 with hours 8, 12 and 20, the loop skips 8 and 12 and picks 20:00
			// today.
			if (result > 0) {
				tempTime = alarmTime;
				checkedTime = time;
				// 找到距离此刻最近的时间点，跳出
				break;

			}
		}

		Log.i(TAG, "在 alarmHout 检查第二次 遍历的temp 是否为null tempTime:" + tempTime);

		// 今天已没有剩余的时间点，改为明天
		if (tempTime == 0) {
			// Reached when every chosen hour has passed today or nothing is chosen; the same
			// search runs with one day added, so at 21:00 with hours 8, 12 and 20 it picks 8:00
			// tomorrow.
			for (Integer time : alarmTimes) {

				// 当前日历重设为当前时间
				calendar.setTimeInMillis(System.currentTimeMillis());
				// 获的此刻的时间的毫秒值
				long currentTime = calendar.getTimeInMillis();
				// 设置闹钟的时间的毫秒值
				calendar.set(Calendar.HOUR_OF_DAY, time);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				long alarmTime = calendar.getTimeInMillis();
				long result = ((alarmTime - currentTime) / 1000) * 1000;
				if (result > 0) {
					tempTime = alarmTime;
					checkedTime = time;
					break;
				}
			}
		}
		Log.i(TAG, "当前选中闹铃的时间 calendar:" + new Date(calendar.getTimeInMillis()).toLocaleString());

		//意图
		Intent intent = new Intent(this, RemindHourReceiver.class);
		//需要补充":00"才能使用
		intent.putExtra("checkedTime", checkedTime + ":00");
		Log.i(TAG, "时辰养生界面传来的checkedTime:" + checkedTime + ":00");

		// Request code 0 returns the same PendingIntent each time, so a new set replaces the
		// earlier alarm; FLAG_UPDATE_CURRENT puts the new slot's extra in it.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// An empty selection leaves tempTime at 0, so the alarm under the same PendingIntent is
		// cancelled instead of set.
		if (tempTime > 0) {
			// RTC_WAKEUP fires at the wall-clock time in tempTime and wakes the device; set
			// schedules a single delivery, and nothing in this class repeats it.
			alarmManager.set(AlarmManager.RTC_WAKEUP, tempTime, pendingIntent);
		} else {
			alarmManager.cancel(pendingIntent);
		}

	}

	/**
	 * 将选中的条目转换为逗号分隔的字符串
	 * 
	 * @param checked_Positions2 选中的条目
	 */
	private String listChangeToString(List<Integer> checked_Positions2) {

		StringBuilder sb = new StringBuilder();
		// Null or empty input gives an empty string; otherwise the trailing comma is removed, so
		// [1, 4] becomes "1,4".
		if (checked_Positions2 != null) {
			for (Integer position : checked_Positions2) {
				sb.append(position).append(",");
			}
		}
		if (sb != null && sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}

		String checkedPosition = sb.toString();

		System.out.println(" confirm onclick checkedPosition:" + checkedPosition);
		return checkedPosition;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_remind_hour);
		// The notification id comes from the launching intent and defaults to 0 when absent; that
		// notification is removed on entry.
		int notify_ID = getIntent().getIntExtra("notify_ID", 0);
		Log.i(TAG, "remindHour 页面初始化的 notify ID" + notify_ID);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(notify_ID);
		// init_View must run before setListener, which uses the buttons it finds, and initData
		// must run before the restore below, which fills the list that initData creates.
		init_View();
		initData();
		setListener();

		sp = getSharedPreferences("userinfo", MODE_PRIVATE);

		String checkedPosition = sp.getString("checkedPosition", "");

		// An empty preference means nothing was chosen; otherwise each comma-separated part must
		// parse as an int.
		if (!TextUtils.isEmpty(checkedPosition)) {
			String[] sp_checkedPositions = checkedPosition.split(",");
			for (String position : sp_checkedPositions) {
				// 带出点击效果
				System.out.println("oncreate position:" + position);
				checked_Positions.add(Integer.parseInt(position));
			}
		}

		// The adapter is attached only after checked_Positions is restored, so the first draw
		// shows the saved state.
		adapter = new MyAdapter();
		lv_remindHour_show.setAdapter(adapter);

	}

	/**
	 * Binds each index of remindHourDescs to a row that shows a description, a time and a status
	 * image taken from checked_Positions.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			System.out.println("remindHourDescs.length:" + remindHourDescs.length);
			return remindHourDescs.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view is reused only when it is a LinearLayout, whose tag then holds its
			// ViewHolder; anything else is replaced by a freshly inflated row.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (ViewHolder) convertView.getTag();

			} else {
				convertView = View.inflate(getApplicationContext(), R.layout.list_hour_item, null);
				holder = new ViewHolder();

				holder.tv_remindHour_desc = (TextView) convertView.findViewById(R.id.tv_remindHour_desc);
				holder.tv_remindHour_time = (TextView) convertView.findViewById(R.id.tv_remindHour_time);
				holder.cb_remindHour_status = (ImageView) convertView.findViewById(R.id.cb_remindHour_status);
				//区段
				holder.rl_remind_item = (RelativeLayout) convertView.findViewById(R.id.rl_remind_item);
				//标签
				convertView.setTag(holder);

			}
			//用集合保存选中的条目，显示选中状态
			if (checked_Positions.contains(position)) {
				holder.cb_remindHour_status.setImageResource(R.drawable.remindhour_status_true);
			} else {
				holder.cb_remindHour_status.setImageResource(R.drawable.remindhour_status_false);
			}

			holder.tv_remindHour_desc.setText(remindHourDescs[position]);
			holder.tv_remindHour_time.setText(remindHourTimes[position]);
			//区段，来绑定它的点击
			final ViewHolder holder1 = holder;
			// The listener is reattached on every bind, so it captures this row's position rather
			// than one left over from a recycled view.
			holder.rl_remind_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (checked_Positions != null && checked_Positions.contains(position)) {
						// The Integer cast makes List.remove match by value; with an int it would
						// remove by index, so for list [5, 3] and position 3 it would throw
						// instead of removing 3.
						checked_Positions.remove((Integer) position);
						System.out.println("true onitemclick:" + position);
						holder1.cb_remindHour_status.setImageResource(R.drawable.remindhour_status_false);

					} else {
						checked_Positions.add((Integer) position);
						System.out.println("false onitemclick:" + position);
						holder1.cb_remindHour_status.setImageResource(R.drawable.remindhour_status_true);

					}
				}

			});
			return convertView;

		}
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById.
	 */
	private class ViewHolder {

		private TextView tv_remindHour_desc;
		private TextView tv_remindHour_time;
		private ImageView cb_remindHour_status;
		private RelativeLayout rl_remind_item;

	}
}
