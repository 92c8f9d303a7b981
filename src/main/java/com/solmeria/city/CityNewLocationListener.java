/*
 * Receives location results for CityListnew. A non-null city name, shortened by one character, is
 * stored as locatingText and shown directly in locationTextView.
 */
package com.solmeria.city;

import com.baidu.location.BDLocation;

/**
 * 实现属于自己的百度定位监听
 */

class CityNewLocationListener implements com.baidu.location.BDLocationListener {
	final CityListnew cityListNew;

	CityNewLocationListener(CityListnew citylistnew) {
		cityListNew = citylistnew;
	}

	public void onReceiveLocation(BDLocation paramBDLocation) {
		// paramBDLocation 返回的定位结果

		if (paramBDLocation != null) {
			cityListNew.currentCity = paramBDLocation.getCity(); // 得到当前城市
			if (cityListNew.currentCity != null) {
				// 移除最后一个字符
				cityListNew.locatingText = cityListNew.currentCity.substring(0,-1 + cityListNew.currentCity.length());
				// The confirm click returns this same locatingText once it no longer equals the
				// placeholder.
				cityListNew.locationTextView.setText(cityListNew.locatingText);
			}
		}
	}

	public void onReceivePoi(BDLocation paramBDLocation) {
	}
}
