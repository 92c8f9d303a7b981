/*
 * Worker-thread job with two modes, chosen by which constructor built it. For a
 * MessageListFragment it fills an empty message list with the first page. For a
 * ProductListFragment it rebuilds the liked-product list from the current top ids, refetching only
 * when those ids changed or nothing is shown. It writes straight into the fragment's fields. Both
 * modes end by posting an empty Message to the fragment's handler, even after a JSONException, so
 * the main thread can hide its loader and read the results.
 */
package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.MbItem;
import com.solmeria.model.ProdSelectItem;
import com.solmeria.model.ProductItem;

class InitialLoadRunnable implements Runnable {

	/**
	 * Set only by the first constructor; null when the runnable serves a ProductListFragment.
	 */
	final MessageListFragment controller;

	/**
	 * Non-null switches run() to product mode; the message-list fields are then never touched.
	 */
	final ProductListFragment owner;

	InitialLoadRunnable(MessageListFragment controller) {
		this.controller = controller;
		this.owner = null;
	}

	InitialLoadRunnable(ProductListFragment productListFragment) {
		this.controller = null;
		this.owner = productListFragment;
	}

	@Override
	public void run() {
		// owner is tested first because controller is null in product mode and the code below
		// dereferences it.
		if (owner != null) {
			loadLikedProducts();
			return;
		}
		List tempList;
		try {

			// A request is made only while the list is empty, so a rerun after items have arrived
			// just re-sends the completion message.
			if (controller.messages == null || controller.messages.size() <= 0) {
				tempList = (ArrayList) ApiResponseParser
						.getAlbumsByType(controller.userId, controller.version,
								"0", "1",
								String.valueOf(controller.pageSize), "1",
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

		// Sent whether or not parsing succeeded; ListUpdateHandler treats an empty list as the
		// error case.
		Message completeMsg = controller.handler.obtainMessage();
		controller.handler.sendMessage(completeMsg);

	}

    /**
     * Fetches the first page of liked products on a pool thread and always ends by messaging
     * listHandler, which decides what to show.
     */
    private void loadLikedProducts() {
        try {
            try {
                // This pause runs before listHandler is used.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // idBuilder is recreated so codes from an earlier run do not pile up.
            owner.loadTopIds();
            owner.idBuilder = new StringBuilder();
            // With no top ids, nothing below runs and listItems stays as it was, but listHandler
            // is still messaged.
            if (owner.topIds != null && owner.topIds.size() > 0) {
                // topCursor takes the first id and bottomCursor the last. Every code is followed
                // by a comma, so codes A and B build "A,B,".
                owner.topCursor = ((ProdSelectItem) owner.topIds.get(0)).getId();
                for (int i = 0; i < owner.topIds.size(); i++) {
                    if (i == owner.topIds.size() - 1)
                        owner.bottomCursor = ((ProdSelectItem) owner.topIds.get(i)).getId();
                    owner.idBuilder
                            .append(((ProdSelectItem) owner.topIds.get(i)).getCode())
                            .append(",");
                }

                // These are this run's ids in topIds order, compared against the ids of the last
                // fetch.
                List tempId = new ArrayList();
                for (int i = 0; i < owner.topIds.size(); i++) {
                    tempId.add(((ProdSelectItem) owner.topIds.get(i)).getId());
                }
                // The request is skipped only when items are already shown and sameIds matches; an
                // empty listItems forces a fetch even with unchanged ids.
                if (owner.listItems != null && owner.listItems.size() > 0
                        && ProductListFragment.sameIds(tempId, owner.lastIdList)) {
                    //ID未更改返回
                } else {//ID更改获取新列表数据
                    // lastIdList is updated before the request. If parsing then fails, listItems
                    // has already been cleared, so the next run fetches again despite matching
                    // ids.
                    owner.lastIdList.clear();
                    for (int i = 0; i < owner.topIds.size(); i++) {
                        owner.lastIdList.add(((ProdSelectItem) owner.topIds.get(i)).getId());
                    }
                    if (owner.listItems != null && owner.listItems.size() > 0) {
                        owner.listItems.clear();
                    }
                    // The comma-joined codes in idBuilder are sent, not the ids.
                    List topItems = (ArrayList) ApiResponseParser.getProductInfoByIdList(owner.userId,
                            owner.version, owner.idBuilder.toString(), owner.context);
                    if (topItems != null && topItems.size() > 0) {
                        // Backward addFirst keeps the parser's order at the front.
                        for (int i = topItems.size() - 1; i >= 0; i--) {
                            owner.listItems.addFirst((ProductItem) topItems.get(i));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a caught exception, so listHandler always hears back.
        Message msg = owner.listHandler.obtainMessage();
        owner.listHandler.sendMessage(msg);
    }
}
