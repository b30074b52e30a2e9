/*
 * Wraps one string, panduan, in a getter and setter, with a toString that prints it.
 */
package com.lordedor.zizhen;

public class PanDuan {
	private String panduan;

	public String getPanduan() {
		return panduan;
	}

	public void setPanduan(String panduan) {
		this.panduan = panduan;
	}

	@Override
	public String toString() {
		return "PanDuan [panduan=" + panduan + "]";
	}
	
	
}
