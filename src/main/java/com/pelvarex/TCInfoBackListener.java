/*
 * Finishes the info screen and applies the open_main/close_next transition through newTCInfo's
 * static appContext, which must be an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class TCInfoBackListener implements View.OnClickListener {

	final newTCInfo owner;
	
	TCInfoBackListener(newTCInfo newTCInfo){
		this.owner = newTCInfo;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
		((Activity)newTCInfo.appContext).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

}
