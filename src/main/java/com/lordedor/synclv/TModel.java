/*
 * Plain mutable record filled by the Snippet parsers and read by TimeListViewActivity; each setter
 * stores the given value unchanged, and the fields are public as well.
 */
package com.lordedor.synclv;

/***
 * 
 * 持放时间的model类 
 *
 */
public class TModel {
	public String time_title;
	public String time_url;
	public String time_id;
	public String time_sub;
	/**
	 * Until setIsUrl is called this is 0, the Java default; only getPhyList and getCenterPic set
	 * it.
	 */
	public int is_url;//是0还是1 用于判读是否右跳转
	public String next_url;//跳转URL
	

	public String getTitle() {
		return time_title;
	}

	public void setTitle(String time_title) {
		this.time_title = time_title;
	}
	
	public String getUrl() {
		return time_url;
	}

	public void setUrl(String time_url) {
		this.time_url = time_url;
	}
	
	public String getId() {
		return time_id;
	}

	public void setId(String time_id) {
		this.time_id = time_id;
	}
	
	public String getSub() {
		return time_sub;
	}

	public void setSub(String time_sub) {
		this.time_sub = time_sub;
	}
	
	public int getIsUrl() {
		return is_url;
	}

	public void setIsUrl(int is_url) {
		this.is_url = is_url;
	}
	
	public String getNextUrl() {
		return next_url;
	}

	public void setNextUrl(String next_url) {
		this.next_url = next_url;
	}
}
