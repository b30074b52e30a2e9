package com.baidu.location;

/**
 * Stand-in for Baidu's location options: holds the address type the app asks for.
 */
public class LocationClientOption {

	private String addrType;

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
