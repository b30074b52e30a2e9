/*
 * Holds one plan record as plain string fields with getters and setters, and is Serializable so it
 * can be passed whole, for example in an Intent or a Bundle. It has no logic of its own; every
 * value, even counts and day numbers, is kept as a String.
 */
package com.lordedor.clockphonelady.ultimate.domain;

import java.io.Serializable;

public class AllPlanInfo implements Serializable{

	/**
	 * These fields have no access modifier, so other classes in this package can read and write
	 * them directly, bypassing the setters.
	 */
	String id; 
	/**
	 * The count is a String, so any arithmetic on it needs Integer.parseInt and can throw
	 * NumberFormatException on bad or empty text.
	 */
	String count ;
	String  plan_index;
	String mubiao ;
	String uid ;
	String username; 
	String pubdate ;
	String gensui; 
	String shijian ; 
	String cover ;
	String lehotitle ;
	String description ;
	/**
	 * Also a String; a caller that needs a number must parse it.
	 */
	String tianshu;
	String zuofa; 
	/**
	 * Serialized copies only deserialize against a class with this same value, so changing it
	 * makes older serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -4488099984657907090L;
	
	
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTianshu() {
		return tianshu;
	}

	public void setTianshu(String tianshu) {
		this.tianshu = tianshu;
	}

	public String getZuofa() {
		return zuofa;
	}

	public void setZuofa(String zuofa) {
		this.zuofa = zuofa;
	}

	public String getLehotitle() {
		return lehotitle;
	}

	public void setLehotitle(String lehotitle) {
		this.lehotitle = lehotitle;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getShijian() {
		return shijian;
	}

	public void setShijian(String shijian) {
		this.shijian = shijian;
	}

	public String getGensui() {
		return gensui;
	}

	public void setGensui(String gensui) {
		this.gensui = gensui;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMubiao() {
		return mubiao;
	}

	public void setMubiao(String mubiao) {
		this.mubiao = mubiao;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlan_index() {
		return plan_index;
	}

	public void setPlan_index(String plan_index) {
		this.plan_index = plan_index;
	}


}
