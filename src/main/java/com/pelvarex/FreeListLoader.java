/*
 * Background task for newFreeList's first load. It fetches entries only when items is empty,
 * asking ApiResponseParser.getShopInfoList for pageSize entries with the fixed arguments "0" and
 * "1". It always posts a message to the list's handler at the end, even after a JSON failure.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DetailRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class FreeListLoader implements Runnable {
	final newFreeList list;

	FreeListLoader(newFreeList freeList) {
		list = freeList;
	}

	@Override
	public void run() {
		try {
			if (list.items == null || list.items.size() <= 0) {
				List reviews = (ArrayList) ApiResponseParser.getShopInfoList(list.userId,
						list.appVersion, "0", "1",
						String.valueOf(list.pageSize), list.context);

				if (reviews != null && reviews.size() > 0) {
					// Walking the results backwards while adding each to the front keeps the
					// server's order: for A, B, C it adds C, then B, then A, leaving A, B, C.
					for (int i = reviews.size() - 1; i >= 0; i--) {
						list.items.addFirst((DetailRecord) reviews.get(i));
					}
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		// The message is sent even when nothing was loaded, so the handler runs after every pass.
		Message message = list.handler.obtainMessage();
		list.handler.sendMessage(message);
	}
}
