/*
 * Holds one reminder row in a mutable, Serializable form that can be passed between screens as an
 * extra. Apart from the int id, every field is text, including the flags and the time values.
 */
package com.lordedor.clockphonelady.ultimate.domain;

import java.io.Serializable;

/**
 * One custom reminder of the defineRemind table; alarmSwitch is "1" or "0".
 */
public class UserAlarmInfo implements Serializable {

	/**
	 * A fixed version number keeps a serialized reminder readable after rebuilds, as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The row key. As an int it defaults to 0 for a reminder not yet read from a row.
	 */
	private int id;
	private String lable;
	private String time;
	private String date;
	/**
	 * repeat, mode, ringing and shake are held as text exactly as stored; this class checks none
	 * of them.
	 */
	private String repeat;
	private String mode;
	private String ringing;
	/**
	 * alarmID is kept apart from id, and as a String it is compared with equals.
	 */
	private String alarmID;
	private String shake;
	/**
	 * A text flag, so the test is "1".equals(...), which also gives false safely when the value is
	 * null.
	 */
	private String alarmSwitch;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLable() {
		return lable;
	}
	public void setLable(String lable) {
		this.lable = lable;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getRinging() {
		return ringing;
	}
	public void setRinging(String ringing) {
		this.ringing = ringing;
	}
	public String getAlarmID() {
		return alarmID;
	}
	public void setAlarmID(String alarmID) {
		this.alarmID = alarmID;
	}
	public String getShake() {
		return shake;
	}
	public void setShake(String shake) {
		this.shake = shake;
	}
	public String getAlarmSwitch() {
		return alarmSwitch;
	}
	public void setAlarmSwitch(String alarmSwitch) {
		this.alarmSwitch = alarmSwitch;
	}
}
