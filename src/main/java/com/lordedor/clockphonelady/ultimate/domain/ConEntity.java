/*
 * One mutable record type is shared by several replies and by the stored account rows, so any
 * given record fills only some fields. Fields a reply does not carry stay null, and rmid stays 0.
 * FaBuActivity reads the first parsed record's rmsg as the message to show and treats rmid 1 as
 * success.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * Login, registration and content reply record filled by ParseXML; also a saved account row of the userinfo table.
 */
public class ConEntity {

	private String title;
	private String faceUrl;
	/**
	 * This is the message text shown to the user whatever the outcome, as FaBuActivity does with a
	 * Toast.
	 */
	private String rmsg;
	private String uname;
	private String username;
	private String startDate;
	private String roundnum;
	private String daynum;
	private String age;
	/**
	 * Held as a String, so any numeric comparison needs parsing first.
	 */
	private String uid;
	private String psg;
	/**
	 * Kept as given in memory; this class does no encoding of its own.
	 */
	private String password;
	/**
	 * key, value and flag are free-form strings whose meaning depends on the reply that filled
	 * them.
	 */
	private String key;
	private String value;
	private String flag;
	/**
	 * An int result code, where 1 means success to FaBuActivity. Any other value, including the
	 * default 0, is treated as not successful there.
	 */
	private int rmid;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFaceUrl() {
		return faceUrl;
	}
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public String getRmsg() {
		return rmsg;
	}
	public void setRmsg(String rmsg) {
		this.rmsg = rmsg;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getRoundnum() {
		return roundnum;
	}
	public void setRoundnum(String roundnum) {
		this.roundnum = roundnum;
	}
	public String getDaynum() {
		return daynum;
	}
	public void setDaynum(String daynum) {
		this.daynum = daynum;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setPsg(String psg) {
		this.psg = psg;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public int getRmid() {
		return rmid;
	}
	public void setRmid(int rmid) {
		this.rmid = rmid;
	}
}
