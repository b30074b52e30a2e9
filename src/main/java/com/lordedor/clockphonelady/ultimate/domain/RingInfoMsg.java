/*
 * Holds one reply as mutable strings, filled through setters. Fields not set stay null.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * One reply to a community post.
 */
public class RingInfoMsg {

	private String cover;
	private String feedtime;
	private String msg;
	private String user;
	/**
	 * A count held as a String, so it needs parsing before it is incremented or compared.
	 */
	private String good;
	/**
	 * pid and tid link the reply to its post; as text they compare with equals, not ==.
	 */
	private String pid;
	private String tid;

	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getFeedtime() {
		return feedtime;
	}
	public void setFeedtime(String feedtime) {
		this.feedtime = feedtime;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getGood() {
		return good;
	}
	public void setGood(String good) {
		this.good = good;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
}
