/*
 * Holds one start or end marker as mutable strings. Each instance is filled only with the fields
 * its row provides, and the rest stay null. Date parts and counts are all text, so readers parse
 * them before comparing or counting.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * A period start or end marker read from the calender table.
 */
public class MenstrualInfo {

	private String startdate;
	private String enddate;
	/**
	 * daynum and roundnum are numbers held as text; Integer.parseInt throws on null or on text
	 * that is not numeric.
	 */
	private String daynum;
	private String roundnum;
	private String year;
	private String day;
	/**
	 * A millisecond time held as a String. Long.parseLong is needed before comparing two markers
	 * in time order.
	 */
	private String pubdate_millons;
	/**
	 * The name mounth is kept as it stands, and its getter and setter are spelled the same way.
	 */
	private String mounth;

	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getDaynum() {
		return daynum;
	}
	public void setDaynum(String daynum) {
		this.daynum = daynum;
	}
	public String getRoundnum() {
		return roundnum;
	}
	public void setRoundnum(String roundnum) {
		this.roundnum = roundnum;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getPubdate_millons() {
		return pubdate_millons;
	}
	public void setPubdate_millons(String pubdate_millons) {
		this.pubdate_millons = pubdate_millons;
	}
	public String getMounth() {
		return mounth;
	}
	public void setMounth(String mounth) {
		this.mounth = mounth;
	}
}
