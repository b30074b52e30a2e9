/*
 * Shows a reminder editor that either edits a reminder passed in the launching intent's bundle or
 * creates a new one, then stores it through UserAlarmInfoDao and schedules a broadcast to
 * RemindAlarmReceiver with AlarmManager. initView clears the notification named by the intent's
 * alarmID, fills the form through initData and sends every click to one handler, onClick. Each row
 * opens a dialog that writes its choice into a TextView and, for radio choices, an index into the
 * "userinfo" SharedPreferences; the vibration flag lives only in those preferences until save. On
 * save, onClick reads the TextViews back, writes the record and calls startAlarm, which parses the
 * text with formatStringToDated and picks a first trigger time and interval from the repeat text.
 */
package com.lordedor.clockphonelady.ultimate.view.second.remind;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.dao.UserAlarmInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.UserAlarmInfo;
import com.lordedor.clockphonelady.ultimate.receivers.RemindAlarmReceiver;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/*************************************************************************************************
 * 提醒模块
 *************************************************************************************************/
public class RemindAlarmActivity extends BaseActivity implements OnClickListener {

	protected static final String TAG = "RemindAlarmActivity";
	/**
	 * Raw sound resources for the ringtone choices; index 0 to 5 lines up with the radio buttons
	 * and the "ringring_radio" values 0 to 5 in setSoundType, while the silent choice (6) has no
	 * entry here.
	 */
	public static int[] SOUNDFILES = new int[] { R.raw.sound0, R.raw.sound1,R.raw.sound2, R.raw.sound3,
		  R.raw.sound4, R.raw.sound5 };
	
	/**
	 * Clickable rows: relative2 to relative6 open the time, date, repeat, mode and ringtone
	 * dialogs in onClick.
	 */
	private RelativeLayout relative2,relative3,relative4,relative5,relative6;
	private ImageButton ib_back,ib_confirm;
	/**
	 * These TextViews hold the chosen values as display text, and save reads them back, so the
	 * time, date, mode, repeat and ringtone choices live only here until the record is written.
	 */
	private TextView tv_title,tv_remind_mode,tv_remind_date,tv_remind_time,tv_remind_repeat,tv_remind_ringring;
	private EditText et_remind_lable;
	private ImageView tv_remind_shake;

	/**
	 * Date wheels of the date dialog, kept as fields so setAdapter, addListener and the OK handler
	 * can reach them; they are looked up again each time the dialog opens.
	 */
	private WheelView wv_year,wv_month,wv_day;
	/**
	 * Month numbers as strings with 31 days (list_big) and 30 days (list_little); any month in
	 * neither list is treated as February.
	 */
	private List<String> list_big,list_little;
	/**
	 * Repeat labels; startAlarm matches the saved repeat text against these exact strings, and any
	 * text other than the year, month or week label is scheduled daily.
	 */
	private static final String[] repeat_items = {"按天重复","按星期重复","按月重复","按年重复"};
	/**
	 * Mode labels shown in the mode dialog; their indices 0 and 1 are also the values stored as
	 * "mode_radio".
	 */
	private static final String[] remind_modes = {"闹钟提醒","消息提醒"};
	/**
	 * Loaded from R.array.sound_types; setSoundType uses its index order (0 to 6) to pre-check the
	 * radio button matching the current ringtone text.
	 */
	private String[] sounds;//声音数组
	/**
	 * The record being edited, taken from the bundle, or a new one built on save when there is no
	 * bundle.
	 */
	private UserAlarmInfo alarmInfo;
	private UserAlarmInfoDao alarmInfoDao;//闹钟数据库
	private AlarmManager alarmManager;//闹钟管理对象
	/**
	 * Preferences file "userinfo", shared across dialogs: "shake_status" is the vibration flag
	 * read on save, "alarmID" supplies the id for new reminders, and the radio keys keep the last
	 * chosen indices.
	 */
	SharedPreferences sp;
	private boolean shake_status;//震动的状态
	/**
	 * Shared, mutable calendar: the time dialog, startAlarm and formatStringToDated all reset and
	 * reuse it, and formatStringToDated returns this same object.
	 */
	private Calendar calendar;
	/**
	 * Plays a sample of the chosen ringtone; each new choice releases the previous player before
	 * creating another.
	 */
	private MediaPlayer player;//声音播放器对象
	/**
	 * Non-null means an existing reminder is being edited; this switches save between update and
	 * insert and enables pre-checking in the repeat dialog.
	 */
	private Bundle bundle;

