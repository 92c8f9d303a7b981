/*
 * Click handler that reloads the list from the start through the owner's loadInitialData.
 */
package com.pelvarex;

import android.view.View;

class ListRefreshListener implements View.OnClickListener {

	final newTCList owner;
	
	ListRefreshListener(newTCList list){
		this.owner = list;
	}
	
	@Override
	public void onClick(View v) {
		owner.loadInitialData();
	}

}
