/*
 * Holds one reminder row. One constructor takes every field and the other leaves them all at their
 * defaults. Every field except the id has a getter and a setter, so the id can only be set through
 * the constructor. Values are kept exactly as given, with no checks, and date and time stay as
 * text in whatever form the caller uses.
 */
package com.lordedor.deskclock;

/**
 * One row of the Notification table: a reminder's name, date, time, whether it is on (tag),
 * whether it is an hour slot (sep), the days ahead and its alarm id (myid).
 */
public class NotifyItem {
	private int notifyId;
	private String name;
	private String date;
	private String time;
	private int tag;
	private int sep;
	private int aheadDays;
	private int myId;

	public NotifyItem() {
	}

	public NotifyItem(int notifyId, String name, String date, String time, int tag, int sep,
			int aheadDays, int myId) {
		this.notifyId = notifyId;
		this.name = name;
		this.date = date;
		this.time = time;
		this.tag = tag;
		this.sep = sep;
		this.aheadDays = aheadDays;
		this.myId = myId;
	}

	/**
	 * Returns notifyId, not myId.
	 */
	public int getId() {
		return notifyId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getTag() {
		return tag;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
	public int getSep() {
		return sep;
	}
	public void setSep(int sep) {
		this.sep = sep;
	}
	public int getAheadDays() {
		return aheadDays;
	}
	public void setAheadDays(int aheadDays) {
		this.aheadDays = aheadDays;
	}
	public int getMyId() {
		return myId;
	}
	public void setMyId(int myId) {
		this.myId = myId;
	}
}
