/*
 * Holds one comment on a plan as mutable strings: cover, feedtime, msg and user. Each stays null
 * until set.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * One comment on a plan.
 */
public class PlanTalkInfo {

	private String cover;
	/**
	 * A time held as text, so it is compared only after parsing.
	 */
	private String feedtime;
	private String msg;
	private String user;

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
}
