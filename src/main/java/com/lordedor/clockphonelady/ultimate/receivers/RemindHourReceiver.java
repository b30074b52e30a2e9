/*
 * Shows a reminder for the time that fired, then schedules the next one, so each broadcast keeps
 * the chain going. The "checkedTime" extra is a time string whose part before the colon is the
 * hour. It is looked up in a resource array of times, and the matching entry of a parallel
 * description array becomes the notification text. The checked indices come from the
 * "checkedPosition" preference. Their hours are sorted, and the first whole hour later than now is
 * chosen, today if possible and otherwise tomorrow. The fields hold per-broadcast state: initData
 * and getCheckedPosition must fill them before startHealthyAlarm reads them.
 */
package com.lordedor.clockphonelady.ultimate.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.remind.RemindHourActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时辰养生定时广播接收器
 * 收到广播之后,比较当前时间与闹钟时间, 找出最近一次的闹钟,放到pendingIntent里
 */
public class RemindHourReceiver extends BroadcastReceiver {

    private static final String TAG = "RemindHourReceiver";
    private Notification notification;
    private Intent intent;
    private SharedPreferences sp;
    private String[]  remindHourDescs;
    private String[] remindHourTimes;
    private String message;
    private String checkedTime;
    private NotificationManager nManager;
    /**
     * Hours parsed from the checked time strings. initData recreates the list so hours do not pile
     * up across broadcasts.
     */
    private List<Integer> alarmTimes;
    private List<String> remindMessages;
    /**
     * Indices into remindHourTimes, parsed from the comma-separated preference string.
     */
    private List<Integer> checked_Positions;

    @Override
    public void onReceive(Context context, Intent  intent) {
        String message2 = "时辰养生的闹钟响啦!";
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, message2, 0).show();
        Log.i(TAG, "市场养生的闹钟响啦!哈哈哈");

        //初始化数据,array和lists
        initData(context);

        // getCheckedPosition reads sp, so sp must be assigned before that call.
        sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        /**获取传过来的 选中的时间
         * 根据这个时间和数组比较,得到描述.写到通知栏
         */
        checkedTime = intent.getStringExtra("checkedTime");
        Log.i(TAG, "广播接受者的 checkedTime:"+checkedTime);
        //可以从数组中找到显示的消息
        List<String> list_remindHourTimes = Arrays.asList(remindHourTimes);
        List<String> list_remindHourDescs = Arrays.asList(remindHourDescs);
        // The result is -1 when the extra is missing or not in the array. In that case no
        // notification is posted, but the next alarm is still scheduled below.
        int timeIndex = list_remindHourTimes.indexOf(checkedTime);
        Log.i(TAG, "广播接受者的 时间数组的 position :"+timeIndex);
        System.out.println("================");
        if (timeIndex >= 0) {
            // Descriptions line up with times by index, so both arrays must have the same order
            // and length.
            message = list_remindHourDescs.get(timeIndex);
            Log.i(TAG, "广播接受者 时辰养生的描述 :"+message);

            remindMessage(context);
        }


        // Must run before startHealthyAlarm, which iterates checked_Positions.
        getCheckedPosition();

