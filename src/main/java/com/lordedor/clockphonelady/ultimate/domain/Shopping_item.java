/*
 * Holds one shopping item as five strings, price included, so the price is not parsed or checked
 * here.
 */
package com.lordedor.clockphonelady.ultimate.domain;

public class Shopping_item {
	
	private String track_iid;
	private String item_name;
	private String item_price;
	private String item_picture;
	private String item_url;

	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public String getTrack_iid() {
		return track_iid;
	}
	public void setTrack_iid(String track_iid) {
		this.track_iid = track_iid;
	}
	public String getItem_price() {
		return item_price;
	}
	public void setItem_price(String item_price) {
		this.item_price = item_price;
	}
	public String getItem_picture() {
		return item_picture;
	}
	public void setItem_picture(String item_picture) {
		this.item_picture = item_picture;
	}
	public String getItem_url() {
		return item_url;
	} 
	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}
	/**
	 * Lists the fields in a different order from their declaration, with the name last; it is used
	 * only for display or logging, not for parsing.
	 */
	@Override
	public String toString() {
		return "Shopping_item [track_iid=" + track_iid + ", item_price="
				+ item_price + ", item_picture=" + item_picture + ", item_url="
				+ item_url + ", item_name=" + item_name + "]";
	}


}
