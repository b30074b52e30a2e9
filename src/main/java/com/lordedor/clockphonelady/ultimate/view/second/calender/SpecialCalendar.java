/*
 * Answers the Gregorian questions a month grid needs: whether a year is a leap year, how many days
 * a month has and which weekday its first day falls on.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import java.util.Calendar;

/**
 * 公历的闰年、每月天数和每月第一天是星期几。
 */
public class SpecialCalendar {

	// 是否为闰年
	public boolean isLeapYear(int year) {
		// Example: 1900 is not a leap year and 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	// 某月的天数；month 为 0 时是上一年的 12 月
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	// 某月第一天是星期几，0 为星期日
	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		// DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives Sunday as 0.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
