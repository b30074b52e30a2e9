package com.baidu.location;

/**
 * Stand-in for Baidu's location result: the city that was located, or null.
 */
public class BDLocation {

	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
