/*
 * Item-click listener for a MessageListFragmentAlt list that does nothing. It holds the fragment
 * but never reads it, so tapping a row has no effect.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListenerAlt implements AdapterView.OnItemClickListener {

	final MessageListFragmentAlt controller;

	EmptyItemClickListenerAlt(MessageListFragmentAlt controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// item clicks are ignored
	}

}
