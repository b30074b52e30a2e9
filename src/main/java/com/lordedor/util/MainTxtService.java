/*
 * Sends a time-of-day health tip once a minute. A worker thread reads the current hour, picks one
 * of twelve two-hour tips and sends it as extra hh on an ordered broadcast with action MAINTXT.
 * onCreate must run before the thread starts because the thread reuses the intent made there.
 * onStart starts the thread only while the static FLAGG is true, and the loop ends once FLAGG
 * turns false.
 */
package com.lordedor.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lordedor.bean.CityCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainTxtService extends Service {
	private Handler mHandler;
	private boolean netstate;
	private int[] ter;
	private String weather, temper, today;
	private int tag;
	private int wtag;
	private boolean isday;
	public static boolean FLAGG;
	public static int WIDTH;
	public static int HEIGHT;
	public static String url, url2;
	public static String result, result2;

	private String city;
	// 联网获取当前城市
	private String cityurl = "http://api.example/zhidao/api/zhidao/city1.php";
	private String cityname;
	private String citycode;
	private List<CityCode> data;
	private Intent intent;
	public static final String MAINTXT = "com.lordedor.maintxt";
	private String strTimeFormat;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/* @see android.app.Service#onCreate() */
	@Override
	public void onCreate() {

		super.onCreate();
		// This one intent is reused for every broadcast, and each putExtra replaces the previous
		// hh value.
		intent = new Intent(MAINTXT);

	}

	/* @see android.app.Service#onDestroy() */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/* @see android.app.Service#onStart(android.content.Intent, int) */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Repeated starts do nothing while the thread is still running.
		if (!thread.isAlive() && FLAGG) {
			thread.start();
		}
	}

	Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			while (FLAGG) {
				// 每隔1分钟取得最新时间
				Date date = new Date();
				// HH is the two-digit 24-hour hour, so parseInt yields 0 to 23; at 00:15 it yields
				// 0.
				SimpleDateFormat sdformat = new SimpleDateFormat("HH");
				String LgTime = sdformat.format(date);

				int hh = Integer.parseInt(LgTime);
				// The first branch wraps midnight, so hours 23 and 0 both match it. Each later
				// branch covers two hours, for example 14 falls in 13 to 15, so exactly one tip
				// goes out per pass.
				if (hh >= 23 || hh < 1) {
					intent.putExtra("hh",
							"子时睡得足，黑眼圈不露");
					// Receivers get an ordered broadcast one at a time by priority, and any of
					// them can stop it from reaching the rest. The null argument means no receiver
					// permission is required.
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 1 && hh < 3) {
					intent.putExtra("hh",
							"丑时不睡晚，脸上不长斑");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 3 && hh < 5) {
					intent.putExtra("hh",
							"寅时睡得熟，色红精气足");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 5 && hh < 7) {
					intent.putExtra("hh",
							"卯时大肠蠕，排毒渣滓出");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 7 && hh < 9) {
					intent.putExtra("hh",
							"辰时吃早餐，营养身体安");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 9 && hh < 11) {
					intent.putExtra("hh",
							"巳时脾经旺，造血身体壮");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 11 && hh < 13) {
					intent.putExtra("hh",
							"午时一小憩，安神养精气");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 13 && hh < 15) {
					intent.putExtra("hh",
							"未时分清浊，饮水能降火");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 15 && hh < 17) {
					intent.putExtra("hh",
							"申时津液足，养阴身体舒");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 17 && hh < 19) {
					intent.putExtra("hh",
							"酉时肾藏精，纳华元气清");
					sendOrderedBroadcast(intent, null);
				} else if (hh >= 19 && hh < 21) {
					intent.putExtra("hh",
							"戌时护心脏，减压心舒畅");
					sendOrderedBroadcast(intent, null);

				} else if (hh >= 21 && hh < 23) {
					intent.putExtra("hh",
							"亥时百脉通，养身养娇容");
					sendOrderedBroadcast(intent, null);
				}

				try {
					// Because the hour is rechecked every minute, a new tip goes out within a
					// minute of crossing a two-hour boundary, and the same tip repeats each minute
					// in between.
					Thread.sleep(60000); // 1分钟取得一次
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	});

}
