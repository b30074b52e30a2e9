/*
 * Holds one community category record as mutable strings, filled through setters. One instance
 * carries either the fourteen latest lines or a header, so a reader uses only the fields its
 * source filled. Every other field stays null. The class is Serializable, so an instance can be
 * put in an Intent or a Bundle as an extra.
 */
package com.lordedor.clockphonelady.ultimate.domain;

import java.io.Serializable;

/**
 * Community category record: the latest line of each of the fourteen lists, or one category header.
 */
public class GuiMiLeiInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after the class is rebuilt, as
	 * long as its fields stay compatible. Changing a field type without changing this number
	 * breaks reading older copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * list1 to list14 are separate fields, not an array, so each one has its own getter and
	 * setter. A loop over them has to call the fourteen accessors one by one.
	 */
	private String list1;
	private String list2;
	private String list3;
	private String list4;
	private String list5;
	private String list6;
	private String list7;
	private String list8;
	private String list9;
	private String list10;
	private String list11;
	private String list12;
	private String list13;
	private String list14;
	/**
	 * user, count, cover, pubdate and msg are stored exactly as received. count and pubdate are
	 * Strings, so arithmetic or date comparison needs parsing first, and a value that is not
	 * numeric then throws.
	 */
	private String user;
	private String count;
	private String cover;
	private String pubdate;
	private String msg;

	public String getList1() {
		return list1;
	}
	public void setList1(String list1) {
		this.list1 = list1;
	}
	public String getList2() {
		return list2;
	}
	public void setList2(String list2) {
		this.list2 = list2;
	}
	public String getList3() {
		return list3;
	}
	public void setList3(String list3) {
		this.list3 = list3;
	}
	public String getList4() {
		return list4;
	}
	public void setList4(String list4) {
		this.list4 = list4;
	}
	public String getList5() {
		return list5;
	}
	public void setList5(String list5) {
		this.list5 = list5;
	}
	public String getList6() {
		return list6;
	}
	public void setList6(String list6) {
		this.list6 = list6;
	}
	public String getList7() {
		return list7;
	}
	public void setList7(String list7) {
		this.list7 = list7;
	}
	public String getList8() {
		return list8;
	}
	public void setList8(String list8) {
		this.list8 = list8;
	}
	public String getList9() {
		return list9;
	}
	public void setList9(String list9) {
		this.list9 = list9;
	}
	public String getList10() {
		return list10;
	}
	public void setList10(String list10) {
		this.list10 = list10;
	}
	public String getList11() {
		return list11;
	}
	public void setList11(String list11) {
		this.list11 = list11;
	}
	public String getList12() {
		return list12;
	}
	public void setList12(String list12) {
		this.list12 = list12;
	}
	public String getList13() {
		return list13;
	}
	public void setList13(String list13) {
		this.list13 = list13;
	}
	public String getList14() {
		return list14;
	}
	public void setList14(String list14) {
		this.list14 = list14;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getPubdate() {
		return pubdate;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
