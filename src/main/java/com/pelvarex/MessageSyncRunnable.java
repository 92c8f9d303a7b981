/*
 * Worker-thread job that reloads a PrizeListFragment's prizes from getLotEventList, keeping the
 * received order. It then posts an empty Message to resultHandler, even after a JSONException.
 */
package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.PrizeItem;

class MessageSyncRunnable implements Runnable {

	final PrizeListFragment controller;

	MessageSyncRunnable(PrizeListFragment controller_) {
		this.controller = controller_;
	}

	@Override
	public void run() {
		List tempList;
		try {
			// Clearing first means the emptiness test below passes on every run, so each run
			// refetches the first page.
			if (controller.prizes != null) {
				controller.prizes.clear();
			}

			if (controller.prizes == null || controller.prizes.size() <= 0) {
				tempList = (ArrayList) ApiResponseParser
						.getLotEventList(controller.userId,
								controller.version, "0", "0", String
										.valueOf(controller.pageSize),
								controller.context);

				// If prizes is null, the fetch still happens but its result is dropped.
				if (controller.prizes != null && tempList != null && tempList.size() > 0) {
					for (int i = tempList.size() - 1; i >= 0; i--) {
						controller.prizes.addFirst((PrizeItem) tempList.get(i));
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message completeMsg = controller.resultHandler.obtainMessage();
		controller.resultHandler.sendMessage(completeMsg);

	}

}
