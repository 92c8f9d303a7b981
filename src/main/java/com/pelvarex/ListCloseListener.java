/*
 * Closes the owning list screen on click, with the same open_main/close_next transition applied
 * through the owner's context cast to Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.view.View;

class ListCloseListener implements View.OnClickListener {

	final newTCList owner;
	
	ListCloseListener(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.finish();
		((Activity)owner.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

}
