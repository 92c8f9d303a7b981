/*
 * Stand-in for Baidu location's com.baidu.location.BDLocation: a located city, named as Baidu
 * names it (with its "市" suffix, which the callers strip).
 */
package com.baidu.location;

public class BDLocation {
	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Gives only the city; Baidu's getAddrStr gives the full street address.
	 */
	public String getAddrStr() {
		return city;
	}
}
