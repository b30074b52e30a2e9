/*
 * Holds four string fields, id, canshu, tishi and daan, behind getters and setters; it has no
 * toString, so printing it shows only the class name and hash.
 */
package com.lordedor.zizhen;

public class Sub_Button {
	private String id;
	private String canshu;
	private String tishi;
	private String daan;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCanshu() {
		return canshu;
	}
	public void setCanshu(String canshu) {
		this.canshu = canshu;
	}
	public String getTishi() {
		return tishi;
	}
	public void setTishi(String tishi) {
		this.tishi = tishi;
	}
	public String getDaan() {
		return daan;
	}
	public void setDaan(String daan) {
		this.daan = daan;
	}

}
