/*
 * Tests the twelve two-hour periods. InstroductFragment lists them and opens TimeListViewActivity
 * with a 1-based "shichen" number. That page loads its articles from the server into a
 * PullDownView, whose header refreshes on a long drag and whose footer loads more. An article
 * opens TimeItemActivity, and the advice button opens ContentAct, which shows texts from resources
 * and shares them through a chooser. period() builds a list page for a number, and drag() fakes a
 * vertical touch stroke.
 */
package com.lordedor.synclv;

import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lordedor.clockphonelady.ContentAct;
import com.lordedor.clockphonelady.InstroductFragment;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.MoreAppActivity;
import com.lordedor.pulldown.PullDownView;
import com.lordedor.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ShichenTest {

	@Before
	public void startServer() {
		LocalServer.start();
	}

	@Test
	public void theTwelvePeriodsOpenTheirPageAndMore() {
		// A plain FragmentActivity hosts the fragment, and executePendingTransactions runs the add
		// at once so the list can be read right away.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InstroductFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) host.findViewById(R.id.introlistview);
		assertEquals(12, list.getAdapter().getCount());
		View row = list.getAdapter().getView(11, null, list);
		// Row 11 is the last of the twelve periods.
		assertEquals("亥时（21:00-23:00）", ((TextView) row.findViewById(R.id.introlisttv1)).getText().toString());
		assertEquals("三焦经当令，宜准备入睡", ((TextView) row.findViewById(R.id.introlisttv2)).getText().toString());

		list.performItemClick(row, 11, 0);
		Intent period = shadowOf(host).getNextStartedActivity();
		assertEquals(TimeListViewActivity.class.getName(), period.getComponent().getClassName());
		// The extra is 1-based: clicking position 11 passes 12.
		assertEquals(12, period.getIntExtra("shichen", 0));
		host.findViewById(R.id.ins_13).performClick();
		assertEquals(MoreAppActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Starts the list page for the given 1-based period number.
	 */
	private TimeListViewActivity period(int shichen) {
		return Robolectric.buildActivity(TimeListViewActivity.class,
				new Intent().putExtra("shichen", shichen)).setup().get();
	}

	@Test
	public void aPeriodListsItsArticlesFromTheServer() throws Exception {
		final TimeListViewActivity page = period(1);
		assertEquals("子时胆经当令（23:00-01:00）", ((TextView) page.findViewById(R.id.tvv)).getText().toString());
		final PullDownView pull = (PullDownView) page.findViewById(R.id.pull_down_vieww);
		final ListView list = pull.getListView();
		// The PullDownView becomes visible only when loading has finished, so its visibility is
		// the wait signal.
		Wait.until(() -> pull.getVisibility() == View.VISIBLE);
		// the header row, three articles of 子时, the footer
		assertEquals(5, list.getAdapter().getCount());
		// Position 2 is the second article, because position 0 is the header row.
		assertEquals("睡好子时觉，皮肤自然亮", ((TModel) list.getAdapter().getItem(2)).getTitle());
		// The empty-result box stays hidden because articles arrived.
		assertEquals(View.GONE, page.findViewById(R.id.downloadStatusBox).getVisibility());

		list.performItemClick(null, 2, 0);
		Intent item = shadowOf(page).getNextStartedActivity();
		assertEquals(TimeItemActivity.class.getName(), item.getComponent().getClassName());
		// The article id is passed as the string "2", not as an int.
		assertEquals("2", item.getStringExtra("timeid"));

		page.findViewById(R.id.pdrl).performClick();
		Intent advice = shadowOf(page).getNextStartedActivity();
		assertEquals(ContentAct.class.getName(), advice.getComponent().getClassName());
		// ContentAct gets the 0-based index, so list page 1 sends shichenn 0.
		assertEquals(0, advice.getIntExtra("shichenn", -1));

		final TimeItemActivity article = Robolectric.buildActivity(TimeItemActivity.class, item).setup().get();
		final ImageView img = (ImageView) article.findViewById(R.id.phyitem_img);
		Wait.until(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 16);
		assertEquals("睡好子时觉，皮肤自然亮", ((TextView) article.findViewById(R.id.phyitem_title)).getText().toString());
		assertTrue(((TextView) article.findViewById(R.id.phyitem_content)).getText().toString().startsWith("皮肤在夜间修复最快"));
	}

	@Test
	public void aPeriodWithoutArticlesSaysSo() throws Exception {
		// Period 2 has no articles on the server, so the page still shows but with the status box
		// visible.
		final TimeListViewActivity page = period(2);
		final PullDownView pull = (PullDownView) page.findViewById(R.id.pull_down_vieww);
		Wait.until(() -> pull.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, page.findViewById(R.id.downloadStatusBox).getVisibility());
	}

	/**
	 * Sends down, move and up events at x=10, 50 ms apart, all stamped with one down time so they
	 * form a single stroke.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void pullDownRefreshesAndTheFooterLoadsMore() throws Exception {
		final TimeListViewActivity page = period(6);
		final PullDownView pull = (PullDownView) page.findViewById(R.id.pull_down_vieww);
		ListView list = pull.getListView();
		Wait.until(() -> pull.getVisibility() == View.VISIBLE);
		final TextView header = (TextView) list.getAdapter().getView(0, null, list);
		// A 20-pixel drag is too short to refresh and leaves the header at its idle text, while
		// the 190-pixel drag below starts a refresh that ends by restoring that text.
		drag(pull, 10, 30);
		assertEquals("下拉刷新", header.getText().toString());
		drag(pull, 10, 200);
		assertEquals("正在刷新...", header.getText().toString());
		Wait.until(() -> "下拉刷新".equals(header.getText().toString()));

		// The footer is the last adapter row; clicking it shows the loading text until the next
		// page arrives.
		final TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		assertEquals("加载中...", footer.getText().toString());
		Wait.until(() -> "更多".equals(footer.getText().toString()));
		// After loading more, the count is 4: header, footer and two article rows.
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void theAdviceShowsItsTextsAndSharesWithTheLink() {
		ContentAct advice = Robolectric.buildActivity(ContentAct.class,
				new Intent().putExtra("shichenn", 5)).setup().get();
		// shichenn 5 is 0-based, so the texts come from R.array.content6 and the title is the
		// sixth period's.
		String[] texts = advice.getResources().getStringArray(R.array.content6);
		assertEquals("巳时养生", ((TextView) advice.findViewById(R.id.contitle)).getText().toString());
		assertEquals(texts[0], ((TextView) advice.findViewById(R.id.content1)).getText().toString());
		// The sixth text is shown with a six-space indent, while the first is shown unchanged.
		assertEquals("      " + texts[5], ((TextView) advice.findViewById(R.id.content6)).getText().toString());

		advice.findViewById(R.id.conwritebtn).performClick();
		// Picking the first share item starts a chooser, and the real send intent is carried
		// inside it as EXTRA_INTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent send = shadowOf(advice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String link = "http://www.sharesite.example/shichen_6";
		assertEquals("巳时脾经当令 宜动脑做事", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The link appears twice at the end of the shared text.
		assertEquals("巳时脾经当令，宜动脑做事。——来自丽人养生钟 -- " + link + " " + link,
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
