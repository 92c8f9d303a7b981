/*
 * Item click listener on newSearchActivity's hot keyword list.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.HotKeyItem;

/**
 * A tapped hot keyword is searched.
 */
class SearchSuggestionItemClickListener implements AdapterView.OnItemClickListener {
	final newSearchActivity activity;

	SearchSuggestionItemClickListener(newSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's HotKeyItem is fetched from hotKeyAdapter at the same position, so this
		// listener must sit on the list that this adapter feeds.
		activity.search(((HotKeyItem) activity.hotKeyAdapter.getItem(position)).getKeyword());
	}
}
