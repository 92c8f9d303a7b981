/*
 * Receives location results for CityList. A non-null city name, shortened by one character,
 * becomes locatingText, which is pushed into the adapter before the list redraws.
 */
package com.solmeria.city;

import com.baidu.location.BDLocation;

/**
 * 实现属于自己的百度定位监听
 * 
 */
class CityLocationListener implements com.baidu.location.BDLocationListener {
	final CityList cityList;

	CityLocationListener(CityList paramCityList) {
		cityList = paramCityList;
	}

	public void onReceiveLocation(BDLocation paramBDLocation) {
		// paramBDLocation 返回的定位结果

		if (paramBDLocation != null) {
			cityList.currentCity = paramBDLocation.getCity(); // 得到当前城市
			// For a name of n characters, substring keeps the first n - 1; for example, 北京市
			// becomes 北京.
			if (cityList.currentCity != null) {
				// 移除最后一个字符
				cityList.locatingText = cityList.currentCity.substring(0,
						-1 + cityList.currentCity.length());
				cityList.adapter.setLocation(cityList.locatingText);
				cityList.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * POI callbacks are ignored.
	 */
	public void onReceivePoi(BDLocation paramBDLocation) {
	}
}
