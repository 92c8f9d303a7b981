/*
 * Reacts to location fixes. The city name minus its last character becomes the candidate. If it
 * differs from the current city, the list switches to it, reloads and saves it under cityname in
 * the city_name preferences.
 */
package com.pelvarex;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.solmeria.customerControl.ToastUtils;

class LocationUpdateListener implements com.baidu.location.BDLocationListener {

	final newTCList owner;
	
	LocationUpdateListener(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null)
		{
			owner.sortKey=location.getCity();
			Log.e("mytag", "------>city: "+owner.sortKey);
			owner.tempKey=location.getAddrStr();
			Log.e("mytag", "------>addrStr: "+owner.tempKey);
			if(owner.sortKey!=null)
			{
				// Drops the final character of the city name, so the name must be at least one
				// character long; on an empty string substring throws.
				owner.tempValue=owner.sortKey.substring(0, owner.sortKey.length()-1);
				if(!owner.tempValue.equals(owner.cityName))
				{
					ToastUtils.showToast(owner.context, owner.tempValue);
					if(owner.tempValue!=null)
					{
						owner.cityName=owner.tempValue;
						owner.cityText.setText(owner.cityName);
						// The reload runs with the new cityName already set, and the preference
						// write follows it.
						owner.loadInitialData();
						owner.getSharedPreferences("city_name", Context.MODE_PRIVATE).edit().putString("cityname",owner.tempValue).commit();
					}
				}
				// This toast is shown for every non-null city, so a city change shows the name
				// twice.
				ToastUtils.showToast(owner.context, owner.tempValue);
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}

}
