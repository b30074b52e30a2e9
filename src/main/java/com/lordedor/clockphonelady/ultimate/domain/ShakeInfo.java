/*
 * Holds one page's url and title as mutable strings. Both stay null until set.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * One page offered by the shake screen.
 */
public class ShakeInfo {

	private String url;
	private String title;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
