/*
 * Holds one reading item's title, miaoshu, cover and url as mutable strings. Each stays null until
 * set.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * One reading item.
 */
public class ReadingInfo {

	private String title;
	private String miaoshu;
	private String cover;
	private String url;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMiaoshu() {
		return miaoshu;
	}
	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
