/*
 * Follows a first launch. LoadingAct sends a new user to Enter_First_Activity, which refuses to
 * continue until the start date, period length and cycle length are chosen in wheel dialogs. It
 * then saves them, opens MainActivity and registers the user with the local server. Run again once
 * isPrivacy is saved, LoadingAct goes straight to MainActivity and also starts the privacy
 * service.
 */
package com.lordedor.clockphonelady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lordedor.clockphonelady.ultimate.serviece.Privacy_Service;
import com.lordedor.clockphonelady.ultimate.view.main.MainActivity;
import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import com.lordedor.clockphonelady.ultimate.view.welcome.Enter_First_Activity;
import com.lordedor.server.LocalServer;
import com.lordedor.server.MainScripts;

import kankan.wheel.widget.WheelView;

/** The launcher and the first-run entry, as the phone starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServer() {
		LocalServer.start();
	}

	@Test
	public void theFirstRunAsksForTheCycleThenLaterRunsOpenTheMainScreen() throws Exception {
		// With empty preferences the launcher forwards to the entry screen.
		LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(Enter_First_Activity.class.getName(), next.getComponent().getClassName());

		Enter_First_Activity entry = Robolectric.buildActivity(Enter_First_Activity.class, next).setup().get();
		entry.findViewById(R.id.btn_enter).performClick();
		assertEquals("请完善信息后再进入!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(entry).getNextStartedActivity());

		int year = Calendar.getInstance().get(Calendar.YEAR);
		entry.findViewById(R.id.ll_enter_1).performClick();
		// The year wheel is set to year - 2010, the month wheel to 0 and the day wheel to 4, and
		// the label reads this year, month 1, day 5, so month and day indices count from 0.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((WheelView) dialog.findViewById(R.id.ww_time_year_1)).setCurrentItem(year - 2010);
		((WheelView) dialog.findViewById(R.id.ww_time_month_1)).setCurrentItem(0);
		((WheelView) dialog.findViewById(R.id.ww_time_day_1)).setCurrentItem(4);
		dialog.findViewById(R.id.btn_ok_set_first).performClick();
		assertEquals(year + " 年 1 月 5 日", ((TextView) entry.findViewById(R.id.tv_enter_1)).getText().toString());
		// Per the assertions below, index 3 on the period wheel saves a period of 5 days and index
		// 9 on the cycle wheel a cycle of 28.
		pickNumber(entry, R.id.ll_enter_2, 3);
		pickNumber(entry, R.id.ll_enter_3, 9);
		assertEquals("28 天", ((TextView) entry.findViewById(R.id.tv_enter_3)).getText().toString());

		entry.findViewById(R.id.btn_enter).performClick();
		SharedPreferences prefs = entry.getSharedPreferences("userinfo", 0);
		final String uid = prefs.getString("uid", null);
		// The saved uid is the device id kept in its own preferences file.
		assertEquals(entry.getSharedPreferences("device_id", 0).getString("device_id", null), uid);
		assertEquals(year + "-1-5", prefs.getString("startdate", null));
		assertEquals("5", prefs.getString("daynum", null));
		assertEquals("28", prefs.getString("roundnum", null));
		assertEquals(MainActivity.class.getName(),
				shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		// Registration with the server runs in the background, so the member record is polled for
		// before its cycle length is read.
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return MainScripts.MEMBERS.containsKey(uid);
			}
		});
		assertEquals("28", MainScripts.MEMBERS.get(uid).getString("roundnum"));

		// The first run started no service from LoadingAct.
		assertNull(shadowOf(loading).getNextStartedService());
		Robolectric.buildActivity(MainActivity.class).setup();
		// After MainActivity has run once and isPrivacy is saved, a new LoadingAct skips the entry
		// screen; WIDTH is the static screen width it measured.
		prefs.edit().putBoolean("isPrivacy", true).commit();
		loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Privacy_Service.class.getName(),
				shadowOf(loading).getNextStartedService().getComponent().getClassName());
		assertTrue(LoadingAct.WIDTH > 0);
	}

	private static void pickNumber(Enter_First_Activity entry, int row, int index) {
		// Opens the given row's number dialog, moves its wheel to index and confirms it, which
		// writes the value back into the row.
		entry.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((WheelView) dialog.findViewById(R.id.ww_number_1)).setCurrentItem(index);
		dialog.findViewById(R.id.btn_ok_set_1).performClick();
	}
}
