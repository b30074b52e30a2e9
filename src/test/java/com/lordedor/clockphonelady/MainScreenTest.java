/*
 * Robolectric tests that start MainActivity against LocalServer and drive its tabs, slide menu,
 * update check, community list and shake page. setUp seeds the "userinfo" preferences with uid m1
 * and cycle values before each start. start keeps the ActivityController so that a test can pause
 * and resume the same activity. Helpers read the hosted tab activity through the private mlam
 * field, pop started intents from the shadow application one at a time, and open the menu and read
 * its row icons. Work done on other threads is awaited with Wait.until, and work posted to the
 * main looper is run with ShadowLooper.idleMainLooper.
 */
package com.lordedor.clockphonelady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.lordedor.clockphonelady.ultimate.view.main.MainActivity;
import com.lordedor.clockphonelady.ultimate.view.main.SearchActivity;
import com.lordedor.clockphonelady.ultimate.view.second.MineActivity;
import com.lordedor.clockphonelady.ultimate.view.second.MoreAppActivity;
import com.lordedor.clockphonelady.ultimate.view.second.RingFenLeiActivity;
import com.lordedor.clockphonelady.ultimate.view.second.ShakeActivity;
import com.lordedor.clockphonelady.ultimate.view.second.setting.LanguageUtil;
import com.lordedor.clockphonelady.ultimate.view.second.setting.SettingActivity;
import com.lordedor.clockphonelady.ultimate.view.second.setting.ThemeUtil;
import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import com.lordedor.server.LocalServer;
import com.lordedor.server.MainScripts;
import com.lordedor.server.RingScripts;
import com.lordedor.zizhen.ZiZhenFirstActivity;