	/**
	 * Runs setup in a fixed order: the notification is cleared first since it needs only the
	 * intent, views are looked up before initData writes into them, and listeners are attached
	 * last.
	 */
	@Override
	public void initView() {
		//一进入当前界面就移除提醒
		cancelNotification();
		
		setContentView(R.layout.activity_remind_alarm);
		
		//返回按钮
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		//保存按钮
		ib_confirm = (ImageButton) findViewById(R.id.ib_confirm);
		// Made visible so the save branch for ib_confirm in onClick can be reached.
		ib_confirm.setVisibility(View.VISIBLE);
		//标题
		tv_title = (TextView) findViewById(R.id.tv_title);
		//提醒模式
		tv_remind_mode = (TextView) findViewById(R.id.tv_remind_mode);
		//提醒日期
		tv_remind_date = (TextView) findViewById(R.id.tv_remind_date);
		//提醒时间
		tv_remind_time = (TextView) findViewById(R.id.tv_remind_time);
		//提醒标签
		et_remind_lable = (EditText) findViewById(R.id.et_remind_lable);
		//重复提醒模式
		tv_remind_repeat = (TextView) findViewById(R.id.tv_remind_repeat);
		// 铃声类型
		tv_remind_ringring = (TextView) findViewById(R.id.tv_remind_ringring);
		// 震动状态
		tv_remind_shake = (ImageView) findViewById(R.id.tv_remind_shake);
		//layout
		relative2 = (RelativeLayout) findViewById(R.id.relative2);
		relative3 = (RelativeLayout) findViewById(R.id.relative3);
		relative4 = (RelativeLayout) findViewById(R.id.relative4);
		relative5 = (RelativeLayout) findViewById(R.id.relative5);
		relative6 = (RelativeLayout) findViewById(R.id.relative6);
		tv_title.setText("提醒设置");
		// initData needs et_remind_lable, the TextViews and tv_remind_shake already found, since
		// it fills them from the passed record.
		initData();
		setListener();
	
	}
	
