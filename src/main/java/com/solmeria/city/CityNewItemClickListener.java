/*
 * Item click handler for the city list. It saves the tapped city's name to the "city_name"
 * preferences, reads it back, and returns it to the calling screen. It then closes this screen
 * with the back transition.
 */
package com.solmeria.city;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.pelvarex.R;

class CityNewItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CityListnew activity;

	CityNewItemClickListener(CityListnew citylistnew) {
		activity = citylistnew;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Position indexes the list's adapter directly, so the item at i must be a City.
		City citynew = (City) activity.listView.getAdapter().getItem(
				i);
		// The tapped name is saved under "cityname" in "city_name", the same key the confirm
		// button writes.
		android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("city_name", Context.MODE_PRIVATE).edit();
		editor.putString("cityname", citynew.getName());
		// commit stores the value before the read below.
		editor.commit();
		// The same preferences file is opened again to read the name just written.
		SharedPreferences sharedpreferences = activity.getSharedPreferences("city_name", Context.MODE_PRIVATE);
		
		//单击哪个item,定位所在的城市就返回哪个城市,而不是系统定位所在的城市
		String temp;
		if (sharedpreferences.getString("cityname", "") == "") {
			
			temp = activity.locatingText;
		} else {
			
			temp = sharedpreferences.getString("cityname", "");
		}
		Intent intent = new Intent();
		intent.putExtra("cityname", temp);
		// Result code 1 with the "cityname" extra is what the calling activity reads back.
		activity.setResult(1, intent);
		activity.finish();
		// open_main and close_next play as this screen closes.
		activity.overridePendingTransition(R.anim.open_main,
				R.anim.close_next);
	}
}
