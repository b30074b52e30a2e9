/*
 * Plain bean for one record of the user's test history, filled through its setters. All eight
 * fields are strings, including id and addtime, so any numeric or time value is kept as text and
 * has to be parsed by the caller.
 */
package com.lordedor.zizhen;

/**
 * One past self-test of the user (liebiao.php).
 */
public class WoDeZiZhenBean {
	private String id;
	private String jgid;
	private String jibing;
	private String keywords;
	private String uid;
	private String bingzheng;
	private String bianzheng;
	private String addtime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJgid() {
		return jgid;
	}
	public void setJgid(String jgid) {
		this.jgid = jgid;
	}
	public String getJibing() {
		return jibing;
	}
	public void setJibing(String jibing) {
		this.jibing = jibing;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
