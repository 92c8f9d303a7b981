/*
 * Item clicks on the list it is attached to run no code; only the ImageListActivity reference is
 * stored.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that keeps a reference to its ImageListActivity.
 */
class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	final ImageListActivity imageList;

	EmptyItemClickListener(ImageListActivity imageList) {
		this.imageList=imageList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
}
