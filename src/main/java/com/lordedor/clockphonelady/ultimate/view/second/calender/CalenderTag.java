/*
 * Holds the year, month and day of one marked date as the strings given to the constructor. They
 * are read back through getters and never changed.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

/**
 * The date of a marked day in the month grid, each part a numeric String as stored.
 */
public class CalenderTag {

	private String year;
	private String month;
	private String day;

	public CalenderTag(String year, String month, String day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}
}
