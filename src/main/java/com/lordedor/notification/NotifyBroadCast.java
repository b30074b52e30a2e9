/*
 * Posts a status-bar notification whenever a broadcast with the action
 * com.lordedor.broadcast.notify arrives, using the intent's attention extra as the body text.
 * Tapping the notification opens MineActivity.
 */
package com.lordedor.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.MineActivity;

public class NotifyBroadCast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// The null check runs first, so a null intent is dropped before its action is read.
		if(null!=intent&&(intent.getAction()).equals("com.lordedor.broadcast.notify")){
			addNotificaction(context, intent.getStringExtra("attention"));
			Log.i("baiy", "===================日期转换成绝对时间=========================");
		}
	}
	
	
	/**
	 * Sets the icon, ticker and sound on a bare Notification, then passes it through
	 * recoverBuilder so the builder keeps those fields while title, text and tap intent are added.
	 */
	private void addNotificaction (Context c,String attentioms){   
        NotificationManager notificationManager = (NotificationManager) c.getSystemService(c.NOTIFICATION_SERVICE);     
        Notification notification = new Notification();
        //设置通知在状态栏显示的图标 
        notification.icon = R.drawable.logo;
        notification.tickerText = "中医养生钟丽人版养生提示！";   
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.audioStreamType = Notification.DEFAULT_ALL;
        
	    Intent notificationIntent = new Intent(c,MineActivity.class);
		// With FLAG_ONE_SHOT the pending intent can be sent only once, so a second tap on the same
		// notification does nothing.
		PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT);
	
        notification = Notification.Builder.recoverBuilder(c, notification).setContentTitle("养生提示：")
        		.setContentText(attentioms).setContentIntent(contentIntent).build();
        // The id is fixed at 1, so each new notification replaces the one already shown instead of
        // adding another.
        int position = 1;
        notificationManager.notify(position, notification);   
        
       
    }
 }