/** The main screen as the launcher opens it: its tabs, its menu and its checks with the server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private Context app;

	@Before
	public void setUp() {
		// The local server must be running before MainActivity starts, because its start-up checks
		// call the server.
		LocalServer.start();
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("userinfo", 0).edit().putString("uid", "m1").putString("startdate", "2014-3-1")
				.putString("daynum", "5").putString("roundnum", "28").commit();
	}

	private ActivityController<MainActivity> controller;

	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private static Activity tab(MainActivity main) {
		// The tabs run as child activities of a LocalActivityManager held in MainActivity's
		// private field mlam, and are looked up by the current tab tag.
		return ((LocalActivityManager) ReflectionHelpers.getField(main, "mlam")).getActivity(main.mth.getCurrentTabTag());
	}

	private String nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start,
		// and null once none are left.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void theTabsFollowTheButtonsAndTheSavedSkinAndLanguage() throws Exception {
		// The skin and language are saved before start so that MainActivity picks them up while
		// building; language 1 shows up below as an "en" locale.
		ThemeUtil.setThemeId(app, R.style.Theme2);
		LanguageUtil.setLanguage(app, 1);
		MainActivity main = start();
		assertEquals("至美", main.mth.getCurrentTabTag());
		MainActivity.changeTab(1);
		assertEquals("记录", main.mth.getCurrentTabTag());
		main.findViewById(R.id.rb_search).performClick();
		assertTrue(tab(main) instanceof SearchActivity);
		main.findViewById(R.id.rb_shake).performClick();
		assertTrue(tab(main) instanceof ShakeActivity);
		assertEquals("en", main.getResources().getConfiguration().locale.getLanguage());

		// After the theme-changed broadcast is handled, a pause and resume lets the skin be
		// applied again, and the clock tab's background is then expected to be clock_bg.
		main.sendBroadcast(new Intent("com.cniis.theme_changed"));
		ShadowLooper.idleMainLooper();
		controller.pause().resume();
		assertEquals(R.drawable.clock_bg,
				shadowOf(main.findViewById(R.id.rb_clock).getBackground()).getCreatedFromResId());
	}

	@Test
	public void theSavedSkinColoursTheTabsAtStart() {
		ThemeUtil.setThemeId(app, R.style.Theme3);
		MainActivity main = start();
		assertEquals(R.drawable.clock_bg2,
				shadowOf(main.findViewById(R.id.rb_clock).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aNewerVersionOffersTheUpdateAndADownloadThatIsNotThisAppIsRefused() throws Exception {
		MainActivity main = start();
		// The dialog and the push id registration both come from server replies on other threads,
		// so the test polls until both are present.
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && MainScripts.PUSH_IDS.containsKey("m1");
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1. 新增云同步\n2. 记录页面优化",
				((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
		dialog.findViewById(R.id.btn_update).performClick();
		// The download that the dialog starts is refused and reported as "下载失败0"; the dialog must
		// then be dismissed, and MainActivity must stay open.
		Wait.toast("下载失败0");
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void theMenuRowsOpenTheirScreens() throws Exception {
		MainActivity main = start();
		ListView rows = menu(main);
		assertTrue(rows.isShown());
		// Rows 0, 5, 6 and 7 pair by index with the screens below; row 4 instead restarts
		// MainActivity and moves it to the 记录 tab.
		int[] activityRows = { 0, 5, 6, 7 };
		Class<?>[] screens = { MineActivity.class, SettingActivity.class, MoreAppActivity.class, ZiZhenFirstActivity.class };
		for (int i = 0; i < activityRows.length; i++) {
			click(rows, activityRows[i]);
			assertEquals(screens[i].getName(), nextStarted());
		}
		click(rows, 4);
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertEquals("记录", main.mth.getCurrentTabTag());

		click(rows, 2);
		// Row 2's start is posted, so the looper is idled before the intent is read; the intent
		// carries frag=2.
		ShadowLooper.idleMainLooper();
		Intent fragments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FragmentChangeActivity.class.getName(), fragments.getComponent().getClassName());
		assertEquals(2, fragments.getIntExtra("frag", 0));

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the active network reported as disconnected, row 7 is expected to show the network
		// toast.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		click(rows, 7);
		assertEquals("网络不给力哦,请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "land")
	public void onAShortScreenARowOpensItsScreenAndTheRowsOnScreenShowTheirIcons() throws Exception {
		ListView rows = menu(start());
		// In landscape fewer than eight rows are laid out, so the icon helper has to map positions
		// to child views.
		assertTrue(rows.getChildCount() < 8);
		click(rows, 0);
		assertEquals(MineActivity.class.getName(), nextStarted());
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.menuperson_p, icon(rows, 0));
		assertEquals(R.drawable.menuclock_unp, icon(rows, 1));
	}

	@Test
	public void afterAClickTheRowsKeepTheirOwnIcons() throws Exception {
		ListView rows = menu(start());
		click(rows, 3);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.menutime_p, icon(rows, 3));
		assertEquals(R.drawable.menucalendar_unp, icon(rows, 4));

		// another component marks a row through the menu's broadcast
		app.sendOrderedBroadcast(new Intent(MenuFragment.ACTION_INTENT_MENUFRAG).putExtra("menufrag", 4), null);
		// The ordered broadcast is handled once the looper runs; afterwards only row 4 shows a
		// pressed icon, and row 3 has lost the mark from the earlier click.
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.menucalendar_p, icon(rows, 4));
		assertEquals(R.drawable.menuclock_unp, icon(rows, 1));
		assertEquals(R.drawable.menuknow_unp, icon(rows, 2));
		assertEquals(R.drawable.menutime_unp, icon(rows, 3));
	}

	/** Opens MainActivity's menu and gives its rows. */
	private static ListView menu(MainActivity main) {
		// toggle opens the sliding menu, and idling the looper lets the list lay out its rows
		// before they are read.
		main.toggle();
		ShadowLooper.idleMainLooper();
		return (ListView) main.findViewById(android.R.id.list);
	}

	private static int icon(ListView rows, int position) {
		// Child views exist only for rows on screen, so the adapter position is shifted by the
		// first visible position; with the list at its top the two are equal.
		ImageView pic = (ImageView) rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(R.id.menupic);
		return shadowOf(pic.getDrawable()).getCreatedFromResId();
	}

	private static void click(ListView rows, int position) {
		// Uses getChildAt(position) directly, so the position must be one of the rows laid out
		// from the top of the list.
		rows.performItemClick(rows.getChildAt(position), position, position);
	}

	@Test
	public void theCommunityTabListsEachCategorysLatestLineAndOpensIt() throws Exception {
		String latest = null;
		// Posts are scanned in list order, so the last titled post of category 49 is the one the
		// first row is expected to show.
		for (RingScripts.Post post : RingScripts.POSTS) {
			if ("49".equals(post.fid) && post.title != null) {
				latest = post.title;
			}
		}
		MainActivity main = start();
		MainActivity.changeTab(2);
		final ListView beauty = (ListView) tab(main).findViewById(R.id.list1);
		// The list fills from a server reply, so the test waits for an adapter with three rows
		// before it reads them.
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return beauty.getAdapter() != null && beauty.getChildCount() == 3;
			}
		});
		assertEquals(latest, ((TextView) beauty.getChildAt(0).findViewById(R.id.faxian_mess)).getText().toString());
		beauty.performItemClick(beauty.getChildAt(0), 0, 0);
		Intent category = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RingFenLeiActivity.class.getName(), category.getComponent().getClassName());
		assertEquals(49, category.getIntExtra("fid", 0));
	}

	@Test
	public void aShakeOrTheButtonOpensTheBeautyPage() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer must be added before start, or ShakeActivity would find no sensor to
		// listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		MainActivity main = start();
		MainActivity.changeTab(3);
		ShakeActivity shake = (ShakeActivity) tab(main);
		Thread.sleep(300);
		SlidingDrawer drawer = (SlidingDrawer) shake.findViewById(R.id.slidingDrawer1);

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30f, 0f, 9.8f }).build());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(drawer.isOpened());
		pageLoaded(shake);

		// The drawer is closed again so that the button's open is checked on its own.
		drawer.close();
		shake.findViewById(R.id.button).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(drawer.isOpened());
		pageLoaded(shake);
	}

	/** Waits until the shake page is loaded (ShakeThread posts the load from its own thread). */
	private static void pageLoaded(final ShakeActivity shake) throws Exception {
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// The load comes from another thread, so the web view's last URL is polled before
				// it is compared.
				return shadowOf((android.webkit.WebView) shake.findViewById(R.id.content)).getLastLoadedUrl() != null;
			}
		});
		assertEquals("http://m.shakeapp.example/meiliyao/",
				shadowOf((android.webkit.WebView) shake.findViewById(R.id.content)).getLastLoadedUrl());
	}
}
