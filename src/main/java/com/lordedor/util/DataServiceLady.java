/*
 * Runs a one-shot weather refresh when the service is started while online. onStart posts to a
 * city lookup service, and onHttpPostFinish receives the city name and code. todayParse then
 * fetches two weather pages for that code on a worker thread, saves fields to shared preferences
 * and broadcasts them. The static FLAG blocks overlapping fetches and is set back to true after
 * each weather fetch, on its exception, and when the lookup gives no city. MSG is cleared here and
 * set true again by InternetServiceLady while the device is offline, so one refresh happens per
 * connected spell.
 */
package com.lordedor.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lordedor.bean.CityCode;
import com.lordedor.net.HttpPostTask;
import com.lordedor.net.OnHttpPostListener;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DataServiceLady extends Service implements OnHttpPostListener {

	private Handler mHandler;
	private boolean netstate;
	private int[] ter;
	private String weather, temper, today;
	private int tag;
	private int wtag;
	private boolean isday;
	public static boolean FLAG;
	public static boolean MSG;
	public static int WIDTH;
	public static int HEIGHT;
	public static String url, url2;
	public static String result,result2;

	private String city;
    //  联网获取当前城市
	private String cityurl = "http://api.example/zhidao/api/zhidao/city1.php";
	private String cityname;
	private String citycode;
	private List<CityCode> data;
	private Intent intent;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		FLAG = true;
		MSG = true;
		Log.e("baia", "onstart  ");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// 网络在启动后执行一次联网更新
		if (this.isConnectNet() && FLAG && MSG) {
			// Both flags are cleared before the request starts, so a second onStart that arrives
			// during the fetch does nothing.
			MSG = false;
			FLAG = false;
			getcityName();
		}
		super.onStart(intent, startId);
	}

	// 判断网络连接的方法
	public boolean isConnectNet() {
		ConnectivityManager conManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means no active network and gives false; a connected network still gives
		// false if it reports itself unavailable.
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

	// 联网获取当前城市名称与城市编码
	private void getcityName() {
		Hashtable<String, Object> paras = new Hashtable<String, Object>();
		paras.put("", "");
		// The task reports back through onHttpPostFinish on this service, which is the only caller
		// of todayParse.
		HttpPostTask<Serializable, Object, Object> task = new HttpPostTask<Serializable, Object, Object>();
		task.setOnHttpPostListener(this); // 监听解析结束
		task.execute(cityurl, paras);
		
	}

	// 根据更新后提取到得城市编码进行联网获取城市天气数据
	private void todayParse(String cityy) {
		// The static results are cleared before the thread starts, so a failed request leaves null
		// rather than text from an earlier run.
		result = null;
		// url and url2 are static and read inside the worker thread, so they must be assigned
		// before start().
		url = "http://www.weather.com.cn/data/cityinfo/" + cityy + ".html";
		result2 = null;
		url2="http://www.weather.com.cn/data/sk/"+cityy+".html";
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DefaultHttpClient client;
					client = HttpService.getDefaultHttpClient2();
					HttpGet mothod = new HttpGet(url);
					HttpResponse httpResponse = client.execute(mothod);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
							// Both response bodies are decoded as GB2312 text.
							result = EntityUtils.toString(httpResponse.getEntity(), "gb2312");
							Log.e("baia", "httice = = = = = = 0000000 " + result);
					}
					 
					HttpGet mothod2 = new HttpGet(url2);
					HttpResponse httpResponse2 = client.execute(mothod2);
					if (httpResponse2.getStatusLine().getStatusCode() == 200) {
							result2 = EntityUtils.toString(httpResponse2.getEntity(), "gb2312");
					
					}
				
					  Log.e("baia", " city      :    "+city+"!     result       :" +result+"!      result2     :   "+result2); 
					// If either request was not 200 its part is the string "null"; the split
					// offsets below then shift or run past the end and the exception is caught, so
					// nothing is saved or broadcast and FLAG is set back to true for a later start.
					String resultt=result+result2;
					
					 // Double quotes become single quotes so one character splits every quoted
					 // token: 'k':'v' splits into "", k, :, v, putting quoted text at odd indices,
					 // which is where all the fixed indices below point.
					 resultt=resultt.replace("\"", "'");
					  String[] b=resultt.split("'");
 
					// The indices are fixed positions across the joined text of both responses, so
					// any change in field order or count in either page moves them.
					city = b[5];
					temper = b[47]+ "°C";
					today = b[13] + "~" +  b[17];
					weather = b[21];
					
					// Each key gets its own edit and commit. This city value, b[5], replaces the
					// name that onHttpPostFinish saved.
					Common.preferences.edit().putString("city", b[5]).commit();
					Common.preferences.edit().putString("temper", b[47]+ "°C").commit();
					Common.preferences.edit().putString("today", b[13] + "~" +  b[17]).commit();
					Common.preferences.edit().putString("isday", isday +"").commit();
					Common.preferences.edit().putString("weather", weather).commit();
					// Receivers of this action get the same values as the preferences, but isday
					// arrives as a boolean rather than a string, and tag is always 3.
					intent = new Intent("com.lordedor.bai.datacastlady");
					intent.putExtra("city", city);
					intent.putExtra("today", today);
					intent.putExtra("temper", temper);
					intent.putExtra("weather", weather);
					intent.putExtra("isday", isday);
					intent.putExtra("tag", 3);
					sendBroadcast(intent);
					// Allows the next fetch after the broadcast.
					FLAG = true;
				} catch (Exception e) {
					e.printStackTrace();
					FLAG = true;
				}
			}
		}).start();
	}

	// 解析结束后 获取  城市名称   ， 城市编码
	@Override
	public void onHttpPostFinish(Hashtable<String, String> result) {
		Log.e("baia", "城市名称:　" + result);
		 
		if (result != null) {
			// A missing city ends the attempt and re-enables FLAG, while a missing code is still
			// passed on to todayParse.
			String city = result.get("city");
			String code = result.get("code");
			if (city != null) {
				String mCity[] = city.split("市");
				cityname = city;
				citycode = code;
				Log.e("baia", "城市名称:　" + cityname +" city = "+city+"  code = "+citycode);
				 try {
					 // Preference write failures are ignored so the weather fetch still runs; the
					 // code is stored under key citycold.
					 Common.preferences.edit().putString("citycold", citycode).commit();
					 Common.preferences.edit().putString("city", cityname).commit();
					} catch (Exception e) {
					}
				// 调用天气解析
				todayParse(citycode);
				// Returning skips the FLAG reset below, because the worker thread in todayParse
				// resets it when it ends.
				return;
			}
		}
		FLAG = true;
	}

}
