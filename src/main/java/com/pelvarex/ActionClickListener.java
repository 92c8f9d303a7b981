/*
 * Forwards a click to the owning TopicListFragment's refreshData, which shows the loading view and
 * reloads the first page.
 */
package com.pelvarex;

import android.view.View;

/**
 * on error retry click
 * 
 */
class ActionClickListener implements View.OnClickListener {
	
	TopicListFragment owner;
	
	ActionClickListener(TopicListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.refreshData();
	}

}
