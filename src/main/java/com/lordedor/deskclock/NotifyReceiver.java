/*
 * Turns an incoming broadcast into a notification. Tag 2 shows a period reminder saying how many
 * days ahead it is, and tag 1 shows the time-of-day text at index i of the tvvv string array.
 */
package com.lordedor.deskclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lordedor.clockphonelady.R;

public class NotifyReceiver extends BroadcastReceiver {

	private String[] subs=new String[12];//通知内容
	@Override
	public void onReceive(Context context, Intent intent) {
		
		subs=context.getResources().getStringArray(R.array.tvvv);
		Log.e("receive", intent.getIntExtra("id",1000)+"----");
		// A missing tag defaults to 3, which matches neither branch, so no notification is posted.
		if(intent.getIntExtra("tag",3)==2){
		NotifiManager.getInstance(context).startNotifi("丽人养生钟经期提醒",//标题
				"丽人养生钟经期提醒", //通知栏文字
				//正文
				"预计您"+intent.getIntExtra("ahead",2)+"天后月经来临",
				intent.getIntExtra("id", 1048832));
		}else if(intent.getIntExtra("tag",3)==1){
			NotifiManager.getInstance(context).startNotifi("丽人养生钟时辰养生提醒",//标题
					"丽人养生钟时辰养生提醒", //通知栏文字
					//正文
					subs[intent.getIntExtra("i",6)],
					intent.getIntExtra("id", 1048832));
		}
		
	}

}
