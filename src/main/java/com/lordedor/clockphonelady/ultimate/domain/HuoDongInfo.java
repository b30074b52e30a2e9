/*
 * Holds one home-page activity item as mutable strings, filled through setters. Fields a source
 * does not provide stay null.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * One activity item of the home page.
 */
public class HuoDongInfo {

	/**
	 * Only written here; no getter reads it back.
	 */
	private String aid;
	private String title;
	private String url;
	/**
	 * Held as a String, so it needs parsing before any arithmetic.
	 */
	private String count;
	private String username;
	private String miaoshu;

	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getMiaoshu() {
		return miaoshu;
	}
	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}
}
