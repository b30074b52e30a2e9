/*
 * Opens the old home page through FragmentChangeActivity with frag 1 and checks it against the
 * local server. The checks cover the centre picture, its article and share text, a featured item
 * that opens a web page, the tip of the hour kept in preferences, and the update offer. Each test
 * first runs LoadingAct and then clears what it started, so only the page's own intents are read.
 */
package com.lordedor.clockphonelady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.server.LocalServer;
import com.lordedor.server.OldHomeScripts;
import com.lordedor.synclv.MainItemActivity;
import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import com.lordedor.util.Common;
import com.lordedor.util.MainTxtService;
import com.lordedor.clockphonelady.ultimate.view.second.WebViewAct;

/** The old home page (menu row 首页): the tip of the hour, the centre picture and its article, the update check. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() {
		LocalServer.start();
		// the launcher measures the screen for the older screens
		Robolectric.buildActivity(LoadingAct.class).setup();
		// LoadingAct starts its next screen; clearing that intent keeps it from being taken for
		// one the page under test started.
		shadowOf(app).clearNextStartedActivities();
	}

	/** The screen MainActivity opens for a menu row. */
	static FragmentChangeActivity open(int frag) {
		// Static so it needs no test instance; the frag extra selects the page, and 1 is the old
		// home.
		return Robolectric.buildActivity(FragmentChangeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class).putExtra("frag", frag)).setup().get();
	}

	@Test
	public void theCentrePictureOpensItsArticleWhichIsShared() throws Exception {
		final FragmentChangeActivity home = open(1);
		final TextView title = (TextView) home.findViewById(R.id.center_tv4);
		final ImageView picture = (ImageView) home.findViewById(R.id.center_pic);
		// the article's picture (16 x 11) replaces the placeholder
		Wait.until(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 16);
		// a title of ten characters shows whole
		assertEquals("子时入睡，月经更规律", title.getText().toString());
		picture.performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MainItemActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("mainid"));

		final MainItemActivity article = Robolectric.buildActivity(MainItemActivity.class, open).setup().get();
		// The article body is a view created with the fixed id 69921 rather than a resource id;
		// the wait ends once it exists.
		Wait.until(() -> article.findViewById(69921) != null);
		assertEquals("子时入睡，月经更规律", ((TextView) article.findViewById(R.id.mainitemtitle)).getText().toString());
		assertTrue(((TextView) article.findViewById(69921)).getText().toString().startsWith("子时胆经当令"));
		article.findViewById(R.id.misharebtn).performClick();
		AlertDialog platforms = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Item 0 of the platform list starts a chooser intent whose EXTRA_INTENT holds the real
		// send intent; its text is the title, a separator and the article link twice.
		shadowOf(platforms).clickOnItem(0);
		Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("子时入睡，月经更规律 -- http://www.sharesite.example/article_1 http://www.sharesite.example/article_1",
				send.getStringExtra(Intent.EXTRA_TEXT));

		// a featured web page opens in the web view
		OldHomeScripts.FEATURED.put("月经期", "8");
		// FEATURED is static and shared by every test, so the change is undone in finally even
		// when an assertion fails; with 8 the centre picture opens the web page of that number
		// instead of an article.
		try {
			final FragmentChangeActivity again = open(1);
			Wait.until(() -> ((TextView) again.findViewById(R.id.center_tv4)).getText().length() > 0);
			again.findViewById(R.id.center_pic).performClick();
			Intent page = shadowOf(again).getNextStartedActivity();
			assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
			assertEquals("http://www.tcm-content.example/html/8.html", page.getStringExtra("html"));
		} finally {
			OldHomeScripts.FEATURED.put("月经期", "1");
		}
	}

	@Test
	public void theTipOfTheHourShowsAndIsKept() throws Exception {
		final FragmentChangeActivity home = open(1);
		// Right after opening, before the service has run, the line already holds this fixed tip.
		assertEquals("巳时脾经旺", ((TextView) home.findViewById(R.id.center_tv5)).getText().toString());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MainTxtService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records a started service, so it is built and started by hand; the wait
		// ends when it has saved CENTHREE.
		Robolectric.buildService(MainTxtService.class, service).create().startCommand(0, 1);
		Wait.until(() -> Common.preferences.getString("CENTHREE", null) != null);
		MainTxtService.FLAGG = false;
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		String second = ((TextView) home.findViewById(R.id.center_tv5)).getText().toString();
		// The tip must begin with the branch of the current two-hour period, (hour + 1) / 2 % 12:
		// hours 23 and 0 give index 0, the first character, and hour 10 gives 11 / 2 = 5, the
		// sixth.
		assertEquals("子丑寅卯辰巳午未申酉戌亥".charAt((hour + 1) / 2 % 12), second.charAt(0));
		assertEquals(second, Common.preferences.getString("CENTWO", null));
		assertEquals(Common.preferences.getString("CENTHREE", null),
				((TextView) home.findViewById(R.id.center_tv6)).getText().toString());
		// the next visit shows the kept tip at once
		assertEquals(second, ((TextView) open(1).findViewById(R.id.center_tv5)).getText().toString());
	}

	@Test
	public void aNewerVersionOffersTheUpdate() throws Exception {
		open(1);
		// The update dialog comes from a background check, so the test polls for it.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您当前版本不是最新的，是否现在更新？", shadowOf(update).getMessage().toString());
		// The positive button opens the download page through an ACTION_VIEW intent, read after
		// the looper idles.
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://app.xiaomi.com/download/57359", view.getDataString());
	}
}
