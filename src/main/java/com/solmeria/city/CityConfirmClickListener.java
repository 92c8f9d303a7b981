/*
 * On click, returns the located city to the caller with result code 1 and stores it under cityname
 * in the city_name preferences. It then closes the screen with the custom transition.
 */
package com.solmeria.city;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvarex.R;

class CityConfirmClickListener implements android.view.View.OnClickListener {
	final CityListnew activity;

	CityConfirmClickListener(CityListnew citylistnew) {
		activity = citylistnew;
	}

	public void onClick(View view) {
		// The click is ignored while the text still equals the locating placeholder, so that
		// placeholder is not returned or saved.
		if (!activity.locatingText.equals("正在定位所在位置..")) {
			Intent intent = new Intent();
			intent.putExtra("cityname", activity.locatingText);
			activity.setResult(1, intent);
			android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("city_name", Context.MODE_PRIVATE).edit();
			editor.putString("cityname", activity.locatingText);
			editor.commit();
			activity.finish();
			activity.overridePendingTransition(R.anim.open_main,
					R.anim.close_next);
		}
	}
}
