/*
 * Stand-in for Baidu location's com.baidu.location.BDLocationListener (obfuscated
 * com.baidu.location.c): receives the located position.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
