/*
 * Opens the advice screens straight from intents under Robolectric, against the local server.
 * Activity_Suggestion is opened for a recorded symptom key and value, Activity_Shengli_Suggestion
 * for a position in the cycle, and Activity_Suanfa as the glossary. Static text shows at once, but
 * the reading and product lists fill in after the server replies, so loaded polls until a list has
 * an adapter before row reads its cells. Cycle tests store daynum and roundnum in "userinfo"
 * first, because the phase names depend on them.
 */
package com.lordedor.clockphonelady.ultimate.view.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suanfa;
import com.lordedor.clockphonelady.ultimate.view.second.calender.Activity_Suggestion;
import com.lordedor.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The advice pages: a recorded symptom, a cycle day, and the glossary. */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

	private Application app;

	@Before
	public void setUp() {
		// The reading and product lists are filled from this server's replies.
		LocalServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Waits until the list shows the rows of the server's reply. */
	static AbsListView loaded(Activity activity, int id) throws InterruptedException {
		AbsListView list = (AbsListView) activity.findViewById(id);
		// Polls for up to 100 steps of 50 ms, about five seconds. It returns the list even when no
		// adapter came, so the caller's next adapter call is where a timeout fails.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return list;
	}

	static String row(AbsListView list, int position, int textId) {
		// Builds a fresh row from the adapter with no recycled view; the position must be below
		// the adapter's count.
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(textId)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aSymptomShowsItsAdviceAndOpensRelatedReading() throws Exception {
		Intent in = new Intent(app, Activity_Suggestion.class).putExtra("key", 2).putExtra("value", 3);
		Activity a = Robolectric.buildActivity(Activity_Suggestion.class, in).setup().get();
		// Key 2 with value 3 picks index 3 of both the analysis array and the suggestion array.
		assertEquals("经血血量: 较多", text(a, R.id.tv_label));
		assertEquals(app.getResources().getStringArray(R.array.array_number)[3], text(a, R.id.tv_analysis));
		assertEquals(app.getResources().getStringArray(R.array.array_number_suggestion)[3], text(a, R.id.tv_suggestion));

		AbsListView reading = loaded(a, R.id.lv_jiedu);
		assertEquals(1, reading.getAdapter().getCount());
		assertEquals("经血颜色和血量说明了什么", row(reading, 0, R.id.tv_tishi));
		// A null view is enough here, because the click is routed by position.
		reading.performItemClick(null, 0, 0);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
		// The reading row opens WebViewAct on the server page with id 1, with a fixed tag and its
		// title as the share text.
		assertEquals("http://content.example/advice_page.php?id=1", web.getStringExtra("html"));
		assertEquals("相关阅读", web.getStringExtra("tag"));
		assertEquals("经血颜色和血量说明了什么", web.getStringExtra("showshare"));
	}

	@Test
	public void aCycleDayShowsItsPhaseReadingAndProducts() throws Exception {
		app.getSharedPreferences("userinfo", 0).edit().putString("daynum", "5").putString("roundnum", "28").commit();
		// list_size is roundnum plus 6, the same rule as in the phase table below; position 12 is
		// the first day of that phase.
		Intent in = new Intent(app, Activity_Shengli_Suggestion.class).putExtra("list_size", 34).putExtra("position", 12);
		Activity a = Robolectric.buildActivity(Activity_Shengli_Suggestion.class, in).setup().get();
		assertEquals("排卵期第1天", text(a, R.id.tv_title));
		assertEquals(app.getString(R.string.pn_01), text(a, R.id.tv_shengli_suggestion));

		AbsListView reading = loaded(a, R.id.lv_yuedu);
		assertEquals(2, reading.getAdapter().getCount());
		assertEquals("易孕期怎样避孕", row(reading, 1, R.id.tv_tishi));
		reading.performItemClick(null, 1, 1);
		assertEquals("http://content.example/advice_page.php?id=4", shadowOf(a).getNextStartedActivity().getStringExtra("html"));

		AbsListView products = loaded(a, R.id.gv_shopping);
		assertEquals(2, products.getAdapter().getCount());
		// Product rows show their price with two decimals.
		assertEquals("￥35.00", row(products, 1, R.id.tv_price));
		products.performItemClick(null, 1, 1);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
		assertEquals("http://content.example/advice_page.php?item=106", web.getStringExtra("html"));
		assertEquals("叶酸片", web.getStringExtra("tag"));

		a.findViewById(R.id.ib_shengli_tishi).performClick();
		Intent glossary = shadowOf(a).getNextStartedActivity();
		assertEquals(Activity_Suanfa.class.getName(), glossary.getComponent().getClassName());
		// The glossary is built from the intent the help button started.
		Activity suanfa = Robolectric.buildActivity(Activity_Suanfa.class, glossary).setup().get();
		assertEquals("名词解释", text(suanfa, R.id.tv_title));
		suanfa.findViewById(R.id.ib_back).performClick();
		// The back button finishes the glossary screen.
		assertTrue(suanfa.isFinishing());
	}

	/** The first and last day of each phase, for a 28-day cycle and for a 25-day one, whose follicular phase is one day. */
	@Test
	public void eachPhaseStartsAndEndsOnItsDay() {
		// With daynum 5 and a 28-day cycle, positions 3 to 7 are the period, 8 to 11 the
		// follicular phase, 12 to 21 the ovulation phase, and 22 to 30 the luteal phase. With 25
		// days, position 8 alone is follicular and ovulation starts at 9.
		String[][] days = { { "28", "3", "月经期第1天" }, { "28", "7", "月经期第5天" }, { "28", "8", "卵泡期第1天" },
				{ "28", "11", "卵泡期第4天" }, { "28", "12", "排卵期第1天" }, { "28", "21", "排卵期第10天" },
				{ "28", "22", "黄体期第1天" }, { "28", "30", "黄体期第9天" }, { "25", "8", "卵泡期第1天" },
				{ "25", "9", "排卵期第1天" } };
		for (String[] day : days) {
			// Settings are rewritten before each activity is built, because each row may use a
			// different cycle length.
			app.getSharedPreferences("userinfo", 0).edit().putString("daynum", "5").putString("roundnum", day[0]).commit();
			Intent in = new Intent(app, Activity_Shengli_Suggestion.class)
					.putExtra("list_size", Integer.parseInt(day[0]) + 6).putExtra("position", Integer.parseInt(day[1]));
			Activity a = Robolectric.buildActivity(Activity_Shengli_Suggestion.class, in).setup().get();
			assertEquals("cycle " + day[0] + " position " + day[1], day[2], text(a, R.id.tv_title));
			// Only the first follicular day also checks its text, the first entry of np_array.
			if (day[2].equals("卵泡期第1天")) {
				assertEquals(app.getResources().getStringArray(R.array.np_array)[0], text(a, R.id.tv_shengli_suggestion));
			}
		}
	}
}
