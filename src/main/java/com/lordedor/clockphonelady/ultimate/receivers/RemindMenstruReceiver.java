/*
 * Handles a scheduled broadcast by reading the "menstrutime" preference and taking its first
 * comma-separated field as the number of days ahead. It then shows a toast and posts a
 * notification stating that count; tapping the notification opens RemindSettingActivity.
 */
package com.lordedor.clockphonelady.ultimate.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.remind.RemindSettingActivity;

/**
 * 定时广播接收器,发送通知栏
 */
public class RemindMenstruReceiver extends BroadcastReceiver {

    private static final String TAG = "MenutarBroadCast";
    private Notification notification;
    private NotificationManager nManager;
    private String forwardDate;
    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * 发送通知栏,需要的数据,提前天数,可以在这里直接从sp中取好
         */
        // 获取sp中的 time
        SharedPreferences preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        String sp_alarmTime = preferences.getString("menstrutime", "");
        if(sp_alarmTime!=null){
            // With the "" default, split yields [""], so a missing preference gives an empty
            // forwardDate instead of an exception.
            forwardDate = sp_alarmTime.split(",")[0];
        }


        String message = "月经提醒的闹钟响了!哈哈哈哈 yeah"+sp_alarmTime;
        Toast.makeText(context, message, 0).show();
        Log.i(TAG, "月经提醒的闹钟响了");
        Log.i(TAG, "广播接收者收到的月经提前天数 :"+forwardDate+"sp_alarmTime:"+sp_alarmTime);

        // remindMessage reads the forwardDate field, so it must be set first.
        remindMessage(context);
    }


    private void remindMessage(Context context) {
        Log.i(TAG, "进来了消息提醒");

        nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.remind_menstrual;
        notification.tickerText = "丽人养生钟";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;

        Intent intent =  new Intent(context, RemindSettingActivity.class);
        // The request code and flags are both 0, so repeated reminders reuse the same
        // PendingIntent to the settings screen.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        notification = Notification.Builder.recoverBuilder(context, notification)
                .setContentTitle("月经提醒").setContentText("月经在"+forwardDate+"天后会来").setContentIntent(pi).build();
        // The fixed ID 0 means each new reminder replaces the previous notification.
        nManager.notify(0, notification);
        Log.i(TAG, "出去了消息提醒");

    }
}
