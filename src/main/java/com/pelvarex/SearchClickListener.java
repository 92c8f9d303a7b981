/*
 * Search button of newSearchActivity. It reads searchInput at click time and passes the text,
 * which may be empty, to search.
 */
package com.pelvarex;

import android.view.View;

/**
 * The search button: searches the typed text.
 */
class SearchClickListener implements View.OnClickListener {
	final newSearchActivity activity;

	SearchClickListener(newSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search(activity.searchInput.getText().toString());
	}
}
