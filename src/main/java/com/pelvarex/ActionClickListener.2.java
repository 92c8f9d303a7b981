package com.pelvarex;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final TopicListFragment owner;

	ActionClickListener(TopicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Any click reruns refreshData. The clicked view is not used.
		owner.refreshData();
	}
}
