/*
 * Drives the community screens against LocalServer. Posts are seeded with RingScripts, and server
 * state such as POSTS and REPORTS shows what the screens sent. Every category screen opens through
 * category(), which waits for its first page. Rows are addressed by list position: 0 is the
 * pull-to-refresh header, 1 is the category header, posts start at 2, and two footers follow. The
 * touch helpers send slow drags and idle the main looper, so the scroll and pull logic has run
 * before each assertion.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.common.ParseXML;
import com.lordedor.clockphonelady.ultimate.view.second.setting.Wait;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.server.LocalServer;
import com.lordedor.server.RingScripts;

/** The community: a category, its details, a post with its replies, and writing a post. */
@RunWith(RobolectricTestRunner.class)
public class RingTest {

	@Before
	public void setUp() {
		LocalServer.start();
		// Logs in as u6; without islogin the category screen redirects to login. uname is the
		// author expected on a written post.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putBoolean("islogin", true).putString("uid", "u6").putString("uname", "测试员").commit();
	}

	private static Activity open(Class<? extends Activity> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Waits for the first page to settle: the adapter set, the given number of post rows, and a
	 * non-empty count in the header row at position 1.
	 */
	private static RingFenLeiActivity category(int fid, final int rows) throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RingFenLeiActivity.class).putExtra("fid", fid);
		final RingFenLeiActivity a = (RingFenLeiActivity) open(RingFenLeiActivity.class, in);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// Checking the header count keeps the wait going until the category details have
				// arrived, not only the posts.
				return list(a).getAdapter() != null && rows(a) == rows && !row(list(a), 1, R.id.lei_num).isEmpty();
			}
		});
		return a;
	}

	/** A finger drawn slowly over the view from one height to another. */
	private static void drag(View v, float fromY, float toY) {
		// Ten moves 200 ms apart cover equal tenths of the distance; for example, 400 to 20 steps
		// by -38 px. The up follows at 2400 ms.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2400, MotionEvent.ACTION_UP, 100, toY, 0));
		// Runs the work posted on the main looper before returning.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Drags upward until the last visible position reaches count - 2, the first footer. The cap of
	 * ten drags ends the loop if the list stops scrolling.
	 */
	private static void toTheEnd(ListView list) {
		int i = 0;
		do {
			drag(list, 400, 20);
		} while (++i < 10 && list.getLastVisiblePosition() < list.getCount() - 2);
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.new_speak_list)).getRefreshableView();
	}

	/** Post rows: the list without the pull header, the category header and the two footers. */
	private static int rows(Activity a) {
		// For example, with two posts: an adapter count of 6, minus 2 headers and 2 footers, gives
		// 2.
		return list(a).getAdapter().getCount() - list(a).getHeaderViewsCount() - list(a).getFooterViewsCount();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A text of the row at a list position, as the list shows it. */
	private static String row(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	@Test
	public void aCategoryShowsItsHeaderAndPostsAndRefreshes() throws Exception {
		RingFenLeiActivity a = category(49, 2);
		assertEquals("美容", text(a.getWindow().getDecorView(), R.id.tv_title));
		// The header row shows the category's post count in brackets.
		assertEquals("(2)", row(list(a), 1, R.id.lei_num));
		assertEquals("护肤、化妆、保养，美丽心得都在这里", row(list(a), 1, R.id.lei_msg));
		assertEquals("分享我的化妆包", row(list(a), 2, R.id.ring_info_title));
		assertEquals("晴天", row(list(a), 2, R.id.ring_info_au));
		assertEquals("3", row(list(a), 3, R.id.ring_info_nu));
		// the footer under the posts opens nothing
		list(a).performItemClick(null, list(a).getCount() - 1, 0);
		assertNull(shadowOf(a).getNextStartedActivity());

		final PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.new_speak_list);
		// A downward drag from near the top starts the refresh, and the wait requires it to
		// finish.
		drag(ptr, 20, 400);
		assertTrue(ptr.isRefreshing());
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return !ptr.isRefreshing();
			}
		});
	}

	@Test
	public void theNextPageLoadsAtTheLastRowUntilTheLastPage() throws Exception {
		for (int i = 1; i <= 12; i++) {
			// Times 10:11 to 10:22 make post 12 the newest, so it heads the first page.
			RingScripts.add("64", null, "游客", "2014-05-04 10:" + (10 + i), "游记" + i, "第" + i + "篇", 0);
		}
		// The first page holds 10 posts even though more exist.
		final RingFenLeiActivity a = category(64, 10);
		assertEquals("游记12", row(list(a), 2, R.id.ring_info_title));
		ListView list = list(a);
		toTheEnd(list);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// 13 rows: the 12 added posts plus one the server already holds for category 64,
				// all present after one more page.
				return rows(a) == 13;
			}
		});
		// Position 14 is the last post row (2 + 12) and holds the server's own, oldest post.
		assertEquals("云南七日游记", row(list, 14, R.id.ring_info_title));

		// The footer count before the final load; after the last-page toast, one footer fewer must
		// remain.
		final int footers = list.getFooterViewsCount();
		toTheEnd(list);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return "这已经是最后一页了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(footers - 1, list.getFooterViewsCount());
	}

	@Test
	public void afterAPostThePagesFollowPageOneAgain() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Eleven added posts plus the existing one make 12, so page two adds two rows.
			RingScripts.add("63", null, "游客", "2014-05-04 11:" + (10 + i), "心得" + i, "第" + i + "篇", 0);
		}
		final RingFenLeiActivity a = category(63, 10);
		toTheEnd(list(a));
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(a) == 12;
			}
		});
		a.findViewById(R.id.crea_quan).performClick();
		final Activity f = open(FaBuActivity.class, shadowOf(a).getNextStartedActivity());
		((EditText) f.findViewById(R.id.fabu_title)).setText("又一篇心得");
		f.findViewById(R.id.fabu_send).performClick();
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// After sending, the category reloads to its first page of 10.
				return f.isFinishing() && rows(a) == 10;
			}
		});
		toTheEnd(list(a));
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// 13 is the 12 earlier posts plus the new one, so the page fetched after the
				// reload repeats no rows and skips none.
				return rows(a) == 13;
			}
		});
	}

	@Test
	public void offlineTheCachedRowsAndHeaderShow() throws Exception {
		// The online load leaves cached rows for category 46 before the network is removed.
		category(46, 1);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the reopened screen must still show the cached post, its date
		// and the header count.
		shadowOf(cm).setActiveNetworkInfo(null);
		RingFenLeiActivity a = (RingFenLeiActivity) open(RingFenLeiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RingFenLeiActivity.class).putExtra("fid", 46));
		assertEquals(1, rows(a));
		assertEquals("每天跑步三公里打卡", row(list(a), 2, R.id.ring_info_title));
		assertEquals("2014-05-01 08:30", row(list(a), 2, R.id.ring_info_da));
		assertEquals("(1)", row(list(a), 1, R.id.lei_num));
	}

	@Test
	public void loggedOutUsersAreSentToLogin() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().clear().commit();
		// The intent has no component; the redirect and the finishing both happen during setup.
		Activity a = open(RingFenLeiActivity.class, new Intent().putExtra("fid", 49));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void theHeaderOpensTheCategoryDetails() throws Exception {
		RingFenLeiActivity a = category(49, 2);
		// Position 1, the category header, opens RingHeaderActivity.
		list(a).performItemClick(null, 1, 0);
		Intent in = shadowOf(a).getNextStartedActivity();
		Activity d = open(RingHeaderActivity.class, in);
		assertEquals("美容", text(d.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("小美", text(d.getWindow().getDecorView(), R.id.lei_autor2));
		assertEquals("2014-05-02 09:12", text(d.getWindow().getDecorView(), R.id.lei_time));
		assertEquals("2", text(d.getWindow().getDecorView(), R.id.lei_chengy));
		assertEquals("护肤、化妆、保养，美丽心得都在这里", text(d.getWindow().getDecorView(), R.id.lei_jianjie));
	}

	@Test
	public void aPostShowsItsRepliesWhichCanBeLikedAndReported() throws Exception {
		RingFenLeiActivity a = category(49, 2);
		// Position 3 is the second post of category 49.
		list(a).performItemClick(null, 3, 0);
		final Activity p = open(NewSpeakingInfo.class, shadowOf(a).getNextStartedActivity());
		assertEquals("换季皮肤干怎么办", text(p.getWindow().getDecorView(), R.id.speak_title));
		final ListView replies = (ListView) p.findViewById(R.id.speak_list);
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return replies.getAdapter() != null;
			}
		});
		// The adapter holds all three replies; row views are built with getView instead of being
		// taken from the screen.
		assertEquals(3, replies.getAdapter().getCount());
		View first = replies.getAdapter().getView(0, null, replies);
		assertEquals("2楼", text(first, R.id.ring_msg_top01));
		assertEquals("晚上敷一片补水面膜，坚持一周就好多了", text(first, R.id.ring_msg_content01));

		// The count in the row changes at once, before the server's answer arrives as a toast.
		first.findViewById(R.id.ring_msg_zan01).performClick();
		assertEquals("4", text(first, R.id.ring_msg_topnu01));
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				return "赞成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		final RingScripts.Post reply = RingScripts.find(((com.lordedor.clockphonelady.ultimate.domain.RingInfoMsg)
				replies.getAdapter().getItem(2)).getPid());
		assertEquals(4, reply.good);
		// another reply liked later keeps its own count
		View third = replies.getAdapter().getView(2, null, replies);
		third.findViewById(R.id.ring_msg_zan01).performClick();
		assertEquals("1", text(third, R.id.ring_msg_topnu01));
		// A fresh view for position 0 still shows 4, so the like is kept in the item data and not
		// only in the old view.
		assertEquals("4", text(replies.getAdapter().getView(0, null, replies), R.id.ring_msg_topnu01));

		first.findViewById(R.id.ring_msg_jubao01).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((RadioGroup) dialog.findViewById(R.id.jb_gp)).check(R.id.jb_ra2);
		dialog.findViewById(R.id.ju_sure).performClick();
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// Polls REPORTS under the RingScripts class lock for a row with user u6, this
				// reply's pid and reason "2".
				synchronized (RingScripts.class) {
					for (String[] r : RingScripts.REPORTS) {
						if (r[0].equals("u6") && r[1].equals(reply.pid) && r[2].equals("2")) {
							return true;
						}
					}
				}
				return false;
			}
		});
		// the next report starts with no reason chosen
		third.findViewById(R.id.ring_msg_jubao01).performClick();
		dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ju_sure).performClick();
		// Confirming with no reason chosen leaves the dialog open.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void aWrittenPostShowsInItsCategory() throws Exception {
		final RingFenLeiActivity a = category(50, 1);
		a.findViewById(R.id.crea_quan).performClick();
		final Activity f = open(FaBuActivity.class, shadowOf(a).getNextStartedActivity());
		((EditText) f.findViewById(R.id.fabu_title)).setText("第一次写帖子 & 问好");
		((EditText) f.findViewById(R.id.fabu_content)).setText("大家好\n请多关照");
		f.findViewById(R.id.fabu_send).performClick();
		Wait.until(new Callable<Boolean>() {
			public Boolean call() {
				// Finishing alone is not enough; the category must also have reloaded with the new
				// post.
				return f.isFinishing() && rows(a) == 2;
			}
		});
		// The new post heads the list at position 2 under u6's uname, and the older one moves to
		// 3.
		assertEquals("第一次写帖子 & 问好", row(list(a), 2, R.id.ring_info_title));
		assertEquals("测试员", row(list(a), 2, R.id.ring_info_au));
		assertEquals("异地恋两年了", row(list(a), 3, R.id.ring_info_title));
		// The last stored POSTS entry keeps the newline.
		assertEquals("大家好\n请多关照", RingScripts.POSTS.get(RingScripts.POSTS.size() - 1).text);
		// the discover tab's summary now names it as the latest line of 情感 (list4)
		String summary = HttpUtil.requestByGet("http://app.backend.example/51_faxian_list.php");
		assertEquals("第一次写帖子 & 问好", ParseXML.getGuiMiLeiInfos(summary).get(0).getList4());
		// list1 still shows the post seeded before, so only this category's line changed.
		assertEquals("分享我的化妆包", ParseXML.getGuiMiLeiInfos(summary).get(0).getList1());
	}
}
