/*
 * Runs the background services and network helpers against the local server. DataServiceLady
 * resolves the city and weather, then stores and broadcasts them, and MainTxtService broadcasts
 * the tip for the current hour. InternetServiceLady watches connectivity until it is destroyed,
 * XmlUtils parses the raw city list, and HttpPostTask posts a form and hands back the parsed
 * reply. The services work on their own threads, so each test polls sent() through Wait.until
 * until the broadcast it expects appears.
 */
package com.lordedor.util;

import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Application;
import android.content.Intent;

import com.lordedor.bean.CityCode;
import com.lordedor.clockphonelady.R;
import com.lordedor.net.HttpPostTask;
import com.lordedor.net.OnHttpPostListener;
import com.lordedor.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class OldServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		LocalServer.start();
	}

	@Test
	public void theCityAndItsWeatherAreFetchedParsedAndBroadcast() throws Exception {
		// the phone is in Guangzhou
		System.setProperty("location.city", "广州市");
		// startCommand(0, 1) passes no flags and start id 1; the test then waits for the service's
		// broadcast.
		Robolectric.buildService(DataServiceLady.class).create().startCommand(0, 1);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return sent("com.lordedor.bai.datacastlady") != null;
			}
		});
		// Cleared once the broadcast is seen, so later tests do not inherit the city.
		System.clearProperty("location.city");
		// City code, city name, today's range, current temperature and weather must all be stored,
		// and the broadcast must carry the city, the weather and tag 3.
		assertEquals("101280101", Common.preferences.getString("citycold", null));
		assertEquals("广州", Common.preferences.getString("city", null));
		assertEquals("14℃~22℃", Common.preferences.getString("today", null));
		assertEquals("17°C", Common.preferences.getString("temper", null));
		assertEquals("小雨", Common.preferences.getString("weather", null));
		Intent told = sent("com.lordedor.bai.datacastlady");
		assertEquals("广州", told.getStringExtra("city"));
		assertEquals("小雨", told.getStringExtra("weather"));
		assertEquals(3, told.getIntExtra("tag", 0));
	}

	@Test
	public void theTipOfTheHourIsBroadcast() throws Exception {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// FLAGG is a static flag shared by every test, so it is set before the start and reset
		// once the tip has arrived.
		MainTxtService.FLAGG = true;
		Robolectric.buildService(MainTxtService.class).create().startCommand(0, 1);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return sent(MainTxtService.MAINTXT) != null;
			}
		});
		MainTxtService.FLAGG = false;
		String tip = sent(MainTxtService.MAINTXT).getStringExtra("hh");
		// (hour + 1) / 2 % 12 maps the 24 hours onto twelve two-hour periods starting at 23:00:
		// hour 23 gives 24 / 2 = 12, which becomes 0 after % 12; hour 2 gives 1. The tip must
		// begin with that period's character.
		assertEquals("子丑寅卯辰巳午未申酉戌亥".charAt((hour + 1) / 2 % 12), tip.charAt(0));
	}

	@Test
	public void theConnectionIsWatchedWhileTheServiceRuns() throws Exception {
		// Only create() is called, so the service must broadcast without any startCommand.
		ServiceController<InternetServiceLady> service = Robolectric.buildService(InternetServiceLady.class).create();
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return sent("com.lordedor.bai.internetcastlady") != null;
			}
		});
		service.destroy();
		// destroy must clear the static isgo flag.
		assertFalse(InternetServiceLady.isgo);
	}

	@Test
	public void theCityListIsReadFromRaw() {
		// The raw list holds five cities, with the named one first.
		List<CityCode> cities = XmlUtils.parserXML(app, R.raw.city_code);
		assertEquals(5, cities.size());
		assertEquals("北京", cities.get(0).getName());
	}

	@Test
	public void thePostTaskHandsOnTheFlatReply() throws Exception {
		// A one-element array lets the anonymous listener hand the reply out of its callback.
		final Hashtable<String, String>[] reply = new Hashtable[1];
		HttpPostTask<Serializable, Object, Object> task = new HttpPostTask<Serializable, Object, Object>();
		task.setOnHttpPostListener(new OnHttpPostListener() {
			public void onHttpPostFinish(Hashtable<String, String> data) {
				reply[0] = data;
			}
		});
		Hashtable<String, String> form = new Hashtable<String, String>();
		form.put("now", "1.0");
		form.put("system", "android");
		task.execute("http://update.example/baoku/xml/other/clocklirenphone.php", form);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return reply[0] != null;
			}
		});
		Properties release = new Properties();
		// The path is relative to the working directory, so the test must run from the project
		// root; the reply's rmid must equal versionName.
		release.load(new FileInputStream("stubs/server/data/main/release.properties"));
		assertEquals(release.getProperty("versionName"), reply[0].get("rmid"));
	}

	/**
	 * Returns the earliest recorded broadcast with action, or null if none has arrived yet; the
	 * loop only repeats the scan after a concurrent change.
	 */
	private Intent sent(String action) {
		while (true) {
			try {
				for (Intent intent : shadowOf(app).getBroadcastIntents()) {
					if (action.equals(intent.getAction())) {
						return intent;
					}
				}
				return null;
			} catch (ConcurrentModificationException e) {
				// a service's thread broadcast while the list was read: read it again
			}
		}
	}
}
