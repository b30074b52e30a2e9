/*
 * Lets the user manage three kinds of reminders and schedules each one with AlarmManager: a
 * menstrual-cycle reminder, hourly health reminders chosen from a fixed list of hours, and custom
 * alarms stored through UserAlarmInfoDao. initView reads the "userinfo" preferences, sets the
 * switch icons and calls initData, which loads the saved menstrual time and the custom-alarm rows
 * into the list. Toggles and dialogs write preferences or DAO rows first and then schedule or
 * cancel the matching PendingIntent. Each alarm is found again by its receiver class plus request
 * code: 0 for the menstrual and hourly alarms, and the row's alarmID for custom alarms. Returning
 * from any child screen reloads the list through onActivityResult.
 */
package com.lordedor.clockphonelady.ultimate.view.second.remind;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lordedor.clockphonelady.ultimate.dao.UserAlarmInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.UserAlarmInfo;
import com.lordedor.clockphonelady.ultimate.receivers.RemindAlarmReceiver;
import com.lordedor.clockphonelady.ultimate.receivers.RemindHourReceiver;
import com.lordedor.clockphonelady.ultimate.receivers.RemindMenstruReceiver;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.utils.MyLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 提醒设置
 * 
 */
public class RemindSettingActivity extends BaseActivity implements
		View.OnClickListener {
	protected static final String TAG = "RemindSettingActivity";
	private ImageButton ib_back;
	private ImageButton ib_confirm;
	private TextView tv_title;

	private RelativeLayout rl_remindsetting_hour;
	private TextView tv_remindhour_desc;
	private ImageView iv_remind_switch_healthykey;
	/**
	 * Mirrors the "switch_healthykey" preference. onClick reads the preference again before
	 * toggling instead of trusting this field.
	 */
	private boolean switch_healthykey;
	private SharedPreferences sp;

	private ImageView iv_remind_switch_menstrual;
	/**
	 * Mirrors the "switch_menstrual" preference, which defaults to true when it has never been
	 * written.
	 */
	private boolean switch_menstrual;
	private ListView lv_remind;
	private MyAdapter adapter;
	private List<UserAlarmInfo> alarmList;
	private UserAlarmInfoDao alarmDao;
	private AlarmManager alarmManager;
	/**
	 * Id given to the next custom alarm, taken from the persisted "alarmID" counter. Custom alarms
	 * use their id as the PendingIntent request code, so each one can be cancelled on its own.
	 */
	private int alarmID;
	/**
	 * Hours of day, 0 to 23, collected by startHealthyAlarm and sorted ascending so the earliest
	 * upcoming hour is found first.
	 */
	private List<Integer> healthy_alarmTimes;
	/**
	 * Shared calendar in the China locale. startAlarm and formatStringToDated both overwrite it,
	 * so its value lasts only for the current call.
	 */
	private Calendar calendar;
	private RelativeLayout rl_remind_menstrual;
	private TextView tv_remind_menstrual;
	private TextView tv_remind_desc;
	private String startdate;
	private String roundnum;
	/**
	 * Days before the expected date, plus the hour and minute, parsed from the "menstrutime"
	 * preference and used only for the description text.
	 */
	private int forwardDay;
	private int alarmHour;
	private int alarmMinute;
	private LinearLayout ll_remind_add;
	/**
	 * Indices into remindHourTimes, rebuilt by getCheckedPosition from the comma-separated
	 * "checkedPosition" preference.
	 */
	private List<Integer> checked_Positions;
	private String[] remindHourTimes;

	/**
	 * On any message, refreshes the existing adapter, or creates and attaches a new one if none
	 * exists yet.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new MyAdapter();
				lv_remind.setAdapter(adapter);
			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_remind_setting);
		// Clears the notification with id 0 as soon as the screen opens.
		cancelNotificaiton();
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_confirm = (ImageButton) findViewById(R.id.ib_confirm);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("提醒设置");
		ib_confirm.setVisibility(View.GONE);

		rl_remind_menstrual = (RelativeLayout) findViewById(R.id.rl_remind_menstrual);
		rl_remindsetting_hour = (RelativeLayout) findViewById(R.id.rl_remindsetting_hour);
		tv_remind_menstrual = (TextView) findViewById(R.id.tv_remind_menstrual);
		tv_remind_desc = (TextView) findViewById(R.id.tv_remind_desc);
		tv_remindhour_desc = (TextView) findViewById(R.id.tv_remindhour_desc);
		iv_remind_switch_healthykey = (ImageView) findViewById(R.id.iv_remind_switch_healthykey);
		iv_remind_switch_menstrual = (ImageView) findViewById(R.id.iv_remind_switch_menstrual);
		ll_remind_add = (LinearLayout) findViewById(R.id.ll_remind_add);
		lv_remind = (ListView) findViewById(R.id.lv_remind);
		// Both switches default to on, so a fresh install shows them open before the user has
		// touched them.
		switch_menstrual = sp.getBoolean("switch_menstrual", true);
		if (switch_menstrual) {
			iv_remind_switch_menstrual
					.setImageResource(R.drawable.remind_open);
		} else {
			iv_remind_switch_menstrual
					.setImageResource(R.drawable.remind_close);
		}
		switch_healthykey = sp.getBoolean("switch_healthykey", true);
		if (switch_healthykey) {
			iv_remind_switch_healthykey
					.setImageResource(R.drawable.remind_open);
		} else {
			iv_remind_switch_healthykey
					.setImageResource(R.drawable.remind_close);
		}

		// Saved start date in "yyyy-M-d" form and cycle length in days; setMentrualAlarmTime
		// parses both.
		startdate = sp.getString("startdate", "");
		roundnum = sp.getString("roundnum", "");

		// initData needs startdate, roundnum and the views found above, so it has to run after
		// them.
		initData();
		setListener();
	}

	/**
	 * 页面初始化时
	 */
	private void initMenustruRemind_Data() {
		// Reads the "tiqian,h,m" string written by startMenstruRemind. For example, "3,8,30" sets
		// forwardDay 3, alarmHour 8 and alarmMinute 30, and the text reads 提前3天 08时:30分提醒. If the
		// string is empty the fields keep their current values, which are 0 on first open.
		String sp_alarmTime = sp.getString("menstrutime", "");
		if (!TextUtils.isEmpty(sp_alarmTime)) {
			String[] sp_times = sp_alarmTime.split(",");
			Log.i("页面初始化时 得到的 sp_alarmTime 字符串:", sp_alarmTime);
			if (sp_times != null && sp_times.length > 0) {
				forwardDay = Integer.parseInt(sp_times[0]);
				alarmHour = Integer.parseInt(sp_times[1]);
				alarmMinute = Integer.parseInt(sp_times[2]);
			}
		}
		Log.i(TAG, "页面初始化时 得到当前的日期:" + forwardDay + "得到闹的时:" + alarmHour
				+ "得到要闹的分:" + alarmMinute);
		tv_remind_desc.setText("提前" + forwardDay + "天  " + format(alarmHour)
				+ "时:" + format(alarmMinute) + "分提醒");
	}

	/**
	 * 取消通知
	 */
	private void cancelNotificaiton() {
		// Id 0 is the id this screen clears. It is assumed to match the id the receivers post
		// under.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
	}

	private void setListener() {
		ib_back.setOnClickListener(this);
		ll_remind_add.setOnClickListener(this);
		rl_remindsetting_hour.setOnClickListener(this);
		rl_remind_menstrual.setOnClickListener(this);
		iv_remind_switch_healthykey.setOnClickListener(this);
		iv_remind_switch_menstrual.setOnClickListener(this);
		tv_remind_desc.setOnClickListener(this);
	}

	/**
	 * Called again after a deletion and after every child screen returns. Each call builds new
	 * lists, reloads all rows from the DAO and attaches a new adapter, so the ListView shows the
	 * stored rows exactly.
	 */
	private void initData() {
		healthy_alarmTimes = new ArrayList<Integer>();
		checked_Positions = new ArrayList<Integer>();
		remindHourTimes = getResources().getStringArray(
				R.array.tv_remindHour_time);
		// 月经提醒初始化数据
		initMenustruRemind_Data();
		// 定制化提醒数据初始化
		alarmDao = new UserAlarmInfoDao(getApplicationContext());
		alarmList = alarmDao.queryAll();
		for (UserAlarmInfo info : alarmList) {
			Log.i(TAG, "infos info:" + info.getAlarmID());
		}
		adapter = new MyAdapter();
		lv_remind.setAdapter(adapter);
	}

	/**
	 * Shows one row per entry in alarmList. Rows are built from the UserAlarmInfo fields, and
	 * their click handlers write changes back through the DAO and AlarmManager.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return alarmList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// A recycled row is reused only when it is a LinearLayout, and its ViewHolder is taken
			// from the tag. Otherwise the row layout is inflated and its child views are cached in
			// a new holder.
			if (convertView != null && convertView instanceof LinearLayout) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(getApplicationContext(),
						R.layout.list_remind_customer_define, null);
				holder = new ViewHolder();
				holder.tv_remind_title = (TextView) view
						.findViewById(R.id.tv_remind_title);
				holder.tv_remind_date = (TextView) view
						.findViewById(R.id.tv_remind_date);
				holder.tv_remind_time = (TextView) view
						.findViewById(R.id.tv_remind_time);
				holder.tv_remind_repeat = (TextView) view
						.findViewById(R.id.tv_remindSetting_repeat);
				holder.iv_remind_switch = (ImageView) view
						.findViewById(R.id.iv_remind_switch_custom);
				holder.ll_listItem = (LinearLayout) view.findViewById(R.id.ll_listItem);
				view.setTag(holder);
			}
			final UserAlarmInfo info = alarmList.get(position);
			holder.tv_remind_title.setText(info.getLable());

			holder.tv_remind_date.setText(info.getDate());
			holder.tv_remind_time.setText(info.getTime());
			holder.tv_remind_repeat.setText(info.getRepeat());
			// The switch is stored as a string: "1" means on, and any other value, null included,
			// shows the closed icon.
			if ("1".equals(info.getAlarmSwitch())) {
				holder.iv_remind_switch.setImageResource(R.drawable.remind_open);
			} else {
				holder.iv_remind_switch
						.setImageResource(R.drawable.remind_close);
			}
			// The click listeners capture position and read alarmList.get(position) again when
			// clicked. After initData replaces the list, they therefore act on the entry now at
			// that index.
			final ViewHolder itemHolder = holder;
			holder.iv_remind_switch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UserAlarmInfo alarmInfo = alarmList.get(position);
					Intent intent = new Intent(RemindSettingActivity.this,
							RemindAlarmReceiver.class);
					// The cancel intent carries no extras. AlarmManager still matches it to the
					// one scheduled in startAlarm, because PendingIntent matching ignores extras
					// and compares component and request code.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							RemindSettingActivity.this,
							Integer.parseInt(alarmInfo.getAlarmID()), intent, 0);
					// Turning a row off saves "0" and cancels its alarm. Turning it on saves "1"
					// and reschedules from the stored date, time and repeat text.
					if ("1".equals(alarmInfo.getAlarmSwitch())) {
						itemHolder.iv_remind_switch
								.setImageResource(R.drawable.remind_close);
						alarmInfo.setAlarmSwitch("0");
						alarmDao.updateUserAlarm(alarmInfo.getId(), alarmInfo);
						alarmManager.cancel(pendingIntent);
					} else {
						itemHolder.iv_remind_switch
								.setImageResource(R.drawable.remind_open);
						alarmInfo.setAlarmSwitch("1");
						alarmDao.updateUserAlarm(alarmInfo.getId(), alarmInfo);
						startAlarm(alarmInfo.getTime(), alarmInfo.getDate(),
								alarmInfo.getRepeat(),
								Integer.parseInt(alarmInfo.getAlarmID()));
					}
				}
			});
			// Opens the editor with the row passed as a serializable extra. Request code 0 makes
			// onActivityResult reload the list when the editor returns.
			holder.ll_listItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UserAlarmInfo alarmInfo = alarmList.get(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("alarmInfo", alarmInfo);
					Intent intent = new Intent(RemindSettingActivity.this,RemindAlarmActivity.class);
					intent.putExtra("bundle", bundle);
					startActivityForResult(intent, 0);
				}
			});
			holder.ll_listItem.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					
					AlertDialog.Builder builder=new AlertDialog.Builder(RemindSettingActivity.this);
					builder.setTitle("温馨提示");
					builder.setMessage("亲,您确定要删除此条提醒吗?");
					builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// alarmInfo is read before initData reloads the list, so its alarmID
							// still names the deleted row when its alarm is cancelled below.
							UserAlarmInfo alarmInfo =alarmList.get(position);	
							String alarmID2 = alarmInfo.getAlarmID();
							System.out.println("alarm2ID:"+alarmID2);
							alarmDao.deleteUser(alarmInfo.getId());
							initData();
							Intent intent = new Intent(
									RemindSettingActivity.this,
									RemindAlarmReceiver.class);
							intent.putExtra("alarmID", alarmID);
							PendingIntent pendingIntent = PendingIntent
									.getBroadcast(RemindSettingActivity.this,
											Integer.parseInt(alarmInfo.getAlarmID()),
											intent, 0);
							alarmManager.cancel(pendingIntent);
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("继续保留", null);
					builder.show();
					
					// Returning true consumes the long press, so the item's normal click
					// handling does not run.
					return true;
				}
			});
			return view;
		}
	}

	private class ViewHolder {
		private TextView tv_remind_title;
		private TextView tv_remind_date;
		private TextView tv_remind_repeat;
		private TextView tv_remind_time;
		private ImageView iv_remind_switch;
		private LinearLayout ll_listItem;
	}

	/**
	 * Handles every view registered in setListener. Each switch branch saves the new state to
	 * preferences before it schedules or cancels the alarm.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_remind_menstrual:
			startMenstruRemind();
			break;
		case R.id.iv_remind_switch_menstrual:

			// Turning the switch off cancels the RemindMenstruReceiver broadcast with request code
			// 0, which is the same pair setMentrualAlarmTime schedules. Turning it on schedules it
			// again from the saved dates.
			switch_menstrual = sp.getBoolean("switch_menstrual", true);
			if (switch_menstrual) {
				iv_remind_switch_menstrual
						.setImageResource(R.drawable.remind_close);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("switch_menstrual", false);
				editor.commit();
				Intent healthy_intent = new Intent(this,
						RemindMenstruReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
						0, healthy_intent, 0);
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);
			} else {
				iv_remind_switch_menstrual
						.setImageResource(R.drawable.remind_open);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("switch_menstrual", true);
				editor.commit();
				setMentrualAlarmTime();
			}

			break;
		case R.id.rl_remindsetting_hour:
			Intent intent = new Intent(this, RemindHourActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.iv_remind_switch_healthykey:
			// Turning the switch off cancels the RemindHourReceiver broadcast with request code 0.
			// Turning it on schedules only the next checked hour through startHealthyAlarm.
			switch_healthykey = sp.getBoolean("switch_healthykey", true);
			if (switch_healthykey) {
				iv_remind_switch_healthykey
						.setImageResource(R.drawable.remind_close);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("switch_healthykey", false);
				editor.commit();
				Intent healthy_intent = new Intent(this,
						RemindHourReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
						0, healthy_intent, 0);
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);
			} else {
				iv_remind_switch_healthykey
						.setImageResource(R.drawable.remind_open);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("switch_healthykey", true);
				editor.commit();
				startHealthyAlarm(this);
			}
			break;
		case R.id.ll_remind_add:
			// Raises the stored counter by one and saves it before the editor opens with request
			// code 1, so each new custom alarm gets a higher id than any earlier one.
			alarmID = sp.getInt("alarmID", 0) + 1;
			Log.i(TAG, "setting alarmID:" + alarmID);
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt("alarmID", alarmID);
			edit.commit();
			intent = new Intent(this, RemindAlarmActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.ib_back:
			finish();
			break;
		}
	}

	/**
	 * 月经提醒设置
	 */
	private void startMenstruRemind() {
		// The dialog is shown before setContentView and findViewById are called on it, because
		// those calls act on the dialog's window.
		final AlertDialog dialog_set_yuejing = new AlertDialog.Builder(this)
				.create();
		dialog_set_yuejing.show();
		dialog_set_yuejing.setContentView(R.layout.dialog_set_yuejing_tiqian);
		final WheelView ww_time_hour = (WheelView) dialog_set_yuejing
				.findViewById(R.id.ww_time_hour);
		final WheelView ww_time_minute = (WheelView) dialog_set_yuejing
				.findViewById(R.id.ww_time_minute);
		final WheelView ww_time_tiqian = (WheelView) dialog_set_yuejing
				.findViewById(R.id.ww_time_tiqian);
		// 设置时，分，提前天数
		ww_time_hour.setViewAdapter(new NumericWheelAdapter(this, 0, 23));
		ww_time_minute.setViewAdapter(new NumericWheelAdapter(this, 0, 59));
		// The wheels are 0-based: the hour and minute indices equal their values, while the
		// advance-days wheel runs from 1 to 7, so its index is raised by 1 on confirm.
		ww_time_tiqian.setViewAdapter(new NumericWheelAdapter(this, 1, 7));
		calendar.setTimeInMillis(System.currentTimeMillis());
		ww_time_hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		ww_time_minute.setCurrentItem(calendar.get(Calendar.MINUTE));

		dialog_set_yuejing.findViewById(R.id.btn_ok_set_time)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int tiqian = ww_time_tiqian.getCurrentItem() + 1;
						int h = ww_time_hour.getCurrentItem();
						int m = ww_time_minute.getCurrentItem();
						tv_remind_desc.setText("提前" + tiqian + "天"
								+ format(h) + ":" + format(m) + " 提醒");
						dialog_set_yuejing.dismiss();
						// Saves the choice twice: as a comma string, which initMenustruRemind_Data
						// reads back, and as three ints, which setMentrualAlarmTime reads.
						String menstrutime = tiqian + "," + h + "," + m;
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("menstrutime", menstrutime);
						editor.putInt("forwardDate", tiqian);
						editor.putInt("formatHour", h);
						editor.putInt("formatMinute", m);
						editor.commit();
						// 设置月经的提醒时间
						setMentrualAlarmTime();
					}
				});

		dialog_set_yuejing.findViewById(R.id.btn_close_set_time)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_set_yuejing.dismiss();
					}
				});
	}

	/**
	 * 设置月经的提醒时间
	 */
	private void setMentrualAlarmTime() {
		// Finds the next reminder time by taking the saved start date, adding roundnum days and
		// subtracting forwardDate days, at formatHour:formatMinute. For example, a cycle of 28 and
		// an advance of 3 give day 25 after the start. While that is already past, a full cycle is
		// added, so 25 becomes 53, then 81.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		try {
			// Nothing is scheduled when no start date is stored. A bad date, a missing part or a
			// non-numeric cycle throws inside the try, and the error is only printed.
			if (!TextUtils.isEmpty(startdate)) {
				String year = startdate.split("-")[0];
				String month = startdate.split("-")[1];
				String day = startdate.split("-")[2];
				Log.i(TAG, "calendar开启 的 年月日  year:" + year + "==month:" + month
						+ "===day:" + day);
				// 设置为月经开始的日期
				calendar.set(Calendar.YEAR, Integer.parseInt(year));
				calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
				calendar.set(Calendar.DATE, Integer.parseInt(day));
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				Log.i(TAG, "得到 转为calendar后的 月经开始的时间 "
						+ new Date(calendar.getTimeInMillis()).toLocaleString());
				// 加上月经周期天数 ==> 下一次来潮时间
				calendar.add(Calendar.DAY_OF_MONTH,
						Integer.parseInt(roundnum));
				Log.i(TAG, "得到 增加了月经周期后的 月经下一次到来的时间 "
						+ new Date(calendar.getTimeInMillis()).toLocaleString());
				// 减去提前天数
				calendar.add(Calendar.DAY_OF_MONTH,
						-sp.getInt("forwardDate", 0));
				calendar.set(Calendar.HOUR_OF_DAY, sp.getInt("formatHour", 0));
				calendar.set(Calendar.MINUTE, sp.getInt("formatMinute", 0));
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// A cycle of 0 or less skips the loop, so the loop cannot run forever on a zero
				// cycle.
				int cycleDays = Integer.parseInt(roundnum);
				while (cycleDays > 0
						&& calendar.getTimeInMillis() < System.currentTimeMillis()) {
					calendar.add(Calendar.DAY_OF_MONTH, cycleDays);
				}
				Log.i(TAG, "得到 减去提前日期后的 闹铃提醒的时间 "
						+ new Date(calendar.getTimeInMillis()).toLocaleString());
				Intent intent = new Intent(this, RemindMenstruReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
						0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				// Any earlier menstrual alarm is cancelled before the new one is set. The repeat
				// interval is the cycle length in whole days.
				am.cancel(pendingIntent);
				am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY
								* Integer.parseInt(roundnum), pendingIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置普通提醒
	 * 
	 * @param time
	 * @param date
	 * @param repeat
	 * @param alarmID
	 */
	private void startAlarm(String time, String date, String repeat, int alarmID) {
		// Turns a stored date and time into the first future trigger and schedules it for the
		// repeat mode. The request code is alarmID, and the id is also put in the intent as an
		// extra.
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Today's year, month and day are read before formatStringToDated runs, because that call
		// overwrites the shared calendar field.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		long currentMillis = calendar.getTimeInMillis();
		Calendar alarm_calendar = formatStringToDated(date, time);
		long alarmMillis = alarm_calendar.getTimeInMillis();
		Intent intent = new Intent(this, RemindAlarmReceiver.class);
		intent.putExtra("alarmID", alarmID);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmID,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Yearly mode repeats every fixed 365 days. If the stored date is past, the alarm is moved
		// to this year, and one more year is added if it is still past.
		if ("按年重复".equals(repeat)) {
			if (alarmMillis - currentMillis >= 0) {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						alarm_calendar.getTimeInMillis(), 365L * AlarmManager.INTERVAL_DAY,
						pendingIntent);
			} else {
				if (alarmMillis < currentMillis) {
					alarm_calendar.set(Calendar.YEAR, year);
					if (alarm_calendar.getTimeInMillis() < currentMillis) {
						alarm_calendar.add(Calendar.YEAR, 1);
					}
				}
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						alarm_calendar.getTimeInMillis(), pendingIntent);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						alarm_calendar.getTimeInMillis(), 365L * AlarmManager.INTERVAL_DAY,
						pendingIntent);
			}

		} else if ("按月重复".equals(repeat)) {
			if (alarmMillis - currentMillis >= 0) {
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						alarm_calendar.getTimeInMillis(), pendingIntent);
			} else {
				if (alarmMillis < currentMillis) {
					alarm_calendar.set(Calendar.YEAR, year);
					alarm_calendar.set(Calendar.MONTH, month);
					if (alarm_calendar.getTimeInMillis() < currentMillis) {
						alarm_calendar.add(Calendar.MONTH, 1);
					}
				}
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						alarm_calendar.getTimeInMillis(), pendingIntent);
			}

		} else if ("按星期重复".equals(repeat)) {
			if (alarmMillis - currentMillis >= 0) {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						alarm_calendar.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY * 7, pendingIntent);
			} else {
				if (alarmMillis < currentMillis) {
					while (alarmMillis < currentMillis) {
						alarm_calendar.add(Calendar.WEEK_OF_YEAR, 1);
						alarmMillis = alarm_calendar.getTimeInMillis();
					}
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							alarm_calendar.getTimeInMillis(),
							AlarmManager.INTERVAL_DAY * 7, pendingIntent);
				} else {
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							alarm_calendar.getTimeInMillis(),
							AlarmManager.INTERVAL_DAY * 7, pendingIntent);
				}
			}

		} else {
			if (alarmMillis - currentMillis >= 0) {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						alarm_calendar.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, pendingIntent);
			} else {
				if (alarmMillis < currentMillis) {
					alarm_calendar.set(Calendar.YEAR, year);
					alarm_calendar.set(Calendar.MONTH, month);
					alarm_calendar.set(Calendar.DAY_OF_MONTH, day);
					if (alarm_calendar.getTimeInMillis() < currentMillis) {
						alarm_calendar.add(Calendar.DAY_OF_MONTH, 1);
					}
				}
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						alarm_calendar.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, pendingIntent);
			}
		}
	}

	/**
	 * 格式化 例如06小时12分格式化 两个数字格式
	 * 
	 * @param time
	 * @return
	 */
	private String format(int time) {
		// Pads single digits with a leading zero: 5 becomes "05", while 12 stays "12". A negative
		// single digit such as -5 is left as it is, since its string has two characters.
		String str = "" + time;
		if (str.length() == 1) {
			str = 0 + str;
		}

		return str;
	}

	/**
	 * Parses a date split on "-" as year, month and day, and a time split on ":" as hour and
	 * minute. The month is stored 0-based, so "7" becomes Calendar month 6. It returns the shared
	 * calendar field itself, not a copy, and returns null if any part is missing or not numeric.
	 */
	private Calendar formatStringToDated(String date, String time) {
		String dataTime = date + " " + time;
		Calendar calendar = null;
		try {
			Log.i(TAG, "date:" + date + "======time:" + time);
			String[] dates = date.split("-");
			String[] times = time.split(":");
			this.calendar.setTimeInMillis(System.currentTimeMillis());
			this.calendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
			this.calendar.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
			this.calendar.set(Calendar.DATE, Integer.parseInt(dates[2]));
			this.calendar.set(Calendar.HOUR_OF_DAY,
					Integer.parseInt(times[0]));
			this.calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]));
			this.calendar.set(Calendar.SECOND, 0);
			this.calendar.set(Calendar.MILLISECOND, 0);
			calendar = this.calendar;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}

	private void getCheckedPosition() {
		// Every call starts a new list, so indices from an earlier call do not pile up. An empty
		// preference leaves the list empty.
		String checkedPosition = sp.getString("checkedPosition", "");
		checked_Positions = new ArrayList<Integer>();
		if (!TextUtils.isEmpty(checkedPosition)) {
			String[] sp_checkedPositions = checkedPosition.split(",");
			for (String position : sp_checkedPositions) {
				System.out.println("oncreate position:" + position);
				checked_Positions.add(Integer.parseInt(position));
			}
		}
	}

	/**
	 * 启动时辰养生闹铃
	 * 
	 * @param context
	 */
	private void startHealthyAlarm(Context context) {
		// 获取选中对应的时辰
		getCheckedPosition();

		// Each checked index picks an entry of remindHourTimes, and only the number before the
		// first ":" is kept as the hour.
		for (int x = 0; x < checked_Positions.size(); x++) {
			int position = checked_Positions.get(x);
			String alarmTime = remindHourTimes[position];
			// 获取小时
			int hour_alarmTime = Integer.parseInt(alarmTime.split(":")[0]);
			healthy_alarmTimes.add(hour_alarmTime);
		}

		Collections.sort(healthy_alarmTimes);
		for (int time : healthy_alarmTimes) {
			Log.i(TAG, " 在alarmSeting 界面开启时辰养生 alarmtimes 排序后 :" + time);
		}
		long alarmTime;
		long currentTime;
		long tempTime = 0;

		Integer checkedTime = null;
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Takes the first sorted hour still ahead today. For example, with hours 7 and 21 at
		// 10:30, 7:00 has passed, so 21:00 today is chosen.
		for (Integer time : healthy_alarmTimes) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			currentTime = calendar.getTimeInMillis();
			calendar.set(Calendar.HOUR_OF_DAY, time);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			Log.i(TAG, "alarmSetting 开启时辰养生 遍历时间 calendar:"
					+ new Date(calendar.getTimeInMillis()).toLocaleString());
			alarmTime = calendar.getTimeInMillis();
			// Dividing and multiplying by 1000 drops the sub-second part, so a gap of under one
			// second does not count as still ahead.
			if ((alarmTime - currentTime) / 1000 * 1000 > 0) {
				tempTime = alarmTime;
				checkedTime = time;
				break;
			}
		}
		// 如果tempTime==0 说明今天所有闹铃时间都已过 改为次日
		if (tempTime == 0) {
			for (Integer time : healthy_alarmTimes) {
				calendar.setTimeInMillis(System.currentTimeMillis());
				currentTime = calendar.getTimeInMillis();
				calendar.set(Calendar.HOUR_OF_DAY, time);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				alarmTime = calendar.getTimeInMillis();
				if ((alarmTime - currentTime) / 1000 * 1000 > 0) {
					tempTime = alarmTime;
					checkedTime = time;
					break;
				}
			}
		}
		Log.i(TAG,
				"时辰养生 当前选中的闹铃是 calendar:"
						+ new Date(calendar.getTimeInMillis()).toLocaleString());
		Intent intent = new Intent(context, RemindHourReceiver.class);
		// 传递选中的时辰
		intent.putExtra("checkedTime", checkedTime + ":00");
		Log.i(TAG, "时辰养生界面传来的checkedTime:" + checkedTime + ":00");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// With no checked hours, tempTime stays 0 and no alarm is scheduled.
		if (tempTime > 0) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, tempTime, pendingIntent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart("提醒设置");
		MobclickAgent.onResume(this);

		// Builds the hourly summary from the stored indices. For example, "2,5" gives 每天, then
		// remindHourTimes[2], a space, remindHourTimes[5], a space, then 提醒. The text is refreshed
		// each time the screen resumes, so changes made on RemindHourActivity show up.
		String checkedPosition = sp.getString("checkedPosition", "");
		if (!TextUtils.isEmpty(checkedPosition)) {
			String time_sum = "";
			StringBuilder sb = new StringBuilder();
			String[] sp_checkedPositions = checkedPosition.split(",");
			for (String position : sp_checkedPositions) {
				time_sum += remindHourTimes[Integer.parseInt(position)] + " ";
				if (sb.length() > 3) {
					break;
				}
			}
			sb.append(time_sum);
			tv_remindhour_desc.setText("每天" + sb.toString() + "提醒");

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.e("xxxxx", "xxxxx");
		// Reloads all data whatever the request or result code, so both editor request codes (0
		// and 1) and the hour screen refresh the screen.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started, using the same page name.
		MobclickAgent.onPageEnd("提醒设置");
		MobclickAgent.onPause(this);
	}

}
