/*
 * Robolectric tests of the knowledge base against the local server. Each test opens the home
 * screen on the knowledge base with OldHomeTest.open(2), then checks tabs, per-tab lists and
 * headers by reading the content fragment's private listViews field. Loading runs in the
 * background, so checks first wait with Wait.until, then sleep and idle the main looper so pending
 * list and picture posts land.
 */
package com.lordedor.clockphonelady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.chooseutil.ChooseAdapter;
import com.lordedor.chooseutil.ContentItem;
import com.lordedor.newsutil.NewsActivity;
import com.lordedor.newsutil.NewsAddItemActivity;
import com.lordedor.pulldown.PullDownView;
import com.lordedor.synclv.PhyItemActivity;
import com.lordedor.synclv.TModel;
import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import com.lordedor.server.LocalServer;

/** The knowledge base (menu row 知识库): the chosen categories' tabs, each one's list and header. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseTest {

	@Before
	public void start() {
		LocalServer.start();
		// the first launch: the launcher measures the screen and finds no earlier start
		Robolectric.buildActivity(LoadingAct.class).setup();
		// The launcher's started activities are dropped, so later getNextStartedActivity calls see
		// only what the tests trigger.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The list of a tab's page, null while the page is not built. */
	private static ListView list(FragmentChangeActivity screen, int tab) {
		List<View> pages = ReflectionHelpers.getField(
				screen.getSupportFragmentManager().findFragmentById(R.id.content_frame), "listViews");
		return pages.get(tab) == null ? null : ((PullDownView) pages.get(tab).findViewById(R.id.newslist)).getListView();
	}

	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows whose item is not a TModel, such as the pull-down bar whose data is null, are
			// left out.
			if (list.getAdapter().getItem(i) instanceof TModel) {
				titles.add(((TModel) list.getAdapter().getItem(i)).getTitle());
			}
		}
		return titles;
	}

	private static View header(ListView list) {
		// Position 1, just after the pull-down bar, is the row holding newstitle and the picture
		// pager; each call builds a new view.
		return list.getAdapter().getView(1, null, list);
	}

	private static void touch(View view) {
		// Only an ACTION_DOWN at (1, 1) is sent; the tests expect the header's pager to open its
		// article on that alone.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void theChosenCategoriesShowTheirArticles() throws Exception {
		final FragmentChangeActivity screen = OldHomeTest.open(2);
		GridView tabs = (GridView) screen.findViewById(R.id.dishtype);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.phyvp);
		assertEquals(5, tabs.getAdapter().getCount());
		// 饮食 tapped before 美容 has loaded
		tabs.performItemClick(null, 2, 2);
		tabs.performItemClick(null, 3, 3);
		// The wait ends only when tab 0 has three articles, tabs 2 and 3 have some, and tab 2's
		// header title has been cut short with an ellipsis.
		Wait.until(() -> rows(list(screen, 0)).size() == 3 && rows(list(screen, 2)).size() > 0
				&& rows(list(screen, 3)).size() > 0
				&& ((TextView) header(list(screen, 2)).findViewById(R.id.newstitle)).getText().toString().endsWith("..."));
		// An extra sleep and idle let late posts land before the values are read.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		ListView first = list(screen, 0);
		assertEquals("[子时入睡，月经更规律, 经期饮食宜忌, 经期护理专题]", rows(first).toString());
		assertEquals("[睡好子时觉，皮肤自然亮]", rows(list(screen, 2)).toString());
		assertEquals("[夜宵吃什么不伤胃, 巳时一杯花茶]", rows(list(screen, 3)).toString());
		// each header shows its category's newest article
		assertEquals("经期护理专题", ((TextView) header(first).findViewById(R.id.newstitle)).getText().toString());
		assertEquals("睡好子时觉，皮肤自然...", ((TextView) header(list(screen, 2)).findViewById(R.id.newstitle)).getText().toString());

		// Position 3 is the second article: 0 is the pull-down bar and 1 the picture header.
		first.performItemClick(null, 3, 3);
		Intent article = shadowOf(screen).getNextStartedActivity();
		assertEquals(PhyItemActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("7", article.getStringExtra("phyid"));
		// The third article opens a web page screen, not an article screen, with its page address
		// as nexturl.
		first.performItemClick(null, 4, 4);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.tcm-content.example/html/8.html", page.getStringExtra("nexturl"));
		// A touch on tab 3's header pager opens that category's newest article.
		touch(header(list(screen, 3)).findViewById(R.id.news_layout_viewPager));
		assertEquals("4", shadowOf(screen).getNextStartedActivity().getStringExtra("phyid"));

		// a swipe moves the highlight
		pager.setCurrentItem(4);
		// getView builds fresh cells, so the colours checked are the ones the adapter assigns for
		// the new selected position 4.
		assertEquals(Color.WHITE, ((TextView) tabs.getAdapter().getView(4, null, tabs).findViewById(R.id.pgdtv1)).getCurrentTextColor());
		assertTrue(Color.WHITE != ((TextView) tabs.getAdapter().getView(3, null, tabs).findViewById(R.id.pgdtv1)).getCurrentTextColor());
		screen.findViewById(R.id.phybtn).performClick();
		assertEquals(NewsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLaterStartSeedsTheCategoriesOnceAndTheChoiceSwitchesThem() throws Exception {
		// isFirst set to false makes this launch a later start instead of the first.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putBoolean("isFirst", false).commit();
		Robolectric.buildActivity(LoadingAct.class).setup();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		final FragmentChangeActivity screen = OldHomeTest.open(2);
		// the menu's 首页, then 知识库 again
		screen.sendOrderedBroadcast(new Intent("com.lordedor.fragchange").putExtra("frag", 1), null);
		ShadowLooper.idleMainLooper();
		screen.sendOrderedBroadcast(new Intent("com.lordedor.fragchange").putExtra("frag", 2), null);
		ShadowLooper.idleMainLooper();
		GridView tabs = (GridView) screen.findViewById(R.id.dishtype);
		// Still five tabs after switching away and back, so the categories were not seeded a
		// second time.
		assertEquals(5, tabs.getAdapter().getCount());

		// the category with nothing on the server yet: an empty list and header
		new ChooseAdapter(screen).save(new ContentItem(0, "新栏目", 1, 99));
		// The new category is stored before the choice screen opens, so that screen can offer it.
		screen.findViewById(R.id.phybtn).performClick();
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		news.findViewById(R.id.news_addbtn).performClick();
		NewsAddItemActivity choose = Robolectric.buildActivity(NewsAddItemActivity.class,
				shadowOf(news).getNextStartedActivity()).setup().get();
		ListView all = (ListView) choose.findViewById(R.id.additem_list_content);
		// Tapping row 0 changes the choice; after OK, the tab grid is rebuilt with 孕育 first and
		// the new category fifth.
		all.performItemClick(null, 0, 0);
		choose.findViewById(R.id.btn_ok).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("孕育", ((Map<?, ?>) tabs.getAdapter().getItem(0)).get("text"));
		assertEquals("新栏目", ((Map<?, ?>) tabs.getAdapter().getItem(4)).get("text"));
		// The first tab's list loads again for the new set of categories.
		Wait.until(() -> rows(list(screen, 0)).size() == 1);
		assertEquals("[备孕前三个月要做的事]", rows(list(screen, 0)).toString());
		tabs.performItemClick(null, 4, 4);
		Wait.until(() -> list(screen, 4) != null);
		// The empty category's fetch gets time to come back before its row count is checked.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(0, rows(list(screen, 4)).size());
		// its header has no picture to open
		touch(header(list(screen, 4)).findViewById(R.id.news_layout_viewPager));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
