/*
 * Holds one day's recorded weight and sport as mutable fields. The date is split into year, month
 * and day strings, next to pubdate and sportdate.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * A recorded weight and sport of one day.
 */
public class Weight_Info {

	/**
	 * The row key, which is 0 until set.
	 */
	private int id;
	/**
	 * Held as text, so it is parsed, for example with Float.parseFloat, before being plotted or
	 * compared.
	 */
	private String weight;
	/**
	 * year, month and day are separate strings, so sorting by date must compare them as numbers
	 * rather than as text.
	 */
	private String year;
	private String month;
	private String day;
	private String pubdate;
	private String sportdate;
	private String sports;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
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
	public String getSportdate() {
		return sportdate;
	}
	public void setSportdate(String sportdate) {
		this.sportdate = sportdate;
	}
	public String getSports() {
		return sports;
	}
	public void setSports(String sports) {
		this.sports = sports;
	}
}
