/*
 * Handles each alarm broadcast: it reads the alarmID extra, loads that UserAlarmInfo through
 * UserAlarmInfoDao and, for a monthly alarm, sets the next alarm before alerting. dealData picks
 * the alert: mode "消息提醒" posts a status-bar notification, and any other mode plays one of six raw
 * sounds, may vibrate and shows a window over other apps. onReceive fills the fields that the
 * helpers read, so the helpers only work after it has run.
 */
package com.lordedor.clockphonelady.ultimate.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.dao.UserAlarmInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.UserAlarmInfo;
import com.lordedor.clockphonelady.ultimate.view.second.calender.DensityUtil;
import com.lordedor.clockphonelady.ultimate.view.second.remind.RemindAlarmActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RemindAlarmReceiver extends BroadcastReceiver {
	private List<String> list_sounds;
	private String[] sounds;
	private Calendar calendar;
	private AlarmManager alarmManager;
	private UserAlarmInfo userAlarmInfo;
	private UserAlarmInfoDao alarmDao;;
	private int alarmID;
	private static final String TAG = "RemindAlarmReceiver";
	
		
	/**
	 * These six entries pair by position with the R.array.sound_types names, so both lists must
	 * keep the same order and length.
	 */
	public static int[] SOUNDFILES = { R.raw.sound0, R.raw.sound1,
		R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5};

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calendar.add later clamps the day, so a monthly alarm firing on 31 January is next set
		// for the last day of February.
		calendar = Calendar.getInstance(Locale.CHINA);
		sounds = context.getResources().getStringArray(R.array.sound_types);
		list_sounds = Arrays.asList(sounds);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmDao = new UserAlarmInfoDao(context);
		// A missing extra gives 0, which is then looked up as alarm "0".
		alarmID = intent.getIntExtra("alarmID", 0);
		Log.i(TAG, "receiver start alarmID:" + alarmID );
		userAlarmInfo = alarmDao.queryOne(alarmID + "");
		String repeat = userAlarmInfo.getRepeat();
		// A monthly alarm re-arms itself each time it fires, one month after now. The same request
		// code with FLAG_UPDATE_CURRENT replaces any pending copy instead of adding a second one.
		if ("按月重复".equals(repeat)) {
			Log.i(TAG, "按月重复的闹钟闹了!");
			dealData(context);
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.MONTH, 1);
			Intent month_intent = new Intent(context, RemindAlarmReceiver.class);			
	    	month_intent.putExtra("alarmID", alarmID);
	    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmID, month_intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    	alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		} else {
			Log.i(TAG, "不是按月重复的闹钟闹了!");
			dealData(context);
		}

	}


	/**
	 * Vibration here uses the same shake flag as the ringing path, so a notification alarm can
	 * still vibrate.
	 */
	private void showNotifacation(Context context, String label) {
		Log.i(TAG, "消息提醒,进来了!");
		if ("1".equals(userAlarmInfo.getShake())) {
			vibrate(context);
			Log.i(TAG, "消息提醒的震动!");
		}

		Notification notification = new Notification();
		notification.icon = R.drawable.remind_menstrual;
		notification.tickerText = label;
		notification.defaults = Notification.DEFAULT_SOUND;
		Intent intent = new Intent(context, RemindAlarmActivity.class);
		intent.putExtra("alarmID", alarmID);
		// The request code is the alarmID, so each alarm has its own PendingIntent, and its
		// alarmID extra is kept current.
		PendingIntent pd = PendingIntent.getActivity(
				context, alarmID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(context, notification)
				.setContentTitle("亲,养生钟提醒您!").setContentText(label).setContentIntent(pd).build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Using alarmID as the notification id makes a later firing of the same alarm replace its
		// earlier notification instead of stacking a new one.
		notificationManager.notify(alarmID, notification);
	}
	
	private void vibrate(Context context){
		Log.i(TAG, "震动!");
    	Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    	// The first value is a wait and the rest alternate on and off, giving 2s, 2s, 2s and 3s of
    	// vibration with 0.5s gaps, 11s in all; the -1 plays it once without repeating.
    	long [] pattern = {500,2000,500,2000,500,2000,500,3000};
    	v.vibrate(pattern, -1);
    }
	
	/**
	 * Kept in a field so that the window's click listener can release the player that startRing
	 * created.
	 */
	private MediaPlayer player;
    private void startRing(Context context,int ringing){
    	 player = MediaPlayer.create(context, ringing);
    	 player.setVolume(1, 1);
    	 player.start();
    }
    private View view;
    private WindowManager mWm;
	/**
	 * Shows a window of 300 by 150 given to DensityUtil.dip2px, centred and above other apps,
	 * which keeps the screen on until it is tapped.
	 */
	public void showWindow(Context context, String lable) {
		mWm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		view = View.inflate(context, R.layout.toast_remind_window, null);

		TextView tv_toast = (TextView) view.findViewById(R.id.tv_remind_toast);
		LinearLayout ll_toast = (LinearLayout) view.findViewById(R.id.ll_toast);
		//R.id.ll_toast 设置监听事件 点击之后 window消失
		tv_toast.setText(lable);
		
		ll_toast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap both removes the window and releases the ringtone, so the sound plays
				// until it ends or until the user taps.
				mWm.removeView(view);
				view = null;
				if(player!=null){
					player.release();
				}
			}
		});
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.CENTER;
		params.height = DensityUtil.dip2px(context, 150);
		params.width = DensityUtil.dip2px(context, 300);
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT;
		// This window type sits above other apps, so Android may refuse addView if the app lacks
		// the permission to draw over them.
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		mWm.addView(view, params);
	}
	
	private void dealData(Context context){
		String ringing = userAlarmInfo.getRinging();
		String mode = userAlarmInfo.getMode();
		String shake = userAlarmInfo.getShake();
		Log.i(TAG, "receiver mode:" + mode + "  shake:" + shake);
		if ("消息提醒".equals(mode)) {
			showNotifacation(context, userAlarmInfo.getLable());
		} else {
			
			// The ringtone name is matched against sound_types by position; e.g. the third name
			// gives 2 and plays R.raw.sound2, and an unknown name gives -1 and plays no sound.
			int sound = list_sounds.indexOf( ringing );
			Log.i(TAG, "广播接收者的声音描述文件ringring:" + ringing);
			Log.i(TAG, "sound receiver position:" + sound);
			// The upper bound matches the six entries of SOUNDFILES, so a longer sound_types array
			// cannot index past it.
			if(sound != -1 && sound < 6){
			
	        	startRing(context, SOUNDFILES[sound]);
		        Log.i(TAG, "铃声响了  SOUNDFILES[sound]:铃声铃声名字:"+SOUNDFILES[sound] +"sound位置:"+sound);
	        	
	        }
			Log.i(TAG, "广播接受者 震动的开关 shake:" + shake);
			
			if ("1".equals(shake)) {
				vibrate(context);
				Log.i(TAG, "闹钟选择了震动  手机震动了!");
			}
			
			showWindow(context, userAlarmInfo.getLable());
		}
	}
}
