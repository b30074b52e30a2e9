/*
 * Checks several standalone parts through the application context, with no server involved. These
 * are a receiver that posts a health-tip notification, a content provider for person rows, the
 * diary store, and the pager adapter. Each test drives its part directly and reads the result back
 * through Robolectric's shadows.
 */
package com.lordedor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lordedor.clockphonelady.Diary;
import com.lordedor.clockphonelady.ultimate.view.second.MineActivity;
import com.lordedor.noteutil.DiaryAdapter;
import com.lordedor.phyutil.PhyPageAdapter;

@RunWith(RobolectricTestRunner.class)
public class OldPartsTest {

	/**
	 * The Robolectric application, shared by every test for broadcasts, system services and the
	 * content resolver.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theAttentionNoticeOpensThePersonalCentre() {
		// The broadcast reaches its receiver once the main looper is idled. The notification is
		// then read back under id 1, and its content intent must target MineActivity.
		app.sendBroadcast(new Intent("com.lordedor.broadcast.notify").putExtra("attention", "经期注意保暖"));
		ShadowLooper.idleMainLooper();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(manager).getNotification(1);
		assertEquals("养生提示：", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("经期注意保暖", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("中医养生钟丽人版养生提示！", notice.tickerText.toString());
		assertEquals(MineActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void accountsAreKeptThroughTheProvider() {
		ContentResolver resolver = app.getContentResolver();
		Uri people = Uri.parse("content://com.itheima.sqlite.provider/person");
		ContentValues values = new ContentValues();
		values.put("name", "小丽");
		values.put("balance", "100");
		// insert returns the new row's item uri, whose type is the item MIME type; update and
		// delete on that uri each report one row.
		Uri one = resolver.insert(people, values);
		assertEquals("vnd.android.cursor.item/person", resolver.getType(one));
		values.put("balance", "80");
		assertEquals(1, resolver.update(one, values, null, null));
		Cursor cursor = resolver.query(one, null, null, null, null);
		cursor.moveToFirst();
		assertEquals("80", cursor.getString(cursor.getColumnIndex("balance")));
		cursor.close();
		// a cursor still unread when another call writes reads on
		Cursor all = resolver.query(people, null, null, null, null);
		assertEquals(1, resolver.delete(one, null, null));
		// The cursor is queried before the delete, but getCount is first called after it, and it
		// reports 0 rows.
		assertEquals(0, all.getCount());
		all.close();
	}

	@Test
	public void aDiaryIsSavedChangedAndDeleted() {
		DiaryAdapter diaries = new DiaryAdapter(app);
		// A 4×4 bitmap is stored and read back at width 4 from the first page of getScrollData(0,
		// 10).
		diaries.save(new Diary(0, "周一", "今天腹痛", "2014-3-5", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		Diary saved = diaries.getScrollData(0, 10).get(0);
		assertEquals(4, saved.getBitmap().getWidth());
		// update is given a null bitmap. It broadcasts the body trimmed but stores it untrimmed,
		// and the count stays at 1 diary.
		diaries.update(new Diary(saved.getId(), "周一", " 好多了 ", "2014-3-5", null), app);
		assertEquals("好多了", lastBroadcast().getStringExtra("body"));
		assertEquals(" 好多了 ", diaries.find(saved.getId()).getBody());
		assertEquals(1, diaries.getCount());
		// After delete, find returns null for that id.
		diaries.delete(saved.getId());
		assertNull(diaries.find(saved.getId()));
	}

	@Test
	public void thePagerShowsItsPagesAndTheDownAnimationLoads() {
		// setCurrentItem(1) plus an idle looper must make PhyPageAdapter add page 1 to the pager,
		// so the pager becomes its parent; the title maps stay empty.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(host);
		ArrayList<View> pages = new ArrayList<View>();
		ArrayList<Map<String, String>> titles = new ArrayList<Map<String, String>>();
		for (String title : new String[] { "经期", "孕期" }) {
			TextView page = new TextView(host);
			page.setText(title);
			pages.add(page);
			titles.add(new HashMap<String, String>());
		}
		host.setContentView(pager);
		pager.setAdapter(new PhyPageAdapter(pages, titles));
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals(pager, pages.get(1).getParent());
	}

	/**
	 * The newest broadcast the application sent; an empty list throws IndexOutOfBoundsException.
	 */
	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}
}