        // 再次设置广播
        startHealthyAlarm(context);
    }

    private void remindMessage(Context context) {
        nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.remind_menstrual;
        notification.tickerText = "丽人养生钟";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;
        // The pattern alternates off and on durations: start at once, vibrate 100 ms, pause 200
        // ms, vibrate 300 ms.
        notification.vibrate = new long[] {0,100,200,300};

        intent =  new Intent(context, RemindHourActivity.class);
        // 获取闹钟的唯一标识notify ID
        int notify_ID = Integer.parseInt(checkedTime.split(":")[0]);
        intent.putExtra("notify_ID", notify_ID);
        Log.i(TAG, "广播接受者的 notify ID:"+notify_ID);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code carry the new
        // notify_ID extra.
        PendingIntent pi = PendingIntent.getActivity(context, notify_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // recoverBuilder carries over the icon, ticker, sound and vibration set on the bare
        // Notification above.
        notification = Notification.Builder.recoverBuilder(context, notification)
                .setContentTitle("时辰养生提醒").setContentText(message).setContentIntent(pi).build();
        nManager.notify(notify_ID, notification);

    }

    private void initData(Context context) {
        remindHourDescs = context.getResources().getStringArray(R.array.remindHour_desc);
        remindHourTimes = context.getResources().getStringArray(R.array.tv_remindHour_time);
        alarmTimes = new ArrayList<Integer>();
    }


    private void getCheckedPosition() {

        /**
         * 将选中的position得到,写成List<Integer>:position
         * 点中的是哪个,那么position就是谁,就可以得到点中的时间,给时间排序.
         */
        String checkedPosition= sp.getString("checkedPosition", "");
        //将sp中的字符串拆成数组 , 遍历数组,将字符串转为整形

        checked_Positions = new ArrayList<Integer>();
        // A missing or empty preference leaves the list empty. startHealthyAlarm then schedules
        // nothing and the chain stops. A non-numeric entry throws NumberFormatException.
        if( !TextUtils.isEmpty(checkedPosition)){
            String[] sp_checkedPositions = checkedPosition.split(",");
            for (String position : sp_checkedPositions) {
                System.out.println("oncreate position:"+position);
                checked_Positions.add(Integer.parseInt(position));
            }
        }
    }


    /**
     * 找出距离当前时间最近的一次闹钟,再次设置广播
     */
    private void startHealthyAlarm(Context context) {

        for (int x = 0; x < checked_Positions.size(); x++) {
            int position = checked_Positions.get(x);
            String alarmTime = remindHourTimes[position];
            int hour_alarmTime = Integer.parseInt(alarmTime.split(":")[0]);
            alarmTimes.add(hour_alarmTime);
        }

        // Sorting ascending makes the first qualifying hour the earliest one. With hours 7, 13 and
        // 21 at 14:30, hours 7 and 13 have passed today, so 21:00 today is chosen.
        Collections.sort(alarmTimes);
        for ( Integer time : alarmTimes) {
            Log.i(TAG, "广播接受者alarmtimes 排序后 :"+time);
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        long tempTime = 0;
        Integer checkedTime=null;
        long currentTime;
        long alarmTime;
        calendar.setTimeInMillis(System.currentTimeMillis());
        for (Integer time : alarmTimes) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            currentTime = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, time);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            alarmTime = calendar.getTimeInMillis();
            Log.i(TAG, "广播接受者 遍历时间 calendar:"+new Date(calendar.getTimeInMillis()).toLocaleString());

            // The difference is truncated to whole seconds before the test. A gap under one second
            // therefore counts as not in the future, and any hour already reached today fails.
            if (((alarmTime - currentTime)/1000*1000) > 0) {
                checkedTime = time;
                tempTime = alarmTime;
                break;
            }
        }
        // 今天已经没有闹钟了,就找明天的
        if (tempTime == 0) {
            for (Integer time : alarmTimes) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                currentTime = calendar.getTimeInMillis();
                calendar.set(Calendar.HOUR_OF_DAY, time);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The day is added after the time fields are set, so only the date moves forward.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                alarmTime = calendar.getTimeInMillis();
                if (((alarmTime - currentTime)/1000*1000) > 0) {
                    checkedTime = time;
                    tempTime = alarmTime;
                    break;
                }
            }
        }
        Log.i(TAG, "广播接受者中 当前选中的闹钟是 calendar:"+new Date(calendar.getTimeInMillis()).toLocaleString());
        // 接收时按字符串读取选中的时间, 所以传递数组中对应的时间字符串
        String nextCheckedTime = null;
        // onReceive looks up the full time string, so the chosen hour is mapped back to the first
        // checked string with that hour.
        for (Integer position : checked_Positions) {
            String remindHourTime = remindHourTimes[position];
            if (checkedTime != null && Integer.parseInt(remindHourTime.split(":")[0]) == checkedTime) {
                nextCheckedTime = remindHourTime;
                break;
            }
        }
        // This return is reached when no position is checked, so no further alarm is set.
        if (tempTime == 0 || nextCheckedTime == null) {
            return;
        }
        Intent intent = new Intent(context, RemindHourReceiver.class);
        intent.putExtra("checkedTime", nextCheckedTime);
        // The request code is always 0, and AlarmManager.set with an equal PendingIntent replaces
        // the earlier alarm, so only one next alarm is pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast.
        alarmManager.set(AlarmManager.RTC_WAKEUP,  tempTime, pendingIntent);
    }
}
