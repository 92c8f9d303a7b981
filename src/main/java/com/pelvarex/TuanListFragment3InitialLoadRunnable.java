/*
 * Runnable that fills TuanListFragment3.items with the first deal page, using the owner's userId,
 * version, pageSize and sortType. It then posts one empty message to owner.handler.
 */
package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DealRecord;

/**
 * Loads the first page only when items is empty. It uses request type "0" with id "0".
 */
class TuanListFragment3InitialLoadRunnable implements Runnable {
	final  TuanListFragment3 owner;
	
	TuanListFragment3InitialLoadRunnable(TuanListFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		 try {
			// Entries already present in items skip the request, so a retry after a successful
			// load adds no duplicates.
			if (null == owner.items || owner.items.size() <= 0) {
				  List tempList = (ArrayList) ApiResponseParser.getTuanList(owner.userId, owner.version, "0", "0", String.valueOf(owner.pageSize), owner.sortType, owner.context );
				 
				 if(null!= tempList && tempList.size()>0) {
					 for(int i=tempList.size()-1; i>=0; i--) {
						 // Adding at the head from last to first keeps the response order.
						 owner.items.addFirst((DealRecord) tempList.get(i));
					 }
				 }
			}

		} catch (JSONException e) {
			// After a parse failure items stays as it was before the call.
			e.printStackTrace();
		}

		// A message is sent even after an error, so the handler always runs.
		Message msg = owner.handler.obtainMessage();
		owner.handler.sendMessage(msg);
	}

}
