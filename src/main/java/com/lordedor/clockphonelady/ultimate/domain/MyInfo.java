/*
 * Holds two counts, jihua and post, as Strings that need parsing before arithmetic.
 */
package com.lordedor.clockphonelady.ultimate.domain;

/**
 * The user's plan and post counts.
 */
public class MyInfo {

	private String jihua;
	private String post;

	public String getJihua() {
		return jihua;
	}
	public void setJihua(String jihua) {
		this.jihua = jihua;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
}
