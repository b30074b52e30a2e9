/*
 * A plain holder for one user's day record: the uid, pubdate, startdate, enddate and chuxue
 * strings. Each is set and read without conversion, so a field that was never set reads as null.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

/**
 * Period start, end and bleeding marks of one day.
 */
public class ShengliBean {

	private String uid;
	private String pubdate;
	private String startdate;
	private String enddate;
	private String chuxue;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getPubdate() {
		return pubdate;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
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
	public String getChuxue() {
		return chuxue;
	}
	public void setChuxue(String chuxue) {
		this.chuxue = chuxue;
	}
}
