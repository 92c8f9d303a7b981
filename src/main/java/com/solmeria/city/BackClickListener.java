/*
 * Finishes the city list activity on click and replaces its exit animation with the open_main and
 * close_next transitions.
 */
package com.solmeria.city;

import android.view.View;

import com.pelvarex.R;

class BackClickListener implements android.view.View.OnClickListener {
	final CityListnew activity;

	BackClickListener(CityListnew citylistnew) {
		activity = citylistnew;
	}

	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.open_main,
				R.anim.close_next);
	}
}
