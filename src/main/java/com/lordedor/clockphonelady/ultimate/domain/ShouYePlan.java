/*
 * Serializable pair of plan text and its count, both kept as Strings.
 */
package com.lordedor.clockphonelady.ultimate.domain;

import java.io.Serializable;

public class ShouYePlan implements Serializable{

	private static final long serialVersionUID = 2035375370775816240L;
	String jihua;
	String count ;
	
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getJihua() {
		return jihua;
	}
	public void setJihua(String jihua) {
		this.jihua = jihua;
	}
	
}
