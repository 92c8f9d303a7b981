/*
 * Handles a tap on a CityList row. It saves the row's city name in private preferences, picks what
 * to return to the caller from the adapter's view type for that row, and closes the screen with
 * the shared exit animation.
 */
package com.solmeria.city;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.pelvarex.R;

class CityItemClickListener implements AdapterView.OnItemClickListener
{

	final CityList activity;

	CityItemClickListener(CityList citylist)
	{
		super();
		this.activity = citylist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		City city = (City) activity.cityListView.getAdapter().getItem(position);
		// commit writes synchronously, so the read just below already sees the saved name.
		activity.getSharedPreferences("city_name", Activity.MODE_PRIVATE).edit()
				.putString("cityname", city.getName()).commit();
		SharedPreferences sp = activity.getSharedPreferences("city_name", Activity.MODE_PRIVATE);
		String strCity = sp.getString("cityname", "") == "" ? activity.locatingText
		        : sp.getString("cityname", "");
		Intent intent;
		int itemType = activity.cityListView.getAdapter().getItemViewType(position);
		switch (itemType)
		{
		case 0:
		default:
			intent = new Intent();
			intent.putExtra("cityname", strCity);
			activity.setResult(1, intent);
			break;
		// While locatingText still holds its initial placeholder, control falls through to case 2
		// and the activity finishes without setting any result.
		case 1:
		    if (!activity.locatingText.equals("正在定位所在位置..")) {
				intent = new Intent();
				intent.putExtra("cityname",activity.locatingText);
				activity.setResult(1, intent);
				break;
			}
		case 2:
			break;
		} 

		activity.finish();
		activity.overridePendingTransition(R.anim.open_main,
				R.anim.close_next);

	}
}
