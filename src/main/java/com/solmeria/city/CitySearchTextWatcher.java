/*
 * Sends every text change in the search field to CityListnew.filterCities as a String, refiltering
 * per keystroke. The before and after callbacks do nothing.
 */
package com.solmeria.city;

import android.text.Editable;
import android.text.TextWatcher;

class CitySearchTextWatcher implements TextWatcher {
	final CityListnew activity;

	CitySearchTextWatcher(CityListnew citylistnew) {
		activity = citylistnew;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		activity.filterCities((charsequence.toString()));
	}
}
