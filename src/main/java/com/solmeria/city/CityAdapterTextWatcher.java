/*
 * Sends every text change in the search box to CityAdapter.filter, so the list is refiltered on
 * each keystroke. The before and after callbacks do nothing.
 */
package com.solmeria.city;

import android.text.Editable;
import android.text.TextWatcher;

class CityAdapterTextWatcher implements TextWatcher {
	final CityAdapter adapter;

	CityAdapterTextWatcher(CityAdapter cityadapter) {
		adapter = cityadapter;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		adapter.filter(charsequence.toString());
	}
}
