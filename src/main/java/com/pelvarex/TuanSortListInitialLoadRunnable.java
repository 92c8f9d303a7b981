/*
 * Runnable that loads the first deal page for TuanSortListFragment into activity.tuanList. It uses
 * the fragment's userId, version, pageSize and sortType, with "0" for the two middle arguments.
 */
package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DealRecord;

/**
 * Background job for the first page. It always ends by messaging the fragment's handler, even
 * after a parse error.
 */
class TuanSortListInitialLoadRunnable implements Runnable {
	
	TuanSortListFragment activity;
	public TuanSortListInitialLoadRunnable(TuanSortListFragment activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			
			// Fetches only into an empty list, so a retry after a successful load does not add
			// duplicates.
			if(activity.tuanList == null || activity.tuanList.size()<=0)
			{
			// For a reply [A, B, C] the loop adds C, then B, then A at the head, so tuanList
			// begins A, B, C.
			List list = (ArrayList) ApiResponseParser.getTuanList(activity.userId, activity.version, "0", "0", String.valueOf(activity.pageSize),activity.sortType, activity.context);
			if(list != null && list.size()>0){
				// addFirst from the back keeps the server's order at the head of the list.
				for (int i = list.size()-1; i >= 0; i--) {					
					activity.tuanList.addFirst((DealRecord) list.get(i));
				}
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The message is empty, so the result reaches the handler side only through the fragment's
		// tuanList.
		Message msg = activity.handler.obtainMessage();
		activity.handler.sendMessage(msg);
	}
}
