/*
 * Polls connectivity on a background thread for as long as the service lives. While online it
 * broadcasts com.lordedor.bai.internetcastlady every 10 seconds. While offline it sets
 * DataServiceLady.MSG back to true every 2 seconds, so the next start of that service after
 * reconnecting fetches weather again. onCreate starts the loop and onDestroy stops it through the
 * static isgo flag.
 */
package com.lordedor.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

public class InternetServiceLady extends Service {
	public static boolean isgo;
	Thread thread;
	boolean tag;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/* @see android.app.Service#onCreate() */
	@Override
	public void onCreate() {
		isgo = true;
		// 在这里进行业务流程
		check();
		super.onCreate();
	}

	/* @see android.app.Service#onDestroy() */
	@Override
	public void onDestroy() {
		// The loop reads isgo only between sleeps, so it can make one more pass, up to 10 seconds,
		// after the service is destroyed.
		isgo = false;
		super.onDestroy();
	}

	/* @see android.app.Service#onStart(android.content.Intent, int) */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	// 判断网络连接的方法
	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			// 当前网络是连接的
			if (networkInfo.isConnected()) {
				// 当前所连接的网络可用
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	void check() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (isgo) {
					if (isConnectNet()) { // 连接就去发消息
						tag = true;
						Intent intent = new Intent("com.lordedor.bai.internetcastlady");
						sendBroadcast(intent);
						try {
							Thread.sleep(10000); // 联网了 10秒查一次                   
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						tag = false;
						 // Re-arming MSG here is what lets DataServiceLady run a fresh refresh
						 // once the network returns.
						 DataServiceLady.MSG=true;
						try {
							Thread.sleep(2000); // 2秒查一次是否联网了！
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		if (thread != null && !thread.isAlive()) {
			thread.start();
		}
	}

}
