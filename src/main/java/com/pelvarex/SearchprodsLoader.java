/*
 * Runnable behind the first page load of Searchprods.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

/**
 * Loads the first page of results for the keyword shown on the screen, then always posts one
 * message to listHandler, even after a JSONException.
 */
class SearchprodsLoader implements Runnable {
	final Searchprods searchprods;

	SearchprodsLoader(Searchprods searchprods) {
		this.searchprods = searchprods;
	}

	@Override
	public void run() {
		try {
			// The keyword is read from keywordView when this runs. It is passed with "1", "0" and
			// pageSize as text, for example "20".
			searchprods.products = ApiResponseParser.getFavoriteProducts(searchprods.keywordView.getText().toString(), "1", "0",
					String.valueOf(searchprods.pageSize), searchprods.context);
		} catch (JSONException e) {
			// After a JSONException, products keeps its earlier value.
			e.printStackTrace();
		}
		Message msg = searchprods.listHandler.obtainMessage();
		searchprods.listHandler.sendMessage(msg);
	}
}
