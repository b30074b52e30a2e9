/*
 * Holds one news entry's text and color as plain fields with getters and setters.
 */
package com.lordedor.newsutil;

public class NewsBean {
	
	public void setText(String txt) {
		this.txt = txt;
	}

	private String txt;
	
	public String getText() {
		return txt;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	private int color;
}