	/**
	 * 当闹钟响起时，点击提醒通知，清楚当前点击的通知
	 */
	private void cancelNotification() {
		// The id defaults to 0 when the intent has no "alarmID" extra, in which case notification
		// id 0 is cancelled.
		int notify_ID = getIntent().getIntExtra("alarmID", 0);
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);;
		notificationManager.cancel(notify_ID);
	}


	/**
	 * Prepares lookups, services and preferences, then either copies the passed record into the
	 * views or sets the defaults for a new reminder.
	 */
	private void initData() {
			String[] months_big = new String[]{"1","3","5","7","8","10","12"};
			String[] months_little = new String[]{"4","6","9","11"};
			// Arrays.asList gives fixed-size lists backed by the arrays; they are only read here,
			// with contains.
			list_big = Arrays.asList(months_big);
			list_little = Arrays.asList(months_little);
			
			sounds = this.getResources().getStringArray(R.array.sound_types);
			
			alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			sp = this.getSharedPreferences("userinfo", MODE_PRIVATE);
			// The locale only sets week conventions such as the first day; the time zone stays the
			// device default.
			calendar = Calendar.getInstance(Locale.CHINA);
			Log.i(TAG, "inint data calendar:"+new Date(calendar.getTimeInMillis()).toLocaleString());
			alarmInfoDao = new UserAlarmInfoDao(this);
			
			// The bundle is present only when editing; its "alarmInfo" entry is the UserAlarmInfo
			// whose fields fill the form.
			bundle = getIntent().getBundleExtra("bundle");
			if (bundle != null) {
				//获取序列化数据
				alarmInfo = (UserAlarmInfo) bundle.getSerializable("alarmInfo");
				et_remind_lable.setText(alarmInfo.getLable());
				tv_remind_time.setText(alarmInfo.getTime());
				tv_remind_date.setText(alarmInfo.getDate());
				tv_remind_mode.setText(alarmInfo.getMode());
				tv_remind_repeat.setText(alarmInfo.getRepeat());
				tv_remind_ringring.setText(alarmInfo.getRinging());
				
				// Stored shake "1" means on; any other value turns it off. The preference is
				// rewritten either way so it matches this record rather than a flag left by an
				// earlier screen.
				if ("1".equals(alarmInfo.getShake())) {
					tv_remind_shake.setImageResource(R.drawable.remind_open);
					
					Editor edit = sp.edit();
					edit.putBoolean("shake_status", true);
					edit.commit();
				}else{
					tv_remind_shake.setImageResource(R.drawable.remind_close);
					Editor edit = sp.edit();
					edit.putBoolean("shake_status", false);
					edit.commit();
				}
			}else{
		//默认情况下开启震动
				tv_remind_shake.setImageResource(R.drawable.remind_open);
				// A new reminder starts with vibration on, overwriting whatever flag the
				// preferences held.
				Editor editor = sp.edit();
				editor.putBoolean("shake_status", true);
				editor.commit();
			}
		}

	/**
	 * All rows, both title buttons and the vibration icon go to this activity's onClick, which
	 * switches on the view id.
	 */
	private void setListener() {
		ib_back.setOnClickListener(this);
		ib_confirm.setOnClickListener(this);
		relative2.setOnClickListener(this);
		relative3.setOnClickListener(this);
		relative4.setOnClickListener(this);
		relative5.setOnClickListener(this);
		relative6.setOnClickListener(this);
		tv_remind_shake.setOnClickListener(this);
	}

	/**
	 * Dispatches on the clicked view id. Dialog rows only change the displayed text and preference
	 * indices; nothing reaches the database or AlarmManager until the confirm button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative2:
			//设置提醒时间
			final AlertDialog dialog_set_time = new AlertDialog.Builder(this).create();
			// The dialog is shown before setContentView because an AlertDialog installs its own
			// layout when first created, which would replace content set earlier; the other
			// dialogs here follow the same order.
			dialog_set_time.show();
			dialog_set_time.setContentView(R.layout.dialog_set_time);
			
			final WheelView ww_time_hour = (WheelView)dialog_set_time.findViewById(R.id.ww_time_hour);
			final WheelView ww_time_minute = (WheelView)dialog_set_time.findViewById(R.id.ww_time_minute);
			// Both ranges start at 0, so a wheel index equals the value shown and getCurrentItem
			// below is directly the hour or minute.
			ww_time_hour.setViewAdapter(new NumericWheelAdapter(this, 0, 23));
			ww_time_minute.setViewAdapter(new NumericWheelAdapter(this, 0, 59));
			//标记当前时间
			this.calendar.setTimeInMillis(System.currentTimeMillis());
			ww_time_hour.setCurrentItem(this.calendar.get(Calendar.HOUR_OF_DAY));
			ww_time_minute.setCurrentItem(this.calendar.get(Calendar.MINUTE));
			dialog_set_time.findViewById(R.id.btn_ok_set_time).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int h = ww_time_hour.getCurrentItem();
					int m = ww_time_minute.getCurrentItem();
					// format pads to two digits, so hour 7 and minute 5 give "07:05", the
					// hour:minute form that formatStringToDated splits on ':'.
					tv_remind_time.setText(format(h)+":"+format(m));
					dialog_set_time.dismiss();
				}
				
			});
			dialog_set_time.findViewById(R.id.btn_close_set_time).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_set_time.dismiss();
				}
			});
			break;
		case R.id.relative3:
			//设置提醒日期
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.setContentView(R.layout.dialog_set_date);
			// A local calendar for today's date that shadows the field, which stays untouched
			// here; MONTH is zero-based, hence the +1.
			Calendar calendar = Calendar.getInstance();
			int month = calendar.get(Calendar.MONTH)+1;
			int year = calendar.get(Calendar.YEAR);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
		//初始化滑动菜单
			wv_year = (WheelView) dialog.findViewById(R.id.ww_time_year);
			wv_month = (WheelView) dialog.findViewById(R.id.ww_time_month);
			wv_day = (WheelView) dialog.findViewById(R.id.ww_time_day);
			// Adapters must be in place before setCurrentItem, and the day range is sized for
			// today's month and year, e.g. 30 days in month 4.
			setAdapter(list_big,list_little,month,year);
			
			// Wheel indices are offsets from the first item: the year index is the year minus
			// 1950, and month and day indices are one less than their values.
			wv_year.setCurrentItem(year-1950);
			wv_month.setCurrentItem(month-1);
			wv_day.setCurrentItem(day-1);
		//设置监听器
			addListener(list_big,list_little);
		//确定按钮
			dialog.findViewById(R.id.btn_ok_set_time).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int select_year = wv_year.getCurrentItem() + 1950;
					int select_month = wv_month.getCurrentItem() + 1;
					int select_day = wv_day.getCurrentItem() + 1;
					// Written as year-month-day without zero padding, e.g. month 5 day 9 ends in
					// "-5-9"; formatStringToDated splits it on '-' and parses each part.
					tv_remind_date.setText(select_year+"-"+select_month+"-"+select_day);
					dialog.dismiss();
				}
			});
		//取消按钮
			dialog.findViewById(R.id.btn_close_set_time).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.relative4:
			//提醒状态，重复周期
			final AlertDialog repeat_dialog = new AlertDialog.Builder(this).create();
			repeat_dialog.show();
			repeat_dialog.setContentView(R.layout.dialog_repeat_radiogroup);
			RadioGroup rg_repeat = (RadioGroup) repeat_dialog.findViewById(R.id.rg_repeat);
			final RadioButton rb_day = (RadioButton) repeat_dialog.findViewById(R.id.rb_day);
			final RadioButton rb_week = (RadioButton) repeat_dialog.findViewById(R.id.rb_week);
			final RadioButton rb_month = (RadioButton) repeat_dialog.findViewById(R.id.rb_month);
			final RadioButton rb_year = (RadioButton) repeat_dialog.findViewById(R.id.rb_year);
			// The repeat choice shown is only pre-checked when editing an existing alarm.
			if (bundle != null) {
				// Index 0 to 3 matches repeat_items. Any other text (-1) leaves nothing checked.
				int repeat_position = Arrays.asList(repeat_items).indexOf(tv_remind_repeat.getText().toString());
				switch (repeat_position) {
				case 0:
					rb_day.setChecked(true);
					break;
				case 1:
					rb_week.setChecked(true);
					break;
				case 2:
					rb_month.setChecked(true);
					break;
				case 3:
					rb_year.setChecked(true);
					break;
				}
			}
			// Attached after the pre-check, so pre-checking neither sets the text, writes
			// "repeat_radio" nor dismisses the dialog; any later choice does all three.
			rg_repeat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			// Kept on the listener only as a holder; each case takes a new editor from sp.
			private Editor edit2;
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					//按天重复
					case R.id.rb_day:
						tv_remind_repeat.setText(repeat_items[0]);
						rb_day.setChecked(true);
					//保存单选按钮的状体
						edit2 = sp.edit();
						// The index saved matches the repeat_items index of the text just set.
						edit2.putInt("repeat_radio", 0);
						edit2.commit();
						repeat_dialog.dismiss();
						break;
					//按星期重复
					case R.id.rb_week:
						tv_remind_repeat.setText(repeat_items[1]);
						rb_week.setChecked(true);
						//保存单选按钮的状体
							edit2 = sp.edit();
							edit2.putInt("repeat_radio", 1);
							edit2.commit();
							repeat_dialog.dismiss();
						break;
					//按月重复
					case R.id.rb_month:
						tv_remind_repeat.setText(repeat_items[2]);
						rb_month.setChecked(true);
						//保存单选按钮的状体
							edit2 = sp.edit();
							edit2.putInt("repeat_radio", 2);
							edit2.commit();
							repeat_dialog.dismiss();
						break;
					case R.id.rb_year:
						tv_remind_repeat.setText(repeat_items[3]);
						rb_year.setChecked(true);
						//保存单选按钮的状体
							edit2 = sp.edit();
							edit2.putInt("repeat_radio", 3);
							edit2.commit();
							repeat_dialog.dismiss();
						break;
					}
				}
			});
			 // Cancel only closes the dialog; tv_remind_repeat keeps its previous text, which may
			 // be empty for a new reminder.
			 repeat_dialog.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					repeat_dialog.dismiss();
				}
			});
			break;
		case R.id.relative5:
			//提醒模式
			final AlertDialog mode_dialog = new AlertDialog.Builder(this).create();
			mode_dialog.show();
			// Reuses the repeat layout: the first two buttons become the two modes and the other
			// two are hidden, so the rb_day and rb_week ids stand for alarm and message mode
			// below.
			mode_dialog.setContentView(R.layout.dialog_repeat_radiogroup);
			TextView tv_rgtitle = (TextView) mode_dialog.findViewById(R.id.tv_rgtitle);
			tv_rgtitle.setText("选择模式");
			final RadioButton mode_rb_day = (RadioButton) mode_dialog.findViewById(R.id.rb_day);
			final RadioButton mode_rb_week = (RadioButton) mode_dialog.findViewById(R.id.rb_week);
			final RadioButton mode_rb_month = (RadioButton) mode_dialog.findViewById(R.id.rb_month);
			final RadioButton mode_rb_year = (RadioButton) mode_dialog.findViewById(R.id.rb_year);
			mode_rb_day.setText("闹钟提醒");
			mode_rb_week.setText("消息提醒");
			mode_rb_month.setVisibility(View.GONE);
			mode_rb_year.setVisibility(View.GONE);
			// Index 0 is the alarm mode and index 1 is the message mode. Unlike the repeat choice,
			// the mode shown is checked for new alarms too.
			int mode_position = Arrays.asList(remind_modes).indexOf(tv_remind_mode.getText().toString());
			switch (mode_position) {
			case 0:
				mode_rb_day.setChecked(true);
				break;
			case 1:
				mode_rb_week.setChecked(true);
				break;
			}
			
			RadioGroup mode_repeat = (RadioGroup) mode_dialog.findViewById(R.id.rg_repeat);
			// Set after the pre-check, so opening the dialog with a mode already shown does not
			// close it at once or rewrite "mode_radio".
			mode_repeat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			private Editor edit2;
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					//闹钟提醒
					case R.id.rb_day:
						tv_remind_mode.setText(remind_modes[0]);
						//保存单选按钮的状体
						edit2 = sp.edit();
						// Stores 0 for alarm mode and 1 for message mode, the remind_modes
						// indices.
						edit2.putInt("mode_radio", 0);
						edit2.commit();
						
						mode_dialog.dismiss();
						break;
					//消息提醒
					case R.id.rb_week:
						tv_remind_mode.setText(remind_modes[1]);
						//保存单选按钮的状体
						edit2 = sp.edit();
						edit2.putInt("mode_radio", 1);
						edit2.commit();
						
						mode_dialog.dismiss();
						break;
					}
				}
			});
			 mode_dialog.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mode_dialog.dismiss();
				}
			});
			break;
		case R.id.relative6:
			//铃声类型
			
			if (player != null) {
				// Stops any sample still playing from an earlier visit to the ringtone dialog
				// before a new one opens.
				player.release();
			}

			setSoundType();
			
			break;
		case  R.id.tv_remind_shake:
			// 开启关闭震动: true 震动开启：false关闭状体
			boolean shake_status = sp.getBoolean("shake_status", true);
			if (shake_status) {
				tv_remind_shake.setImageResource(R.drawable.remind_close);
				Editor edit = sp.edit();
				edit.putBoolean("shake_status", false);
				edit.commit();
			}else{
				tv_remind_shake.setImageResource(R.drawable.remind_open);
				Editor edit = sp.edit();
				edit.putBoolean("shake_status", true);
				edit.commit();
			}
				
			break;
		case R.id.ib_back:
			// Leaves without saving; dialog choices already written to preferences stay there.
			this.finish();
			break;
		case R.id.ib_confirm:
			String time = tv_remind_time.getText().toString().trim();
			String date = tv_remind_date.getText().toString().trim();
			// Both time and date must be chosen, since startAlarm parses them; otherwise a toast
			// is shown and the screen stays open.
			if (TextUtils.isEmpty(time) || TextUtils.isEmpty(date)) {
				Toast.makeText(RemindAlarmActivity.this, "请选择提醒时间和提醒日期", Toast.LENGTH_SHORT).show();
			}else {
				String lable = et_remind_lable.getText().toString().trim();
				String mode = tv_remind_mode.getText().toString().trim();
				String repeat = tv_remind_repeat.getText().toString().trim();
				String ringring = tv_remind_ringring.getText().toString().trim();
				Log.i(TAG, "remindAcitivity mode:"+mode);
				// Edit path: the record is updated in place and its stored alarm id, parsed as an
				// int, is reused so the new PendingIntent replaces the old schedule.
				if (bundle != null) {
					alarmInfo.setLable(lable);
					alarmInfo.setTime(time);
					alarmInfo.setDate(date);
					alarmInfo.setMode(mode);
					alarmInfo.setRepeat(repeat);
					alarmInfo.setRinging(ringring);
					// Saving always switches the reminder on with "1".
					alarmInfo.setAlarmSwitch("1");
					
					//设置震动开关的状体
					if (sp.getBoolean("shake_status", true)) {
						alarmInfo.setShake("1");
					}else{
						alarmInfo.setShake("0");
					}
					
					Log.i(TAG, "alarmactivity id: "+alarmInfo.getId()+"震动的打印值:"+alarmInfo);
					//更新数据库
					alarmInfoDao.updateUserAlarm(alarmInfo.getId(), alarmInfo);
					//更新广播receiver
					startAlarm(time,date,repeat,Integer.parseInt(alarmInfo.getAlarmID()));
				}else{
				//从sharedpreferences读取闹钟id
					int alarmID = sp.getInt("alarmID", 0);
					Log.i(TAG, "reamindactivity saved:"+alarmID);
				//插入闹钟数据
					alarmInfo = new UserAlarmInfo();
					alarmInfo.setLable(lable);
					alarmInfo.setTime(time);
					alarmInfo.setDate(date);
					alarmInfo.setMode(mode);
					alarmInfo.setRepeat(repeat);
					alarmInfo.setRinging(ringring);
					alarmInfo.setAlarmID(String.valueOf(alarmID));
					alarmInfo.setAlarmSwitch("1");
					
					//设置震动开关的状体
					if (sp.getBoolean("shake_status", true)) {
						alarmInfo.setShake("1");
					}else{
						alarmInfo.setShake("0");
					}
					
					
					// The record is written before scheduling, so the alarm is set for a reminder
					// already in the database.
					alarmInfoDao.insertUser(alarmInfo);
				//启动广播receiver:更新闹钟
					startAlarm(time,date,repeat,alarmID);
				}
				this.finish();
			}
			break;
		}
	}

	/**
	 * 闹钟提醒操作
	 * @param time
	 * @param date
	 * @param repeat
	 * @param alarmID
	 */
	private void startAlarm(String time, String date, String repeat, int alarmID) {
		//当前时间，秒和毫秒清零
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Seconds and milliseconds are cleared so now compares on the same minute grid as the
		// alarm time, whose seconds formatStringToDated also clears.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Today's year, zero-based month and day are read now, before formatStringToDated
		// overwrites the shared calendar, for the past-time corrections below.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		//当前时间的毫秒数
		long currentMillis = calendar.getTimeInMillis();
		Calendar alarm_calendar = formatStringToDated(date, time);
		//alarm闹钟时间的毫秒数
		long alarmMillis = alarm_calendar.getTimeInMillis();
		// The same id is the request code, so scheduling again with that id replaces the
		// reminder's earlier alarm instead of adding one, and FLAG_UPDATE_CURRENT refreshes the
		// extra.
		Intent intent = new Intent(this, RemindAlarmReceiver.class);
		intent.putExtra("alarmID", alarmID);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	//获取时间间隔
		if ("按年重复".equals(repeat)) {
			if (alarmMillis - currentMillis >= 0) {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(), 1000L*60*60*24*365, pendingIntent);
			}else{
				//设定的时间早于当前时间，改为今年，再推迟一年
				if (alarmMillis < currentMillis) {
					// The stored date is in the past, so the year is replaced with the current
					// year. A year is added only if that time has passed this year too.
					alarm_calendar.set(Calendar.YEAR, year);
					if (alarm_calendar.getTimeInMillis() < currentMillis) {
						alarm_calendar.add(Calendar.YEAR, 1);
					}
				}
				
				// Both calls use the same PendingIntent, so AlarmManager keeps only the
				// setRepeating schedule, which first fires at the corrected time.
				alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(), pendingIntent);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(), 1000L*60*60*24*365, pendingIntent);
			}
		}else if ("按月重复".equals(repeat)) {
			// Month repeat schedules a single alarm at the chosen time, with no repeat interval.
			if (alarmMillis - currentMillis >= 0) {
				alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(),
						pendingIntent);
			}else{
				//设定的时间早于当前时间，改为本月，再推迟一个月
				if (alarmMillis < currentMillis) {
					// The past date is moved to this year and month, keeping its day and time; a
					// month is added if that is still past. Example: day 3 at 08:00 chosen, now
					// day 10, gives day 3 of next month at 08:00.
					alarm_calendar.set(Calendar.YEAR, year);
					alarm_calendar.set(Calendar.MONTH, month);
					if (alarm_calendar.getTimeInMillis() < currentMillis) {
						alarm_calendar.add(Calendar.MONTH, 1);
					}
				}
				
				alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(), pendingIntent);
			}
		}else if ("按星期重复".equals(repeat)) {
			// Week repeat: the interval of 7 days in milliseconds is 604800000, which still fits
			// in an int.
			if (alarmMillis - currentMillis >= 0) {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(), 1000*60*60*24*7, pendingIntent);
			}else{
				//设定的时间早于当前时间，按星期推迟到当前时间之后
				if (alarmMillis < currentMillis) {
					// Adds whole weeks until the time is no longer before now, keeping weekday and
					// time. Example: a time 15 days ago takes three additions and lands 6 days
					// ahead.
					while(alarmMillis < currentMillis){
						alarm_calendar.add(Calendar.WEEK_OF_MONTH, 1);
						alarmMillis = alarm_calendar.getTimeInMillis();
					}
				}
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(), 1000*60*60*24*7, pendingIntent);
			}
		}else{
			//按天重复
			if (alarmMillis - currentMillis >= 0) {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(), 1000*60*60*24, pendingIntent);
			}else{
				//设定的时间早于当前时间，改为今天，再推迟一天
				if (alarmMillis < currentMillis) {
					// Moves the stored date to today and keeps the chosen hour and minute. One day
					// is added only if that time has passed today.
					alarm_calendar.set(Calendar.YEAR, year);
					alarm_calendar.set(Calendar.MONTH, month);
					alarm_calendar.set(Calendar.DATE, day);
					// Example: now 09:30 and 08:00 chosen on an earlier day; today at 08:00 is
					// past, so the first alarm is tomorrow 08:00, while 10:00 would stay today.
					if (alarm_calendar.getTimeInMillis() < currentMillis) {
						alarm_calendar.add(Calendar.DATE, 1);
					}
				}
				Log.i(TAG, "alarm time :"+new Date(alarm_calendar.getTimeInMillis()).toLocaleString());
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm_calendar.getTimeInMillis(), 1000*60*60*24, pendingIntent);
			}
		}
	}
	
	/**
	 * 铃声类型
	 */
	private void setSoundType() {
		// Builds the ringtone dialog: OK and cancel both release the sample player and close, the
		// button matching the current text is pre-checked, and each new choice plays its sound and
		// updates the text and "ringring_radio".
		final AlertDialog ringring_dialog = new AlertDialog.Builder(this).create();
		ringring_dialog.show();
		ringring_dialog.setContentView(R.layout.dialog_ringring_radiogroup);
		RadioGroup rg_ringring = (RadioGroup) ringring_dialog.findViewById(R.id.rg_repeat);
		final RadioButton rb_fengling = (RadioButton) ringring_dialog.findViewById(R.id.rb_fengling);
		final RadioButton rb_qingxin = (RadioButton) ringring_dialog.findViewById(R.id.rb_qingxin);
		final RadioButton rb_daji = (RadioButton) ringring_dialog.findViewById(R.id.rb_daji);
		final RadioButton rb_donggan = (RadioButton) ringring_dialog.findViewById(R.id.rb_donggan);
		final RadioButton rb_duancu = (RadioButton) ringring_dialog.findViewById(R.id.rb_duancu);
		final RadioButton rb_yazhou = (RadioButton) ringring_dialog.findViewById(R.id.rb_yazhou);
		final RadioButton rb_jingyin = (RadioButton) ringring_dialog.findViewById(R.id.rb_jingyin);
		ringring_dialog.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (player != null) {
					player.release();
				}
				ringring_dialog.dismiss();
			}
		});
		ringring_dialog.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (player != null) {
					player.release();
				}
				ringring_dialog.dismiss();
			}
		});
		//点击空白处不消失
		ringring_dialog.setCanceledOnTouchOutside(false);
		
		// The sound shown, by its index in sounds. Index 6 means silent, which has no sound file.
		int repeat_position = Arrays.asList(sounds).indexOf(tv_remind_ringring.getText().toString());
		switch (repeat_position) {
		case 0:
			rb_fengling.setChecked(true);
			break;
		case 1:
			rb_qingxin.setChecked(true);
			break;
		case 2:
			rb_daji.setChecked(true);
			break;
		case 3:
			rb_donggan.setChecked(true);
			break;
		case 4:
			rb_duancu.setChecked(true);
			break;
		case 5:
			rb_yazhou.setChecked(true);
			break;
		case 6:
			rb_jingyin.setChecked(true);
			break;
		}
		
		// Attached after the pre-check so opening the dialog does not replay the current ringtone
		// or rewrite the preference.
		rg_ringring.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			private Editor edit2;
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_fengling:
					if (player != null) {//如果有正在播放，就停止
						player.release();
					}
					// MediaPlayer.create prepares the player from the raw resource, so start can
					// follow directly; volume 1, 1 is full on both channels.
					player = MediaPlayer.create(RemindAlarmActivity.this, SOUNDFILES[0]);
		     		//指定音量大小
					player.setVolume(1, 1);
					
					player.start();
					
					// The next open pre-checks a button by finding this text in sounds.
					tv_remind_ringring.setText("风铃响起");
				//保存单选按钮状态
					edit2 = sp.edit();
					// The stored index matches the SOUNDFILES index used above.
					edit2.putInt("ringring_radio", 0);
					edit2.commit();
					break;
					
				case R.id.rb_qingxin:
					if (player != null) {
						player.release();
					}
					player = MediaPlayer.create(RemindAlarmActivity.this, SOUNDFILES[1]);
					player.setVolume(1, 1);
					player.start();
					tv_remind_ringring.setText("清新生活");
					//保存单选按钮状态
					edit2 = sp.edit();
					edit2.putInt("ringring_radio", 1);
					edit2.commit();
					break;
				case R.id.rb_daji:
					if (player != null) {
						player.release();
					}
					player = MediaPlayer.create(RemindAlarmActivity.this, SOUNDFILES[2]);
					player.setVolume(1, 1);
					player.start();
					tv_remind_ringring.setText("打击韵律");
					//保存单选按钮状态
					edit2 = sp.edit();
					edit2.putInt("ringring_radio", 2);
					edit2.commit();
					break;
				
				case R.id.rb_donggan:
					if (player != null) {
						player.release();
					}
					player = MediaPlayer.create(RemindAlarmActivity.this, SOUNDFILES[3]);
					player.setVolume(1, 1);
					player.start();
					tv_remind_ringring.setText("动感舞曲");
					//保存单选按钮状态
					edit2 = sp.edit();
					edit2.putInt("ringring_radio", 3);
					edit2.commit();
					break;
				case R.id.rb_duancu:
					if (player != null) {
						player.release();
					}
					player = MediaPlayer.create(RemindAlarmActivity.this, SOUNDFILES[4]);
					player.setVolume(1, 1);
					player.start();
					tv_remind_ringring.setText("短促铃音");
					//保存单选按钮状态
					edit2 = sp.edit();
					edit2.putInt("ringring_radio", 4);
					edit2.commit();
					break;
				case R.id.rb_yazhou:
					if (player != null) {
						player.release();
					}
					player = MediaPlayer.create(RemindAlarmActivity.this, SOUNDFILES[5]);
					player.setVolume(1, 1);
					player.start();
					tv_remind_ringring.setText("亚洲韵律");
					//保存单选按钮状态
					edit2 = sp.edit();
					edit2.putInt("ringring_radio", 5);
					edit2.commit();
					break;
				case R.id.rb_jingyin:
					if (player != null) {
						player.release();
					}
					// Silent only releases any playing sample; no player is created and nothing
					// plays.
					tv_remind_ringring.setText("静音");
					//保存单选按钮状态
					edit2 = sp.edit();
					edit2.putInt("ringring_radio", 6);
					edit2.commit();
					break;
				}
			}
		});
	}

	/**
	 * format time
	 * @param time
	 * @return
	 */
	private String format(int time) {
		// Pads a single digit with a leading zero: 7 gives "07", 12 stays "12". Called with hour
		// and minute values from 0 to 59.
		String str = time+"";
		if (str.length() == 1) {
			str = "0"+str;
		}
		return str;
	}
	/**
	 * zero-based month to month number
	 * @param monthOfYear
	 * @return
	 */
	private int  getMonth(int monthOfYear){
		// Adds one, e.g. Calendar.MONTH value 0 gives 1.
		return monthOfYear + 1;
		
	}
	/**
	 * formart string to type data
	 * @param date
	 * @param time
	 * @return
	 */
	private Calendar formatStringToDated(String date, String time) {
		// Expects date as year-month-day and time as hour:minute. It writes the parsed values into
		// the shared calendar field and returns that same object, so later changes to the field
		// show up in the result.
		String formatstr = date+" "+time;
		// Stays null, and null is returned, when splitting or parsing throws, e.g. a date without
		// two '-' separators.
		Calendar calendar = null;
		try {
			Log.i(TAG, "date:" + date + "======time:" + time);
			String[] dates = date.split("-");
			String[] times = time.split(":");
			//设置当前时间
			this.calendar.setTimeInMillis(System.currentTimeMillis());
			this.calendar.set(Calendar.YEAR, Integer.parseInt(dates[0]));
			// Calendar months are zero-based, so month text "5" becomes 4.
			this.calendar.set(Calendar.MONTH, Integer.parseInt(dates[1])-1);
			this.calendar.set(Calendar.DATE, Integer.parseInt(dates[2]));
			this.calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
			this.calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]));
			this.calendar.set(Calendar.SECOND, 0);
			this.calendar.set(Calendar.MILLISECOND, 0);
			
			 calendar = this.calendar;
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return calendar;
	}
	/**
	 * 向wheelview填数据
	 * @param list_big
	 * @param list_little
	 * @param month
	 * @param year
	 */
	private void setAdapter(List<String> list_big, List<String> list_little, int month, int year) {
		
		// The year wheel covers 1950 to 2100, so index 0 is 1950; the month wheel covers 1 to 12.
		// The day wheel length depends on the month and, for February, the year.
		wv_year.setViewAdapter(new NumericWheelAdapter(getApplicationContext(),1950, 2100));
		wv_month.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 12));
		if (list_big.contains(String.valueOf(month))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 31));
		}else if (list_little.contains(String.valueOf(month))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 30));
		}else {
			// Leap-year rule: divisible by 4 but not by 100, or divisible by 400, gives 29 days; a
			// year divisible by 100 but not 400 gets 28.
			if ((year%4 == 0 && year%100 != 0) || year%400 == 0) {
				wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 29));
			}else{
				wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 28));
			}
		}
	}
	/**
	 * 给wheelview设置监听，切换年月时更新天数
	 * @param list_big
	 * @param list_little
	 */
	private void addListener(final List<String> list_big, final List<String> list_little) {
		// Year changes only alter February, but the month length is recomputed here from the month
		// wheel, with newValue plus 1950 as the year.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + 1950;
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem()+1))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 31));
				}else if (list_little.contains(String.valueOf(wv_month.getCurrentItem()+1))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 30));
				}else {
					//当是闰年的时候
					if((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0){
						wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 29));
					}else{
						wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 28));
					}
				}
				// Keeps the selected day valid after the wheel shrinks: day 31 (index 30) moved to
				// a 30-day month becomes index 29, day 30.
				int maxDayIndex = wv_day.getViewAdapter().getItemsCount() - 1;
				if (wv_day.getCurrentItem() > maxDayIndex)
					wv_day.setCurrentItem(maxDayIndex);
			}
		};
		// Month changes recompute the length from newValue plus 1 and the year wheel, then clamp
		// the day the same way.
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 31));
				}else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 30));
				}else {
					// Same leap-year rule as setAdapter, using the year wheel's value.
					if ((wv_year.getCurrentItem()+1950)%4 == 0 && (wv_year.getCurrentItem()+1950)%100 != 0 || (wv_year.getCurrentItem()+1950)%400 == 0) {
						wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 29));
					}else{
						wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 28));
					}
				}
				int maxDayIndex = wv_day.getViewAdapter().getItemsCount() - 1;
				if (wv_day.getCurrentItem() > maxDayIndex)
					wv_day.setCurrentItem(maxDayIndex);
			}
		};
		// Changing listeners fire when a wheel's current item changes, so the day range follows
		// the year and month.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		
	}
	@Override
	protected void onResume() {
		// Reports this screen as the "提醒" page to the Umeng analytics agent; onPause ends the same
		// page name so start and end stay paired.
		super.onResume();
		MobclickAgent.onPageStart("提醒");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		// Ends the page before pausing the session, the reverse of the order used in onResume.
		super.onPause();
		MobclickAgent.onPageEnd("提醒");
		MobclickAgent.onPause(this);
	}
}
