/*
 * Menu click handler that starts the Exit activity from MainActivity and then dismisses that
 * activity's menu popup.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final MainActivity activity;

	ExitClickListener(MainActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(View view) {
		Intent exit = new Intent();
		exit.setClass(activity, Exit.class);
		activity.startActivity(exit);
		activity.menuPopup.dismiss();
	}
}
