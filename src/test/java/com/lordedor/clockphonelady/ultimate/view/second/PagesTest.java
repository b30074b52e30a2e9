/*
 * Opens StarActivity, WebViewAct and MoreAppActivity under Robolectric and checks their lists,
 * extras and outgoing intents through shadows. Row and title texts are read with AdviceTest
 * helpers. Screens started in turn are followed through the next started activity or the
 * application's recorded broadcasts.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.lordedor.clockphonelady.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The star sign picker, the web page and the sister apps. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * The broadcast from StarActivity is read from this application's shadow, not from the
	 * activity's.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pickingASignBroadcastsItsIndexAndCloses() {
		Activity a = Robolectric.buildActivity(StarActivity.class).setup().get();
		AbsListView grid = (AbsListView) a.findViewById(R.id.star_grid);
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals("摩羯座", AdviceTest.row(grid, 9, R.id.stat_tv1));
		assertEquals("12/22-1/19", AdviceTest.row(grid, 9, R.id.stat_tv2));
		// Position 9 is clicked and the broadcast index is expected to be 10, one more than the
		// position.
		grid.performItemClick(null, 9, 9);
		// The first recorded broadcast is taken, so nothing may be broadcast earlier in this test.
		Intent picked = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.cniis.xuanze_star", picked.getAction());
		assertEquals(10, picked.getIntExtra("index", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aWebPageLoadsUnderItsTitleAndSharesWhenAsked() {
		// html is the URL to load and tag the title. showshare is the text placed before the URL
		// when sharing.
		Intent in = new Intent(app, WebViewAct.class).putExtra("html", "http://content.example/advice_page.php?id=2")
				.putExtra("tag", "相关阅读").putExtra("showshare", "缓解痛经的五个小方法");
		Activity a = Robolectric.buildActivity(WebViewAct.class, in).setup().get();
		assertEquals("相关阅读", AdviceTest.text(a, R.id.tv_title));
		assertEquals("http://content.example/advice_page.php?id=2",
				shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadedUrl());
		a.findViewById(R.id.ib_share).performClick();
		// Item 0 of the share dialog leads to a chooser, and the send intent travels in its
		// EXTRA_INTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the showshare text, a space, then the loaded URL.
		assertEquals("缓解痛经的五个小方法 http://content.example/advice_page.php?id=2", send.getStringExtra(Intent.EXTRA_TEXT));

		// Without showshare the share button must be gone.
		Intent plain = new Intent(app, WebViewAct.class).putExtra("html", "http://apps.example/").putExtra("tag", "中医知道");
		Activity b = Robolectric.buildActivity(WebViewAct.class, plain).setup().get();
		assertEquals(View.GONE, b.findViewById(R.id.ib_share).getVisibility());
		b.findViewById(R.id.ib_back).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void aSisterAppOpensItsPage() {
		Activity a = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		assertEquals("更多应用", AdviceTest.text(a, R.id.tv_title));
		AbsListView apps = (AbsListView) a.findViewById(R.id.lvmore);
		assertEquals(5, apps.getAdapter().getCount());
		assertEquals("中医体质辨识", AdviceTest.row(apps, 3, R.id.title));
		// Row 3 opens WebViewAct with that row's page as html and its title as tag.
		apps.performItemClick(null, 3, 3);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
		assertEquals("http://apps.example/tizhi_iphone.html", web.getStringExtra("html"));
		assertEquals("中医体质辨识", web.getStringExtra("tag"));
	}
}
