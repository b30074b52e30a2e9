/*
 * Holds one day's recorded tiwen as mutable strings, with the date split into year, month and day
 * next to pubdate.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * A recorded basal temperature of one day.
 */
public class WenDuInfo {

	/**
	 * A number held as text, so it is parsed before plotting, and the parse throws on null.
	 */
	private String tiwen;
	private String year;
	private String month;
	private String day;
	private String pubdate;

	public String getTiwen() {
		return tiwen;
	}
	public void setTiwen(String tiwen) {
		this.tiwen = tiwen;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getPubdate() {
		return pubdate;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
}
