/*
 * Holds one day's reading as mutable strings, filled through setters. Fields the source does not
 * supply stay null.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * The star sign reading of the day.
 */
public class StarInfo {

	private String flag;
	private String title;
	/**
	 * addtime, fromtime and totime are text, so ordering needs parsing.
	 */
	private String addtime;
	private String aiqing;
	/**
	 * fromtime, totime and pic can be written but have no getters here.
	 */
	private String fromtime;
	private String totime;
	private String jiankang;
	private String pic;
	private String url;

	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getAiqing() {
		return aiqing;
	}
	public void setAiqing(String aiqing) {
		this.aiqing = aiqing;
	}
	public void setFromtime(String fromtime) {
		this.fromtime = fromtime;
	}
	public void setTotime(String totime) {
		this.totime = totime;
	}
	public String getJiankang() {
		return jiankang;
	}
	public void setJiankang(String jiankang) {
		this.jiankang = jiankang;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
