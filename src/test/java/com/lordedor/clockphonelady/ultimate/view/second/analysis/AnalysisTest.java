/*
 * Records days for uid a1 through Days and opens each chart activity. It checks the popup shown by
 * tapping a point and the rows of the record list started from the bt_record button. setUp stores
 * daynum and roundnum in prefs. The weight and temperature days use the year and month taken
 * there. Tap positions come from column() and usable(): one eighth of the screen width per column,
 * and the view height above a 40 dp band.
 */
package com.lordedor.clockphonelady.ultimate.view.second.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.second.Days;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

	private String year;
	private String month;

	@Before
	public void setUp() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("uid", "a1").putString("daynum", "6").putString("roundnum", "30").commit();
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR) + "";
		// MONTH is zero-based, so + 1 gives the 1 to 12 used in pubdates.
		month = (c.get(Calendar.MONTH) + 1) + "";
	}

	/** Opens the screen's record list through its button and gives the rows' texts. */
	private static String[] rows(Activity chart, Class<? extends Activity> list, int listId) {
		// Starts the list screen through the chart's button and checks that the intended class
		// opens.
		chart.findViewById(R.id.bt_record).performClick();
		Intent intent = shadowOf(chart).getNextStartedActivity();
		assertEquals(list.getName(), intent.getComponent().getClassName());
		Activity records = Robolectric.buildActivity(list, intent).setup().get();
		ListView lv = (ListView) records.findViewById(listId);
		// getChildCount counts the rows laid out in the list, not the adapter's items.
		String[] rows = new String[lv.getChildCount()];
		for (int i = 0; i < rows.length; i++) {
			StringBuilder row = new StringBuilder();
			android.view.ViewGroup g = (android.view.ViewGroup) lv.getChildAt(i);
			for (int k = 0; k < g.getChildCount(); k++) {
				// Each text is followed by '|', so an empty last column shows as "||", as in the
				// temperature row.
				row.append(((TextView) g.getChildAt(k)).getText()).append('|');
			}
			rows[i] = row.toString();
		}
		return rows;
	}

	/** Taps the chart at (x, y) and gives the popup's two lines, or null when none shows. */
	private static String tap(View chart, float x, float y) {
		long t = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		// Lets the tap's work run. The popup is the application's latest, and an absent or hidden
		// one gives null.
		ShadowLooper.idleMainLooper();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (pop == null || !pop.isShowing()) {
			return null;
		}
		View v = pop.getContentView();
		return ((TextView) v.findViewById(R.id.tv_date)).getText() + " " + ((TextView) v.findViewById(R.id.tv_weight)).getText();
	}

	private static float column(View chart, int i) {
		// widthPixels / 8 is integer division, then scaled to the column's centre. For example,
		// 480 px gives 60 * 2.5 = 150 for column 2.
		return chart.getResources().getDisplayMetrics().widthPixels / 8 * (i + 0.5f);
	}

	private static int usable(View chart) {
		// Measured height minus 40 dp rounded to pixels. For example, 400 px at density 1.5 gives
		// 400 - 60 = 340.
		return chart.getMeasuredHeight() - (int) (40 * chart.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Test
	public void cyclesAreChartedAndListedFromTheRecordedStartsAndEnds() {
		// Starts 1-1, 1-29 and 2-26 with ends 1-5 and 2-2 give 28-day gaps and five-day periods,
		// counting both end days.
		Days.record("a1", year + "-1-1", "startdate", "1");
		Days.record("a1", year + "-1-5", "enddate", "1");
		Days.record("a1", year + "-1-29", "startdate", "1");
		Days.record("a1", year + "-2-2", "enddate", "1");
		Days.record("a1", year + "-2-26", "startdate", "1");
		Activity chart = Robolectric.buildActivity(YueJingActivity2.class).setup().get();

		View view = chart.findViewById(R.id.yuejing_view);
		assertEquals(year + "年1月 周期:28天", tap(view, column(view, 0), (50 - 28) * usable(view) / 40));
		// Column 1 holds the 2-26 start, which has no end, so its period is the 6 stored as
		// daynum.
		assertEquals(year + "年2月 经期:6天", tap(view, column(view, 1), (30 - 6) * usable(view) / 25));

		String[] rows = rows(chart, yuejing_record_Activity.class, R.id.lv_menstrual_recorder);
		assertEquals(3, rows.length);
		assertEquals(year + "-1-1|5|28|", rows[0]);
		assertEquals(year + "-1-29|5|28|", rows[1]);
		// The last cycle has neither an end nor a next start, so its row takes daynum 6 and
		// roundnum 30 from prefs.
		assertEquals(year + "-2-26|6|30|", rows[2]);
	}

	@Test
	public void weightChartShowsTheRecordedDaysAndNothingOnEmptyOnes() {
		Days.record("a1", year + "-" + month + "-3", "weight", "46.50", "sports", "1", "sportsdate", "30分钟");
		// Day 4 holds only temperature, so the weight list must leave it out.
		Days.record("a1", year + "-" + month + "-4", "temperature", "36.60");
		Activity chart = Robolectric.buildActivity(WeightActivity2.class).setup().get();

		View view = chart.findViewById(R.id.weight_view);
		// Day 3 sits in column 2, since the column index is the day minus one.
		assertEquals(month + "月3日 46.5kg", tap(view, column(view, 2), (100 - 46.5f) * usable(view) / 100));
		// day 4 has no weight: where a 0 would stand, nothing opens
		assertNull(tap(view, column(view, 3), usable(view)));

		String[] rows = rows(chart, Weight_record_Activity.class, R.id.lv_weight_recorder);
		assertEquals(1, rows.length);
		assertEquals(year + "-" + month + "-3|46.50|30分钟|", rows[0]);
	}

	@Test
	public void temperatureChartAndListShowTheRecordedDays() {
		Days.record("a1", year + "-" + month + "-4", "temperature", "36.60");
		// Day 5 holds only weight, so the temperature list must leave it out.
		Days.record("a1", year + "-" + month + "-5", "weight", "47.00");
		Activity chart = Robolectric.buildActivity(WenduActivity2.class).setup().get();

		View view = chart.findViewById(R.id.wendu_view);
		assertEquals(month + "月4日 36.6\u00B0C", tap(view, column(view, 3), (46 - 36.6f) * usable(view) / 12));

		String[] rows = rows(chart, Wendu_record_Activity.class, R.id.lv_weight_recorder);
		assertEquals(1, rows.length);
		assertEquals(year + "-" + month + "-4|36.60||", rows[0]);
	}
}
