/*
 * Carries one parsed server reply as mutable fields that are filled through setters. Only the
 * result code can be read back here, through getRmid. Every other value is write-only from this
 * class's point of view.
 */
package com.lordedor.bean;

/**
 * A reply record of the older server (bean.ParseXML): the result code, its message and the user's
 * fields.
 */
public class ConEntity {

	private String title;
	private String url;
	private String rmsg;
	private String uname;
	private String username;
	private String startDate;
	private String circle;
	private String collectDays;
	private String age;
	private String userid;
	/**
	 * An int, so it reads 0 when a reply never sets it. The String fields instead stay null until
	 * their setter runs.
	 */
	private int rmid;

	public int getRmid() {
		return rmid;
	}
	public void setRmid(int rmid) {
		this.rmid = rmid;
	}
	public void setRmsg(String rmsg) {
		this.rmsg = rmsg;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setCircle(String circle) {
		this.circle = circle;
	}
	public void setCollectDays(String collectDays) {
		this.collectDays = collectDays;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
