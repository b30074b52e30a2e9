/*
 * Mutable holder for ten string fields behind getters and setters, with no checks, defaults or
 * constructor logic; unset fields read as null.
 */
package com.lordedor.zizhen;

public class ZhengZhuang {
	/**
	 * Stored as text; unlike JiBing.id, nothing in this class parses it, so any string is
	 * accepted.
	 */
	private String id;//#号
	private String askid;
	private String jibing;
	private String explain;
	private String keywords;
	private String xiyi;
	/**
	 * zhun and buzhun also appear, under the same names, in BianZheng and ZhenDuanJieGuoBean.
	 */
	private String zhun;
	private String buzhun;
	private String pic;
	private String canyu;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAskid() {
		return askid;
	}
	public void setAskid(String askid) {
		this.askid = askid;
	}
	public String getJibing() {
		return jibing;
	}
	public void setJibing(String jibing) {
		this.jibing = jibing;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getXiyi() {
		return xiyi;
	}
	public void setXiyi(String xiyi) {
		this.xiyi = xiyi;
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
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getCanyu() {
		return canyu;
	}
	public void setCanyu(String canyu) {
		this.canyu = canyu;
	}
	@Override
	public String toString() {
		// Prints all ten fields but under the label ZiZhenItem rather than the class name, which
		// matters when searching logs for this type.
		return "ZiZhenItem [id=" + id + ", askid=" + askid + ", jibing="
				+ jibing + ", explain=" + explain + ", keywords=" + keywords
				+ ", xiyi=" + xiyi + ", zhun=" + zhun + ", buzhun=" + buzhun
				+ ", pic=" + pic + ", canyu=" + canyu + "]";
	}
	
}
