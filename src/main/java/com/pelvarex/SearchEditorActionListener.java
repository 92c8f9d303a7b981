/*
 * Editor action listener on newSearchActivity's search box that hides the soft keyboard before
 * searching.
 */
package com.pelvarex;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's search key: hides the keyboard and searches the typed text.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final newSearchActivity activity;

	SearchEditorActionListener(newSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
		activity.search(activity.searchInput.getText().toString());
		// Returning true marks the action as consumed, so the editor's default action does not
		// also run.
		return true;
	}
}
