/*
 * Builds CalendarView month grids directly and reads each day's cell through getView. Recorded
 * days come from CalenderDao rows, and the cycle comes from startdate, daynum and roundnum under
 * uid u1. Cells are found from getStartPositon(), the grid index of day 1. A day's mark is the
 * resource its number's background was made from. Prediction checks use the first leap year after
 * the current one. The lunar checks use fixed years with no cycle saved.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The month grid over days recorded with CalenderDao and the cycle saved in prefs. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

	private Application app;
	/** A leap year still ahead, so that predictions are drawn (past days are drawn white). */
	private int y;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Starts one year ahead and walks to the first leap year; for example, from 2025 it steps
		// 2026, 2027, then stops at 2028.
		y = Calendar.getInstance().get(Calendar.YEAR) + 1;
		while (!new SpecialCalendar().isLeapYear(y)) {
			y++;
		}
	}

	/**
	 * Null values remove their keys, since putString with null removes them, leaving no saved
	 * cycle.
	 */
	private void cycle(String start, String daynum, String roundnum) {
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("uid", "u1")
				.putString("startdate", start).putString("daynum", daynum)
				.putString("roundnum", roundnum).commit();
	}

	private CalendarView grid(int year, int month) {
		return new CalendarView(app, app.getResources(), year, month, 1, 100);
	}

	private View cell(CalendarView grid, int day) {
		// For example, a start position of 3 puts day 5 at index 7.
		return grid.getView(grid.getStartPositon() + day - 1, null, null);
	}

	/** The drawable behind the day's number, 0 when it is plain. */
	private int mark(CalendarView grid, int day) {
		Drawable bg = ((TextView) cell(grid, day).findViewById(R.id.tvtext)).getBackground();
		// Plain cells have a ColorDrawable; other cells report the drawable resource they were
		// created from.
		return bg instanceof ColorDrawable ? 0 : shadowOf(bg).getCreatedFromResId();
	}

	@Test
	public void recordedAndBleedingDaysAreMarkedOnceTheChangeIsBroadcast() {
		cycle(null, null, null);
		// The grid is built before the days exist, so the marks below can only come from the
		// broadcast.
		CalendarView march = grid(y, 3);
		CalenderDao dao = new CalenderDao(app);
		for (int d = 5; d <= 6; d++) {
			dao.insertCalender("u1", y + "-3-" + d, "0", null, null);
			// Both days get chuxue, and only day 5 also gets color, which must show its iv_tag.
			dao.updateCalender("u1", y + "-3-" + d, "" + y, "3", "" + d, "chuxue", "1");
		}
		dao.updateCalender("u1", y + "-3-5", "" + y, "3", "5", "color", "2");

		app.sendBroadcast(new Intent("com.calender.changed"));
		// Runs the grid's receiver for the broadcast before the cells are read.
		ShadowLooper.idleMainLooper();

		assertEquals(View.VISIBLE, cell(march, 5).findViewById(R.id.iv_tag).getVisibility());
		assertEquals(View.GONE, cell(march, 6).findViewById(R.id.iv_tag).getVisibility());
		assertEquals(R.drawable.calender_yuej, mark(march, 5));
		assertEquals(R.drawable.calender_yuej, mark(march, 6));
		// Day 7 was not recorded and stays plain.
		assertEquals(0, mark(march, 7));
	}

	@Test
	public void predictedPeriodAndOvulationRunAcrossTheMonthEnd() {
		// period from 1-30 for 5 days, cycle 32: 1-30..2-3, next 3-2
		cycle(y + "-01-30", "5", "32");
		CalendarView jan = grid(y, 1);
		assertEquals(0, mark(jan, 29));
		assertEquals(R.drawable.calendar_cell_yuejingqi, mark(jan, 30));
		CalendarView feb = grid(y, 2);
		assertEquals(R.drawable.calendar_cell_yuejingqi, mark(feb, 1));
		assertEquals(R.drawable.calendar_cell_yuejingqi, mark(feb, 3));
		// 2-4 lies past the five days and stays plain.
		assertEquals(0, mark(feb, 4));

		// next period 2-12, cycle 35: ovulation 1-29, its window 1-24..2-2
		cycle(y + "-02-12", "5", "35");
		jan = grid(y, 1);
		// Day 23 lies outside the window, and day 29 carries the ovulation icon.
		assertEquals(0, mark(jan, 23));
		assertEquals(R.drawable.calender_pailuan, mark(jan, 24));
		assertEquals(View.VISIBLE, cell(jan, 29).findViewById(R.id.iv_pailuan).getVisibility());
		assertEquals(R.drawable.calender_pailuan, mark(jan, 31));
		feb = grid(y, 2);
		assertEquals(R.drawable.calender_pailuan, mark(feb, 1));
		assertEquals(R.drawable.calender_pailuan, mark(feb, 2));
		assertEquals(0, mark(feb, 3));
		assertEquals(R.drawable.calendar_cell_yuejingqi, mark(feb, 12));
	}

	@Test
	public void aLeapFebruaryHas29DaysAndThePeriodEndsInIt() {
		CalendarView feb = grid(y, 2);
		int first = feb.getStartPositon();
		// Day 29 sits at first + 28, and first + 29 already belongs to March.
		assertTrue(feb.getDateByClickItem(first + 28).startsWith("29."));
		assertTrue(feb.getDateByClickItem(first + 29).startsWith("1."));
		CalendarView common = grid(y + 1, 2);
		// In the following common year, index first + 28 is already March 1.
		assertTrue(common.getDateByClickItem(common.getStartPositon() + 28).startsWith("1."));
		CalendarView jan = grid(y, 1);
		// The cell before day 1 is December 31 of the previous year.
		assertTrue(jan.getDateByClickItem(jan.getStartPositon() - 1).startsWith("31."));

		// period from 1-28 for 5 days, cycle 28: next 2-25..2-29, then 3-24
		cycle(y + "-01-28", "5", "28");
		feb = grid(y, 2);
		assertEquals(0, mark(feb, 24));
		assertEquals(R.drawable.calendar_cell_yuejingqi, mark(feb, 25));
		assertEquals(R.drawable.calendar_cell_yuejingqi, mark(feb, 29));
		CalendarView march = grid(y, 3);
		assertEquals(0, mark(march, 1));
		// 2-25 plus 28 days runs through 2-29 and lands on 3-24.
		assertEquals(R.drawable.calendar_cell_yuejingqi, mark(march, 24));
	}

	@Test
	public void eachDayShowsItsLunarDate() {
		cycle(null, null, null);
		// Fixed past years, with no cycle saved, so the lunar texts can be compared with set
		// values.
		CalendarView march = grid(2023, 3);
		assertEquals("闰二月", ((TextView) cell(march, 22).findViewById(R.id.tv_text_today)).getText().toString());
		// Position start + 22 is day 23, and its text is the day number, a dot, then the lunar
		// text.
		assertEquals("23.初二", march.getDateByClickItem(march.getStartPositon() + 22));
		CalendarView feb = grid(2024, 2);
		assertEquals("10.正月", feb.getDateByClickItem(feb.getStartPositon() + 9));
		// start - 1 is January 31, shown in the February grid.
		assertEquals("31.廿一", feb.getDateByClickItem(feb.getStartPositon() - 1));
		CalendarView dec = grid(2024, 12);
		// start + 31 is the day after December 31, January 1 of the next year.
		assertEquals("1.初二", dec.getDateByClickItem(dec.getStartPositon() + 31));
	}
}
