/*
 * Closes the owning list screen on click and plays the open_main/close_next transition through the
 * owner's context, which is cast to Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class ListBackListener implements View.OnClickListener {

	final newTCList owner;
	
	ListBackListener(newTCList list){
		this.owner = list;
	}

	@Override
	public void onClick(View arg0) {
		owner.finish();
		((Activity)owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

}
