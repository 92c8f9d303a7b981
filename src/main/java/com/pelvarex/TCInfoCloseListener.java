/*
 * Closes the info screen on click, then sets the open_main/close_next transition via the static
 * appContext of newTCInfo, cast to Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class TCInfoCloseListener implements View.OnClickListener {

	final newTCInfo owner;
	
	TCInfoCloseListener(newTCInfo newTCInfo){
		this.owner = newTCInfo;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
		((Activity)newTCInfo.appContext).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

}
