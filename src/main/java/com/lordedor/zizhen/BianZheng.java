/*
 * Plain mutable holder for thirteen string fields, each behind a matching getter and setter with
 * no checks or conversion. Nothing is set at construction, so every field reads as null until its
 * setter runs, and any string, empty or null, is stored as passed. ZhenDuanJieGuoBean carries the
 * same fields except xuewei and panduan.
 */
package com.lordedor.zizhen;

public class BianZheng {
	private String bingzheng;
	private String bianzheng;
	private String zhenghou;
	private String zhifa;
	private String mingcheng;
	private String peifang;
	private String xuewei;
	private String shoufa;
	private String liaofa;
	private String zhun;
	private String buzhun;
	private String gengduo;
	/**
	 * Declared after the others and left out of toString, so two objects that differ only here
	 * print the same text.
	 */
	private String panduan;
	public String getPanduan() {
		return panduan;
	}
	public void setPanduan(String panduan) {
		this.panduan = panduan;
	}
	public String getBingzheng() {
		return bingzheng;
	}
	public void setBingzheng(String bingzheng) {
		this.bingzheng = bingzheng;
	}
	public String getBianzheng() {
		return bianzheng;
	}
	public void setBianzheng(String bianzheng) {
		this.bianzheng = bianzheng;
	}
	public String getZhenghou() {
		return zhenghou;
	}
	public void setZhenghou(String zhenghou) {
		this.zhenghou = zhenghou;
	}
	public String getZhifa() {
		return zhifa;
	}
	public void setZhifa(String zhifa) {
		this.zhifa = zhifa;
	}
	public String getMingcheng() {
		return mingcheng;
	}
	public void setMingcheng(String mingcheng) {
		this.mingcheng = mingcheng;
	}
	public String getPeifang() {
		return peifang;
	}
	public void setPeifang(String peifang) {
		this.peifang = peifang;
	}
	public String getXuewei() {
		return xuewei;
	}
	public void setXuewei(String xuewei) {
		this.xuewei = xuewei;
	}
	public String getShoufa() {
		return shoufa;
	}
	public void setShoufa(String shoufa) {
		this.shoufa = shoufa;
	}
	public String getLiaofa() {
		return liaofa;
	}
	public void setLiaofa(String liaofa) {
		this.liaofa = liaofa;
	}
	public String getZhun() {
		return zhun;
	}
	public void setZhun(String zhun) {
		this.zhun = zhun;
	}
	public String getBuzhun() {
		return buzhun;
	}
	public void setBuzhun(String buzhun) {
		this.buzhun = buzhun;
	}
	public String getGengduo() {
		return gengduo;
	}
	public void setGengduo(String gengduo) {
		this.gengduo = gengduo;
	}
	@Override
	public String toString() {
		// Concatenates fields in declaration order, skipping panduan; a field never set prints as
		// the literal word null instead of being dropped.
		return "BianZheng [bingzheng=" + bingzheng + ", bianzheng=" + bianzheng
				+ ", zhenghou=" + zhenghou + ", zhifa=" + zhifa
				+ ", mingcheng=" + mingcheng + ", peifang=" + peifang
				+ ", xuewei=" + xuewei + ", shoufa=" + shoufa + ", liaofa="
				+ liaofa + ", zhun=" + zhun + ", buzhun=" + buzhun
				+ ", gengduo=" + gengduo + "]";
	}
	
	
}
