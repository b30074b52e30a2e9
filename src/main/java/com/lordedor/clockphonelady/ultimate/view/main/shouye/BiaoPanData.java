/*
 * Holds the weather values the dial shows as mutable fields, filled through setters. All the text
 * fields stay null until set.
 */
package com.lordedor.clockphonelady.ultimate.view.main.shouye;

/**
 * Weather of the located city shown on the home dial.
 */
public class BiaoPanData {

	/**
	 * city, qiwen, tianqi, chengdu, tishi and fengxiang are shown as given, with no formatting
	 * here.
	 */
	private String city;
	private String qiwen;
	private String tianqi;
	private String chengdu;
	private String tishi;
	private String fengxiang;
	/**
	 * The only numeric field, so it defaults to 0 when never set, unlike the text fields, which
	 * stay null.
	 */
	private int zhiliang;

	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getQiwen() {
		return qiwen;
	}
	public void setQiwen(String qiwen) {
		this.qiwen = qiwen;
	}
	public String getTianqi() {
		return tianqi;
	}
	public void setTianqi(String tianqi) {
		this.tianqi = tianqi;
	}
	public String getChengdu() {
		return chengdu;
	}
	public void setChengdu(String chengdu) {
		this.chengdu = chengdu;
	}
	public String getTishi() {
		return tishi;
	}
	public void setTishi(String tishi) {
		this.tishi = tishi;
	}
	public String getFengxiang() {
		return fengxiang;
	}
	public void setFengxiang(String fengxiang) {
		this.fengxiang = fengxiang;
	}
	public int getZhiliang() {
		return zhiliang;
	}
	public void setZhiliang(int zhiliang) {
		this.zhiliang = zhiliang;
	}
}
