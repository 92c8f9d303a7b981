/*
 * Item click listener on newSearchActivity's history list.
 */
package com.pelvarex;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A tapped history keyword is searched again.
 */
class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final newSearchActivity activity;

	SearchHistoryItemClickListener(newSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes historyList directly, so the rows shown must be historyList in the same
		// order. Each row is a Map whose "keyword" value is searched.
		activity.search((String) ((Map) activity.historyList.get(position)).get("keyword"));
	}
}
