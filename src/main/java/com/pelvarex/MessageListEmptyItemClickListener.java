/*
 * Item click listener for the MessageListFragment list. Its onItemClick body is empty, so a tapped
 * row starts no action from this class.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;

/**
 * Registered on the list so that item taps have no effect.
 */
class MessageListEmptyItemClickListener implements AdapterView.OnItemClickListener {

	final MessageListFragment controller;

	MessageListEmptyItemClickListener(MessageListFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// item clicks are ignored
	}

}
