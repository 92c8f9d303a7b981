/*
 * Worker-thread job that fills an empty MessageListFragmentAlt message list with the first page
 * from getAlbumsByType. It prepends in reverse so the received order is kept. Afterwards it posts
 * an empty Message to the fragment's handler, even after a JSONException.
 */
package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.MbItem;

class InitialLoadRunnableAlt implements Runnable {

	final MessageListFragmentAlt controller;

	InitialLoadRunnableAlt(MessageListFragmentAlt controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		List tempList;
		try {

			// When messages already holds items, no request is made and only the completion
			// message goes out.
			if (controller.messages == null || controller.messages.size() <= 0) {
				tempList = (ArrayList) ApiResponseParser
						.getAlbumsByType(controller.userId, controller.version,
								"0", "1",
								String.valueOf(controller.pageSize), "0",
								controller.context);

				if (tempList != null && tempList.size() > 0) {
					for (int i = tempList.size() - 1; i >= 0; i--) {
						controller.messages.addFirst((MbItem) tempList.get(i));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message completeMsg = controller.handler.obtainMessage();
		controller.handler.sendMessage(completeMsg);

	}
}
