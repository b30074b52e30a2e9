/*
 * Shows the list of alarms from the alarm content provider and two extra reminder rows: one "mens"
 * reminder that repeats every "circle" days, and a set of daily hour-slot reminders. onCreate
 * seeds the reminder table once, while the MYINSERT preference is absent, and then builds the
 * layout. setMens and setTime schedule AlarmManager broadcasts to NotifyReceiver only when
 * MYINSERT reads "true" or when their static refresh flag is set; setTime then writes "false". The
 * two indicator switches cancel or re-arm these alarms. They find existing PendingIntents by
 * request code, which is each row's getMyId. A receiver registered in onResume re-runs setTime
 * when it gets the start action.
 */
package com.lordedor.deskclock;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.LoadingAct;
import com.lordedor.clockphonelady.R;
import com.lordedor.pickerutil.BaseSampleActivity;
import com.lordedor.ui.component.Day$Time;
import com.lordedor.util.Common;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.doomonafireball.betterpickers.timepicker.TimePickerBuilder;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 闹钟设置页面， 用来显示闹钟列表状态
 * 
 */
public class DeskClockMainActivity extends BaseSampleActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	static final String PREFERENCES = "AlarmClock";
	static final boolean DEBUG = false;
	protected static final String TAG = "DeskClockMainActivity";
	private LayoutInflater mFactory;
	private ListView mAlarmsList;
	private Cursor mCursor;
	private Integer mMax, mMin;
	/**
	 * Replaced in initView by the timeset1 string array, so its length then follows that resource.
	 */
	public static String[] titles = new String[12];
	/**
	 * Hour of each daily slot, in the same order as names and times; setTime reads it at getId() -
	 * 2, so getId() 2 gives 23.
	 */
	public static final int[] sub = { 23, 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21 };
	private LinearLayout lr1, lr2, ac_addnotify;
	private TextView tv_p1, tv_p2, tv_t1;
	private ImageView barOnOff_t, barOnOff_p;
	private CheckBox clockOnOff_t, clockOnOff_p;
	private int aheadDays, aheadHours, aheadMinute;

	private NotificationAdapter database;
	/**
	 * pendingIntent holds the mens alarm; pendingIntentTime[i] holds the alarm for the i-th row
	 * that setTime gets back from getTrueTimeData.
	 */
	private PendingIntent pendingIntent, pendingIntentTime[] = new PendingIntent[12];
	/**
	 * Both lists are reloaded from the database by each method before use, so they only cache the
	 * last query.
	 */
	private List<NotifyItem> ni2one;
	private List<NotifyItem> ni2two;

	private static final int BUTTON_ONE_REFERENCE = 0;
	private static final int UPDATE = 0x11;

	/**
	 * On an UPDATE message it shows a time picker through the support fragment manager with the
	 * custom picker theme.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE) {
				TimePickerBuilder tpb = new TimePickerBuilder()
						.setFragmentManager(getSupportFragmentManager())
						.setStyleResId(R.style.MyCustomBetterPickerTheme);
				tpb.show();
				Log.i(TAG, "2");
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Names of the twelve slot rows; insertData pairs names[k] with times[k] and
	 * NotifiManager.NOTIFICATION_IDS[k].
	 */
	public static final String[] names = { "zi", "chou", "yin", "mou", "chen",
			"si", "wu", "wei", "shen", "you", "xu", "hai" };
	/**
	 * Hours are not zero-padded; setTime puts today's date in front and parses the result with
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	public static final String[] times = { "23:00:00", "1:00:00", "3:00:00",
			"5:00:00", "7:00:00", "9:00:00", "11:00:00", "13:00:00",
			"15:00:00", "17:00:00", "19:00:00", "21:00:00" };

	/**
	 * Static flags that force setTime or setMens to reschedule even when MYINSERT is "false"; they
	 * are cleared after scheduling and are shared by every instance.
	 */
	private static boolean twoCanRefresh = false;
	private static boolean oneCanRefresh = false;

	/**
	 * The cancel action is matched but does nothing; the start action rebuilds the daily alarms
	 * and cancels those of unticked slots.
	 */
	private BroadcastReceiver dcmReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.lordedor.cancletimenotification")) {
			} else if (intent.getAction().equals(
					"com.lordedor.starttimenotification")) {
				twoCanRefresh = true;
				setTime();
				Log.i(TAG, "22");
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		/** 查询数据库 **/
		database = new NotificationAdapter(DeskClockMainActivity.this);
		// insertData runs only while MYINSERT is absent and then stores "true", so the first
		// layout schedules every reminder. Any exception is printed and the layout is still built.
		try {
			if (LoadingAct.isFirst) {
				if (Common.preferences.getString("MYINSERT",
						null) == null) {
					insertData();
				}
			} else {
				if (Common.preferences.getString("MYINSERT",
						null) == null) {
					insertData();
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();

		}
		/**************************************** 界面初始化 *********************************************/
		mFactory = LayoutInflater.from(this);
		// The cursor backs the list adapter for the whole life of the activity and is closed in
		// onDestroy.
		mCursor = Alarms.getAlarmsCursor(this.getContentResolver());
		mMax = 30;
		updateLayout();
		Log.i(TAG, "1");
	}

	/*****************************************
	 * 初始化界面点击事件
	 ********************************************/
	private void updateLayout() {
		// initView runs setMens and setTime, which need tv_p1 and tv_p2. initSthP and initSthT
		// come after them, so the indicators see the alarms that were just scheduled.
		setContentView(R.layout.alarm_clock);
		// 闹钟列表
		mAlarmsList = (ListView) findViewById(R.id.alarms_list);
		AlarmTimeAdapter adapter = new AlarmTimeAdapter(this, mCursor);
		mAlarmsList.setAdapter(adapter);
		mAlarmsList.setVerticalScrollBarEnabled(true);
		mAlarmsList.setOnItemClickListener(this);
		// Long presses reach onCreateContextMenu and onContextItemSelected of this activity.
		mAlarmsList.setOnCreateContextMenuListener(this);

		initView();
		initSthP();
		initSthT();
		Log.i(TAG, "3");
	}

	private void initView() {
		titles = getResources().getStringArray(R.array.timeset1);
		lr1 = (LinearLayout) findViewById(R.id.setperiod);
		lr2 = (LinearLayout) findViewById(R.id.settime);
		ac_addnotify = (LinearLayout) findViewById(R.id.ac_addnotify);
		tv_p1 = (TextView) findViewById(R.id.daysOfWeek_p);
		tv_p2 = (TextView) findViewById(R.id.daysOfWeek_t);

		// setMens must run before setTime, because setTime writes MYINSERT "false". In the other
		// order, setMens would never see "true" on the seeding run.
		setMens();
		setTime();

		lr1.setOnClickListener(this);
		lr2.setOnClickListener(this);
		ac_addnotify.setOnClickListener(this);
		ac_addnotify.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				v.setSelected(hasFocus);
				Log.i(TAG, "4");
			}

		});

	}

	/*********************************
	 * 点击事件
	 ********************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_addnotify:
			addNewAlarm();
			Log.i(TAG, "7");
			break;
		case R.id.setperiod:

			// The dialog returns the days of warning plus an hour and a minute. The new mens row
			// is built from these and saved, and setMens then reschedules it.
			new Day$Time(DeskClockMainActivity.this,
					new Day$Time.OnDateTimeSetListener() {

						@Override
						public void onDateTimeSet(final int days, int hour,
								int minute) {
							aheadDays = days;
							// Hour and minute are not padded, so 9 and 5 show as "9:5".
							tv_p1.setText("提前" + days + "天 " + hour + ":"
									 + minute + "提醒");
							
							// The month field is moved down by one before getDateAfter and back up
							// by one afterwards. For example, "2001-9-11" is passed as
							// "2001-8-11". As in insertData, the reminder is aheadDays before the
							// day the next period is due, and "circle" defaults to "30".
							String realLastTime = Common.preferences
									.getString("realLastTime",
											"2001-9-11");
							String[] str=realLastTime.split("-");
							realLastTime=LoadingAct.getDateAfter(str[0]+"-"+(Integer.parseInt(str[1]) - 1)+"-"+str[2] , Integer.parseInt(Common.preferences
									.getString("circle", "30")));
							String[] str1=realLastTime.split("-");
							// The parts are joined without dashes only for the log line below; the
							// next step builds its input again from str1.
							StringBuffer bf=new StringBuffer();
							for (int i = 0; i < str1.length; i++) {
								bf.append(str1[i]);
							}
							realLastTime=bf.toString();
							Log.i(TAG, realLastTime
											+ "--444444");//结束时间
							
							String[] str2=str1;
							// The month is shifted back up, and the picked time is added as
							// "h:m:00". The result must contain a space, since it is split into a
							// date part and a time part right after.
							realLastTime = LoadingAct.getDateBefores(
									str2[0]+"-"+(Integer.parseInt(str2[1]) + 1)+"-"+str2[2]+" " + hour + ":" + minute
											+ ":00",
									aheadDays);
							Log.i(TAG, realLastTime
											+ "--555555444444");//提醒时间
							
							NotifyItem con = new NotifyItem();
							con.setDate(realLastTime.split(" ")[0]);
							con.setTime(realLastTime.split(" ")[1]);
							con.setAheadDays(aheadDays);
							con.setName("mens");
							database.updateMens(con, DeskClockMainActivity.this);

							// The flag makes setMens reschedule the alarm with the row just
							// stored, whatever MYINSERT holds.
							oneCanRefresh = true;
							setMens();

						}
					}).show();

			Log.i(TAG, "5");
			break;
		case R.id.settime:
			// 跳转到时间设置
			Intent time = new Intent(DeskClockMainActivity.this,
					TimeActivity.class);
			startActivity(time);
			Log.i(TAG, "6");
			break;
		}
	}

	// 如果点击添加按钮，就添加闹钟
	private void addNewAlarm() {
		Intent intent = new Intent(this, SetAlarm.class);
		startActivity(intent);
		Log.i(TAG, "8");
	}

	/**
	 * One list row per alarm in the cursor. newView inflates the row and bindView fills in its
	 * switch, time, weekdays and label.
	 */
	private class AlarmTimeAdapter extends CursorAdapter {
		public AlarmTimeAdapter(Context context, Cursor cursor) {
			super(context, cursor);
			Log.i(TAG, "9");
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View ret = mFactory.inflate(R.layout.alarm_time, parent, false);

			DigitalClock digitalClock = (DigitalClock) ret
					.findViewById(R.id.digitalClock);
			digitalClock.setLive(false);
			Log.i(TAG, "10");
			return ret;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			Log.i(TAG, "11");

			// Built from the current cursor row and captured by the click listener, so each row's
			// switch acts on its own alarm id.
			final Alarm alarm = new Alarm(cursor);
			// 闹钟开关按钮
			View indicator = view.findViewById(R.id.indicator);
			final ImageView barOnOff = (ImageView) indicator
					.findViewById(R.id.bar_onoff);
			final CheckBox clockOnOff = (CheckBox) indicator
					.findViewById(R.id.clock_onoff);
			barOnOff
					.setImageResource(alarm.enabled ? R.drawable.ic_indicator_on
							: R.drawable.ic_indicator_off);
			clockOnOff.setChecked(alarm.enabled);
			indicator.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The box is toggled first, so the state passed on is the new one.
					clockOnOff.toggle();
					updateIndicatorAndAlarm(clockOnOff.isChecked(), barOnOff,
							alarm);

				}
			});
			// 时钟
			final DigitalClock digitalClock = (DigitalClock) view
					.findViewById(R.id.digitalClock);
			// Only the hour and minute are replaced; the clock shows the alarm time on today's
			// date.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, alarm.hour);
			c.set(Calendar.MINUTE, alarm.minutes);

			digitalClock.updateTime(c);
			digitalClock.setTypeface(Typeface.DEFAULT);

			final TextView daysOfWeekView = (TextView) digitalClock
					.findViewById(R.id.daysOfWeek);
			final String daysOfWeekStr = alarm.daysOfWeek.toString(
					DeskClockMainActivity.this, false);
			// When the alarm has no repeat days the weekday text is hidden.
			if (daysOfWeekStr != null && daysOfWeekStr.length() != 0) {
				daysOfWeekView.setText(daysOfWeekStr);
				daysOfWeekView.setVisibility(View.VISIBLE);
			} else {
				daysOfWeekView.setVisibility(View.GONE);
			}

			// 标签
			TextView labelView = (TextView) view.findViewById(R.id.label);
			if (alarm.label != null && alarm.label.length() != 0) {
				// Labels longer than 8 characters are cut: "Morning run" shows as "Morning ...".
				if (alarm.label.toString().length() > 8) {
					labelView.setText(alarm.label.toString().substring(0, 8)
							+ "...");
				} else {
					labelView.setText(alarm.label);
				}

			} else {
				labelView.setText("自定义提醒");
			}
		}
	}

	/**
	 * Updates the icon, stores the new enabled state through Alarms.enableAlarm, and shows the
	 * set-alarm toast only when enabling.
	 */
	private void updateIndicatorAndAlarm(boolean enabled, ImageView bar,
			Alarm alarm) {
		Log.i(TAG, "12");
		bar.setImageResource(enabled ? R.drawable.ic_indicator_on
				: R.drawable.ic_indicator_off);
		Alarms.enableAlarm(DeskClockMainActivity.this, alarm.id, enabled);
		if (enabled) {
			SetAlarm.popAlarmSetToast(DeskClockMainActivity.this, alarm.hour,
					alarm.minutes, alarm.daysOfWeek);
		}
	}

	// 当点击闹钟栏时
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Log.i(TAG, "13");
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// info.id is the row id from the cursor; -1 means no row, so the default handling is used.
		final int id = (int) info.id;

		if (id == -1) {
			return super.onContextItemSelected(item);
		}

		switch (item.getItemId()) {
		// 启用或停用闹钟
		case R.id.enable_alarm:
			// The current state is read from the cursor and flipped. The toast test uses the old
			// value, so it fires when the alarm is being turned on.
			Cursor c = (Cursor) mAlarmsList.getAdapter().getItem(
					info.position);
			Alarm alarm = new Alarm(c);
			Alarms.enableAlarm(this, alarm.id, !alarm.enabled);
			if (!alarm.enabled) {
				SetAlarm.popAlarmSetToast(this, alarm.hour, alarm.minutes,
						alarm.daysOfWeek);
			}
			break;
		// 改变闹钟时间
		case R.id.edit_alarm:
			Intent intent = new Intent(this, SetAlarm.class);
			intent.putExtra("alarm_id", id);
			startActivity(intent);
			break;
		// 删除闹钟
		case R.id.delete_alarm:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.delete_alarm))
					.setMessage(getString(R.string.delete_alarm_confirm))
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface d, int w) {
									// The alarm is deleted only after the user confirms; cancel
									// just closes the dialog.
									Alarms.deleteAlarm(DeskClockMainActivity.this,
											id);
								}
							})
					.setNegativeButton(android.R.string.cancel, null).show();
			break;

		// Closes the menu with no action, but still reports the item as handled.
		case R.id.back:
			break;

		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	// 当长时间点击闹钟弹出菜单
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		Log.i(TAG, "14");
		// Inflate the menu from xml.
		getMenuInflater().inflate(R.menu.context_menu, menu);

		// Use the current item to create a custom view for the header.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The header shows the alarm's formatted time and its label. The enable item is renamed to
		// disable when the alarm is on.
		Cursor c = (Cursor) mAlarmsList.getAdapter().getItem(
				info.position);
		final Alarm alarm = new Alarm(c);

		// Construct the Calendar to compute the time.
		final Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, alarm.hour);
		cal.set(Calendar.MINUTE, alarm.minutes);
		final String time = Alarms.formatTime(this, cal);

		// Inflate the custom view and set each TextView's text value.
		View v = mFactory.inflate(R.layout.context_menu_header, null);
		TextView textView = (TextView) v.findViewById(R.id.header_time);
		textView.setText(time);
		textView = (TextView) v.findViewById(R.id.header_label);
		textView.setText(alarm.label);
		menu.setHeaderView(v);

		// Change the text based on the state of the alarm.
		if (alarm.enabled)
			(menu.findItem(R.id.enable_alarm)).setTitle(R.string.disable_alarm);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		Log.i(TAG, "15");
		// Launch SetAlarm with the selected alarm.
		Intent intent = new Intent(this, SetAlarm.class);
		// The list row id is passed as an int, the same extra key that edit_alarm uses.
		intent.putExtra("alarm_id", (int) id);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
		Log.i(TAG, "16");
		// Home closes the activity and nleft opens the settings screen; every item, known or not,
		// is reported as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.nleft:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * The switch starts in the state returned by anyArmed for the mens rows. A click while on
	 * cancels each row's alarm. A click while off sets oneCanRefresh and calls setMens to schedule
	 * again. The box is toggled last, so the branch follows the state before the click.
	 */
	private void initSthP() {
		Log.i(TAG, "17");
		View indicator = findViewById(R.id.indicator_p);
		final ImageView barOnOff = (ImageView) indicator
				.findViewById(R.id.bar_onoff_p);
		boolean mensOn = anyArmed(database.getMensData());
		barOnOff.setImageResource(mensOn ? R.drawable.ic_indicator_on
				: R.drawable.ic_indicator_off);
		final CheckBox clockOnOff = (CheckBox) indicator
				.findViewById(R.id.clock_onoff_p);
		clockOnOff.setChecked(mensOn);
		indicator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clockOnOff.isChecked()) {// 开启状态，关闭提醒
					barOnOff.setImageResource(R.drawable.ic_indicator_off);
					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					// Extras play no part in PendingIntent matching, so this plain intent with the
					// same request code finds the one setMens built with extras.
					Intent intents = new Intent(DeskClockMainActivity.this,
							NotifyReceiver.class);
					/** cancel notification time **/
					intents.setClass(DeskClockMainActivity.this,
							NotifyReceiver.class);
					ni2one = database.getMensData();
					for (int i = 0; i < ni2one.size(); i++) {
						// FLAG_NO_CREATE returns null for rows that have no PendingIntent, so
						// those rows are skipped. Cancelling the PendingIntent as well makes
						// anyArmed report it as off later.
						PendingIntent sender = PendingIntent
								.getBroadcast(DeskClockMainActivity.this,
										ni2one.get(i).getMyId(), intents,
										PendingIntent.FLAG_NO_CREATE);
						if (sender != null) {
							Log.e("eeee", "cancle one alarm");
							am.cancel(sender);
							sender.cancel();
						}
					}
				} else {// 关闭状态，重新开启提醒
					barOnOff.setImageResource(R.drawable.ic_indicator_on);
					oneCanRefresh = true;
					setMens();
				}

				clockOnOff.toggle();
			}
		});

	}

	/** Whether a reminder of these rows still has its alarm. */
	private boolean anyArmed(List<NotifyItem> items) {
		for (NotifyItem item : items) {
			if (PendingIntent.getBroadcast(this, item.getMyId(), new Intent(this,
					NotifyReceiver.class), PendingIntent.FLAG_NO_CREATE) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same switch logic as initSthP, applied to the rows from getTrueTimeData and to setTime.
	 */
	private void initSthT() {
		Log.i(TAG, "18");
		View indicator = findViewById(R.id.indicator_t);
		final ImageView barOnOff = (ImageView) indicator
				.findViewById(R.id.bar_onoff_t);
		boolean timeOn = anyArmed(database.getTrueTimeData());
		barOnOff.setImageResource(timeOn ? R.drawable.ic_indicator_on
				: R.drawable.ic_indicator_off);
		final CheckBox clockOnOff = (CheckBox) indicator
				.findViewById(R.id.clock_onoff_t);

		clockOnOff.setChecked(timeOn);
		indicator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clockOnOff.isChecked()) {// 开启状态，关闭提醒
					barOnOff.setImageResource(R.drawable.ic_indicator_off);

					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					Intent intents = new Intent(DeskClockMainActivity.this,
							NotifyReceiver.class);
					/** cancel notification time **/
					intents.setClass(DeskClockMainActivity.this,
							NotifyReceiver.class);
					ni2two = database.getTrueTimeData();
					for (int i = 0; i < ni2two.size(); i++) {
						PendingIntent sender = PendingIntent
								.getBroadcast(DeskClockMainActivity.this,
										ni2two.get(i).getMyId(), intents,
										PendingIntent.FLAG_NO_CREATE);
						if (sender != null) {
							Log.e("eeee", "cancle one alarm");
							am.cancel(sender);
							sender.cancel();
						}
					}

				} else {// 关闭状态，重新开启提醒
					barOnOff.setImageResource(R.drawable.ic_indicator_on);
					twoCanRefresh = true;
					setTime();
				}
				clockOnOff.toggle();
			}
		});

	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "19");
		super.onDestroy();
		// The cursor and the receiver registered in onResume are released here.
		ToastMaster.cancelToast();
		mCursor.close();
		unregisterReceiver(dcmReceiver);
	}

	@Override
	public void onResume() {
		Log.i(TAG, "20");
		// The receiver is registered on each resume and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lordedor.cancletimenotification");
		filter.addAction("com.lordedor.starttimenotification");
		registerReceiver(dcmReceiver, filter, null, null);
		TCAgent.onResume(this);
		MobileProbe.onResume(this, "闹钟首页");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "21");
		super.onPause();
		TCAgent.onPause(this);
		MobileProbe.onPause(this, "闹钟首页");
	}

	/** 插入数据 **/
	private void insertData() {
		// Saves 13 rows. Row 0 is the mens reminder: myId 1, tag 1, sep 0, two days ahead, at
		// 10:00:00. Rows 1 to 12 are the hour slots. Then MYINSERT is set to "true" so that the
		// next setMens and setTime calls schedule alarms.
		Log.i(TAG, "23");
		for (int i1 = 0; i1 < 13; i1++) {
			NotifyItem nt = new NotifyItem();
			if (i1 == 0) {
				nt.setName("mens");
				String realLastTime = Common.preferences
						.getString("realLastTime",
								"2001-9-11");
				String[] str=realLastTime.split("-");
				// Same month shift around getDateAfter as in the period dialog, using the stored
				// last date and the circle length.
				realLastTime=LoadingAct.getDateAfter(str[0]+"-"+(Integer.parseInt(str[1]) - 1)+"-"+str[2], Integer.parseInt(Common.preferences
						.getString("circle", "30")));
				
				String[] str2=realLastTime.split("-");
				
				// The first mens reminder is at 10:00, two days before the computed next date.
				realLastTime = LoadingAct.getDateBefores(
						str2[0]+"-"+(Integer.parseInt(str2[1]) + 1)+"-"+str2[2]+" 10:00:00",
						2);
				nt.setDate(realLastTime.split(" ")[0]);
				nt.setTime(realLastTime.split(" ")[1]);
				nt.setMyId(1);
				nt.setTag(1);
				nt.setSep(0);
				nt.setAheadDays(2);

			} else {
				nt.setName(names[i1 - 1]);
				nt.setDate(null);
				nt.setMyId(NotifiManager.NOTIFICATION_IDS[i1 - 1]);
				nt.setTime(times[i1 - 1]);
				// Slots 6, 7 and 10 (11:00, 13:00 and 19:00) start with tag 1. Rows with tag 0
				// have their alarms cancelled by setTime when twoCanRefresh is set.
				if (i1 - 1 == 6 || i1 - 1 == 7 || i1 - 1 == 10) {
					nt.setTag(1);
				} else {
					nt.setTag(0);
				}
				nt.setSep(1);
			}
			database.save(nt);

		}
		Common.preferences.edit().putString("MYINSERT", "true")
				.commit();
	}

	/** 设置生理期提醒 **/
	private void setMens() {
		// Needs at least one mens row and a non-null MYINSERT, since it calls get(0) and trim().
		// insertData provides both.
		Log.i(TAG, "24");
		ni2one = database.getMensData();
		// 设置提醒内容
		tv_p1.setText("提前" + ni2one.get(0).getAheadDays() + " 天  "
				+ ni2one.get(0).getTime() + "提醒");
		int aheadDays2 = ni2one.get(0).getAheadDays();
		Log.i(TAG,
				aheadDays2 + "----得到天数");

		Log.e("abs", oneCanRefresh + "----");

		if (Common.preferences.getString("MYINSERT", null)
				.trim().equals("true") || oneCanRefresh) {

			Intent intent = new Intent(DeskClockMainActivity.this,
					NotifyReceiver.class);
			intent.putExtra("ahead", ni2one.get(0).getAheadDays());
			intent.putExtra("tag", 2);
			intent.putExtra("id", ni2one.get(0)
					.getMyId());
			// FLAG_UPDATE_CURRENT keeps a single PendingIntent for the row's myId and replaces its
			// extras.
			pendingIntent = PendingIntent.getBroadcast(
					DeskClockMainActivity.this, ni2one.get(0).getMyId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));

			Log.e("abs", ni2one.get(0).getDate()
					+ "----");

			// The year and month of the stored date are compared with the current year and month.
			if (monthsFromNow(ni2one.get(0).getDate()) == 0) {

				// Same month. If the stored day is already past (day 3 while today is 10), the
				// first trigger is the stored date plus circle days; otherwise it is the stored
				// date itself.
				Log.i(TAG,
						Calendar.getInstance().get(
								Calendar.MONTH)
								+ "------"
								+ "11111111111111111111111111");
				if (Integer.parseInt(ni2one.get(0).getDate()
						.split("-")[2]) < Calendar.getInstance().get(
						Calendar.DAY_OF_MONTH)) {
					am.set(AlarmManager.RTC_WAKEUP, LoadingAct.getTimemillions(LoadingAct.getDateAfter(
							ni2one.get(0).getDate(),
							Integer.parseInt(Common.preferences.getString(
									"circle", "30")))
							+ " "
							+ ni2one.get(0).getTime()), pendingIntent);
					Log.e("abs",
							LoadingAct.getTimemillions(LoadingAct.getDateAfter(
									ni2one.get(0).getDate(), Integer
											.parseInt(Common.preferences
													.getString("circle",
															"30")))
									+ " " + ni2one.get(0).getTime())
									+ "----"
									+ Calendar.getInstance().getTimeInMillis());
					// setRepeating replaces the one-shot set for the same PendingIntent. The
					// period uses a long: with circle 30 it is 2,592,000,000 ms, which would
					// overflow an int.
					am.setRepeating(AlarmManager.RTC_WAKEUP,
							LoadingAct.getTimemillions(LoadingAct.getDateAfter(
									ni2one.get(0).getDate(), Integer
											.parseInt(Common.preferences
													.getString("circle",
															"30")))
									+ " "
									+ ni2one.get(0).getTime()), 24L * 60 * 60
									* 1000 * Integer.parseInt(Common.preferences
									.getString("circle", "30")), pendingIntent);
					Log.i(TAG, "25");

				} else {// 距今天>0天
					am.set(AlarmManager.RTC_WAKEUP,
							LoadingAct.getTimemillions(ni2one.get(0)
									.getDate()
									+ " " + ni2one.get(0).getTime()),
							pendingIntent);
					Log.i(TAG,
							ni2one.get(0).getDate()
									+ 1
									+ "######"
									+ ni2one.get(0).getTime());
					am.setRepeating(AlarmManager.RTC_WAKEUP,
							LoadingAct.getTimemillions(ni2one.get(0)
									.getDate()
									+ " " + ni2one.get(0).getTime()), 24L * 60 * 60
									* 1000 * Integer.parseInt(Common.preferences
									.getString("circle", "30")), pendingIntent);
					Log.i(TAG, "26");

				}

			} else if (monthsFromNow(ni2one.get(0).getDate()) > 0) {// 下月
				// The stored date falls in a later month, so it is used as the first trigger,
				// repeating every circle days.
				am.set(AlarmManager.RTC_WAKEUP,
						LoadingAct.getTimemillions(ni2one.get(0)
								.getDate()
								+ " " + ni2one.get(0).getTime()), pendingIntent);
				am.setRepeating(AlarmManager.RTC_WAKEUP,
						LoadingAct.getTimemillions(ni2one.get(0)
								.getDate()
								+ " " + ni2one.get(0).getTime()), 24L * 60 * 60 * 1000
								* Integer.parseInt(Common.preferences.getString(
								"circle", "30")), pendingIntent);
				Log.i(TAG, "27");

			} else if (monthsFromNow(ni2one.get(0).getDate()) < 0) {
				// The stored date falls in an earlier month, so the alarm is dropped. The return
				// comes before oneCanRefresh is cleared, so the flag stays set.
				Log.i(TAG, "28");
				pendingIntent.cancel();
				return;// 过去的
			}
			if (oneCanRefresh) {
				oneCanRefresh = false;
				Log.i(TAG, "29");
			}

		}
	}

	/**
	 * Difference in calendar months between a "y-m-d" string and now; Calendar.MONTH counts from
	 * zero, hence the +1. Same year, stored month 3, now February: 0 * 12 + 3 - 2 = 1.
	 */
	private static int monthsFromNow(String date) {
		Calendar now = Calendar.getInstance();
		String[] parts = date.split("-");
		return (Integer.parseInt(parts[0]) - now.get(Calendar.YEAR)) * 12
				+ Integer.parseInt(parts[1]) - (now.get(Calendar.MONTH) + 1);
	}

	/** 设置提醒界面显示 **/
	private void setTime() {
		// For each ticked slot it adds the slot hour to the summary text. When scheduling is
		// allowed, it arms a daily alarm at today's slot time, or tomorrow's once that hour has
		// begun. The summary line is set afterwards.
		Log.i(TAG, "30");
		ni2two = database.getTrueTimeData();
		StringBuilder sbb = new StringBuilder();
		for (int i1 = 0; i1 < ni2two.size(); i1++) {
			sbb.append(sub[ni2two.get(i1).getId() - 2] + "点" + " ");
			if (Common.preferences.getString("MYINSERT", null)
					.trim().equals("true") || twoCanRefresh) {
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date end = null;
				try {
					end = df.parse(Calendar.getInstance().get(Calendar.YEAR)
							+ "-"
							+ (Calendar.getInstance().get(Calendar.MONTH) + 1)
							+ "-"
							+ Calendar.getInstance()
									.get(Calendar.DAY_OF_MONTH)
							+ " " + ni2two.get(i1).getTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Calendar gc = Calendar.getInstance();
				gc.setTime(end);

				Intent intent = new Intent(DeskClockMainActivity.this,
						NotifyReceiver.class);
				// "i" is the slot index and tag 1 marks a daily slot, while setMens sends tag 2.
				intent.putExtra("i", ni2two.get(i1).getId() - 2);
				intent.putExtra("tag", 1);
				intent.putExtra("id", ni2two.get(i1)
						.getMyId());

				pendingIntentTime[i1] = PendingIntent.getBroadcast(
						DeskClockMainActivity.this, ni2two.get(i1).getMyId(),
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
				// Compares whole hours only. If the current hour is before the slot hour, the
				// first trigger is today; otherwise (the slot's hour has begun) it is the same time
				// tomorrow. Repeats are daily: 86,400,000 ms, which fits in an int.
				if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < sub[ni2two
						.get(i1).getId() - 2]) {

					// Now 14:20 and slot 13: 14 < 13 fails, so the first trigger is 13:00
					// tomorrow.
					am.set(AlarmManager.RTC_WAKEUP, gc.getTimeInMillis(),
							pendingIntentTime[i1]);
					am.setRepeating(AlarmManager.RTC_WAKEUP,
							gc.getTimeInMillis(), 24 * 60 * 60 * 1000,
							pendingIntentTime[i1]);
				} else {

					am.set(AlarmManager.RTC_WAKEUP, gc.getTimeInMillis()
							+ 24 * 60 * 60 * 1000, pendingIntentTime[i1]);
					am.setRepeating(AlarmManager.RTC_WAKEUP,
							gc.getTimeInMillis() + 24 * 60 * 60 * 1000,
							24 * 60 * 60 * 1000, pendingIntentTime[i1]);
				}
			}

		}
		// Every time row with tag 0 has its alarm cancelled. FLAG_UPDATE_CURRENT creates the
		// PendingIntent if it is missing, so the cancel call always gets a non-null argument.
		if (twoCanRefresh) {
			// A slot unticked in TimeActivity loses its alarm.
			for (NotifyItem off : database.getAllTimeData()) {
				if (off.getTag() == 0) {
					((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this,
							off.getMyId(), new Intent(this, NotifyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
				}
			}
			twoCanRefresh = false;
			Log.i(TAG, "31");
		}

		// Later layouts leave existing alarms alone unless a refresh flag is set.
		Common.preferences.edit().putString("MYINSERT", "false")
				.commit();

		// For slots 11, 13 and 19 the builder holds "11点 13点 19点 ". Split on spaces, the first and
		// last pieces give "每天 11点~19点提醒". A single slot shows as the same hour on both sides.
		if (sbb.length() > 1) {
			tv_p2.setText("每天 " + sbb.toString().split(" ")[0] + "~"
					+ sbb.toString().split(" ")[sbb.toString().split(" ").length- 1]+ "提醒");
		} else if (sbb.length() == 1) {
			tv_p2.setText("每天 " + sbb + "提醒");
		} else {
			tv_p2.setText("无提醒");
		}

		Log.e("eeee", sbb.length() + "----");
		sbb.replace(0, sbb.length(), "");
		Log.i(TAG, "32");
	}
}
