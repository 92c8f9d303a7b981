/*
 * Closes the CityList activity on a click, using the open_main/close_next transition that the back
 * key also uses.
 */
package com.solmeria.city;

import android.view.View;

import com.pelvarex.R;

class CloseClickListener implements View.OnClickListener
{

	final CityList activity;

	CloseClickListener(CityList citylist)
	{
		super();
		this.activity = citylist;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
		this.activity.overridePendingTransition(R.anim.open_main,
				R.anim.close_next);
	}
}
