/*
 * Gives the number of days in the current month by the default calendar and time zone, for example
 * 29 in a leap-year February.
 */
package com.lordedor.clockphonelady.utils;

import java.util.Calendar;

/**
 * 日期工具
 */
public class CalenderUtil {

	// 本月的最后一天是几号，即本月的天数
	public static int getCurrentMonthLastDay() {
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
