/*
 * Checks that daily records written for one user are read back, counted and tagged by month. A day
 * inserted through ShengliDao is then visible to CalenderDao, and the weight written with
 * insertCalender is overwritten by the longer updateCalender overload.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalenderStoreTest {

	@Test
	public void aDayWrittenIsReadBackAndCounted() {
		CalenderDao calender = new CalenderDao(RuntimeEnvironment.getApplication());
		ShengliDao shengli = new ShengliDao(RuntimeEnvironment.getApplication());
		// The user starts with no record for the day, so the existence check below proves that the
		// writes created it.
		assertFalse(calender.queryIfExist("u1", "2014-3-5"));

		// The day is created here with start and bleeding fields of "1". The updateCalender call
		// after it only changes the temperature column of that row.
		shengli.insertShengli("u1", "2014-3-5", "1394000000000", "2014", "3", "5", "1", null, "1");
		calender.updateCalender("u1", "2014-3-5", "temperature", "36.50");
		calender.insertCalender("u1", "2014-3-9", "1394300000000", "weight", "45.50");
		calender.updateCalender("u1", "2014-3-9", "2014", "3", "9", "weight", "46.00");

		assertTrue(calender.queryIfExist("u1", "2014-3-5"));
		assertEquals("36.50", calender.queryOne("u1", "2014-3-5", "temperature"));
		assertEquals("46.00", calender.queryAll("u1", "2014-3-9").getWeight());
		ShengliBean day = shengli.queryOne("u1", "2014-3-5");
		assertEquals("1", day.getStartdate());
		assertEquals("1", day.getChuxue());
		// Here queryAll with only a user returns a count, not a bean: two days for u1 (the 5th and
		// the 9th). It returns 0 for a user who never wrote anything.
		assertEquals(2, calender.queryAll("u1"));
		assertEquals(0, calender.queryAll("u2"));

		// Only the 5th has a bleeding flag, so March 2014 yields one tag. getTagDate counts both
		// recorded days.
		ArrayList<CalenderTag> bleeding = shengli.getChuxueDate("u1", 2014, 3);
		assertEquals(1, bleeding.size());
		assertEquals("5", bleeding.get(0).getDay());
		// Both days fall in March 2014, so the month's tag list has two entries.
		assertEquals(2, calender.getTagDate("u1", 2014, 3).size());
	}
}
