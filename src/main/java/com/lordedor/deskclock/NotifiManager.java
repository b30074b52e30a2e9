/*
 * Posts and cancels status-bar notifications that open the launcher screen LoadingAct when tapped.
 * getInstance hands out one shared instance and stores the latest Context in a static field.
 * startNotifi and closeNotifi both depend on that field, so getInstance must be called first. The
 * system NotificationManager is fetched lazily and cached statically, and each notification is
 * addressed by the caller's integer id.
 */
package com.lordedor.deskclock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lordedor.clockphonelady.LoadingAct;
import com.lordedor.clockphonelady.R;

public class NotifiManager {

	private static Context mContext;
	private static NotificationManager mNotificationManager;
private static NotifiManager mNotifiManager;
/**
 * Each call replaces the stored Context, even when the instance already exists, so later
 * notifications use the context of the most recent caller.
 */
public static synchronized NotifiManager getInstance(Context context) {
	mContext = context;
	if (mNotifiManager == null) {
			mNotifiManager = new NotifiManager();
		}
	return mNotifiManager;
}
	public final static int NOTIFICATION_BRITHDAY_ID =1;
	/**
	 * Twelve ids, one per time-of-day reminder row; TimeActivity pairs list index i with
	 * NOTIFICATION_IDS[i] when it saves.
	 */
	public final static int[] NOTIFICATION_IDS={2,3,4,5,6,7,8,9,16,17,18,19};
	
	public void startNotifi(String title1, String title2, String title3,int notifiID) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(mContext, LoadingAct.class);//带跳转的页
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
		
		Notification mNotification = new Notification(R.drawable.logo, title1,
				System.currentTimeMillis());
		
		mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification);//附布局
		mNotification.contentView.setImageViewResource(R.id.notification_icon,
				R.drawable.logo);//附图片
		mNotification.contentView.setTextViewText(R.id.notification_title,
				title2);//附标题
		mNotification.contentView.setTextViewText(R.id.notification_name,
				title3);//附名字
		mNotification.defaults = android.app.Notification.DEFAULT_SOUND;
		mNotification.defaults |= android.app.Notification.DEFAULT_VIBRATE;//震动
		mNotification.defaults |= android.app.Notification.DEFAULT_LIGHTS;//灯光
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;// 表示用户点击了就删除notification
		
		// 带跳转的页
		mNotification.contentIntent = pIntent;
		// Posting again with the same id replaces the earlier notification, and closeNotifi
		// cancels by this same id.
		mNotificationManager.notify(notifiID, mNotification);//这个id号来让通知管理类管理，取消通知时只需要根据这个id就可以。
	}
	
	public void closeNotifi(int notifiID) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		mNotificationManager.cancel(notifiID);
	}
}
