/*
 * Background fetch for the search tab. When no result is held or the category list is empty, it
 * loads group data and copies categories, grid groups and band groups into the fragment. It then
 * always messages dataHandler so the UI thread reacts whether or not the fetch worked.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class SearchDataLoadTask implements Runnable {
	final SearchTabFragment fragment;
	SearchDataLoadTask(SearchTabFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			if(fragment.searchResult==null||fragment.categories.size()<=0)
			{
				fragment.searchResult=ApiResponseParser.getGroupData(fragment.userId, fragment.version, fragment.context);
				if(fragment.searchResult!=null)
				{
					fragment.categories=fragment.searchResult.getCategories();
					fragment.gridGroups=fragment.searchResult.getGridGroups();
					fragment.bandGroups=fragment.searchResult.getBandGroups();
				}
				
			}
		} catch (JSONException e) {
			// A JSON error keeps the previous lists, and the message below is still sent.
			e.printStackTrace();
		}
		Message msg=fragment.dataHandler.obtainMessage();
		fragment.dataHandler.sendMessage(msg);
	}

}
