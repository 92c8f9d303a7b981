/*
 * Runnable that loads the first deal page into TuanListFragment4.items when that list is empty,
 * using the owner's userId, version, pageSize and sortType. It then sends one empty message to
 * owner.listHandler.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DealRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Fetches the first page ("0" cursor) and inserts it at the head, keeping server order through the
 * reverse addFirst walk.
 */
class TuanListFragment4InitialLoadTask implements Runnable {
	final TuanListFragment4 owner;

	TuanListFragment4InitialLoadTask(TuanListFragment4 local) {
		this.owner = local;
	}

	public void run() {
		try {
			// A list that already holds entries skips the request, so rerunning the task sends
			// only the message.
			if ((this.owner.items == null) || (this.owner.items.size() <= 0)) {
				List initialItems = (ArrayList) ApiResponseParser
						.getTuanList(this.owner.userId, this.owner.version,
								"0", "0", String.valueOf(this.owner.pageSize),
								this.owner.sortType, this.owner.context);
				if ((initialItems != null) && (initialItems.size() > 0)) {
					// For a reply [A, B, C] the loop adds C, then B, then A, each at the head,
					// leaving items as A, B, C.
					for (int i = initialItems.size() - 1; i >= 0; --i) {
						this.owner.items.addFirst((DealRecord) initialItems
								.get(i));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The message is sent even after a JSONException, so the UI always leaves the loading
		// state. An empty list shows the error view.
		Message msg = this.owner.listHandler.obtainMessage();
		this.owner.listHandler.sendMessage(msg);
	}
}
