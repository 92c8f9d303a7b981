/*
 * Refreshes the product selection list. After a 400 ms pause it loads the first page into
 * initialItems, records the newest and oldest cursors, and joins the product IDs into one
 * comma-separated string. When nothing is displayed yet, or the page's cursors differ from
 * pendingItems, pendingItems is rebuilt and displayItems is refilled from a single
 * getProductInfoByIdList call. It ends by sending an empty message to the list's handler.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ProdSelectItem;
import com.solmeria.model.ProductItem;

import java.util.ArrayList;

import org.json.JSONException;

class ProdSelectLoader implements Runnable {
	final newProdselectList prodSelectList;

	ProdSelectLoader(newProdselectList prodselectlist) {
		this.prodSelectList = prodselectlist;
	}

	@Override
	public void run() {
		int i = 0;
		try {
			// An interrupt only logs the trace, and loading continues.
			Thread.sleep(400L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			prodSelectList.loadFirstPage();
			// Reset on each run so IDs from an earlier load are not appended again.
			prodSelectList.idBuilder = new StringBuilder();
			if (prodSelectList.initialItems != null && prodSelectList.initialItems.size() > 0) {
				prodSelectList.newerCursor = ((ProdSelectItem) prodSelectList.initialItems.get(0)).getCursor();
				for (int k = i; k < prodSelectList.initialItems.size(); k++) {
					// For cursors a, b, c the newest cursor is a and the oldest is c; with one
					// item both are the same.
					if (k == -1 + prodSelectList.initialItems.size()) {
						prodSelectList.olderCursor = ((ProdSelectItem) prodSelectList.initialItems
								.get(k)).getCursor();
					}
					StringBuilder stringbuilder = prodSelectList.idBuilder;
					// Each ID gets a trailing comma, so IDs 11 and 12 give "11,12,".
					stringbuilder.append(new StringBuilder(String.valueOf(((ProdSelectItem) prodSelectList.initialItems.get(k))
							.getProductId()))
							.append(",").toString());
				}

				ArrayList cursors = new ArrayList();
				int j = i;
				while (j < prodSelectList.initialItems.size()) {
					cursors
							.add(((ProdSelectItem) prodSelectList.initialItems.get(j))
									.getCursor());
					j++;
				}

				// Reload the displayed items only when the fetched page differs from the pending one
				if (prodSelectList.displayItems == null
						|| prodSelectList.displayItems.size() <= 0
						|| !newProdselectList.sameItems(cursors,
								prodSelectList.pendingItems)) {
					prodSelectList.pendingItems.clear();
					int i1 = i;
					while (i1 < prodSelectList.initialItems.size()) {
						prodSelectList.pendingItems
								.add(((ProdSelectItem) prodSelectList.initialItems
										.get(i1)).getCursor());
						i1++;
					}

					if (prodSelectList.displayItems != null
							&& prodSelectList.displayItems.size() > 0) {
						prodSelectList.displayItems.clear();
					}

					ArrayList orderedItems = (ArrayList) ApiResponseParser.getProductInfoByIdList(
							prodSelectList.userId, prodSelectList.version,
							prodSelectList.idBuilder.toString(), prodSelectList.context);
					if (orderedItems != null && orderedItems.size() > 0) {
						for (int j1 = i; j1 < orderedItems.size(); j1++) {
							// The items keep the page's order, newest first.
							prodSelectList.displayItems.add((ProductItem) orderedItems
									.get(j1));
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent even when the page was empty or parsing threw, so the handler is notified after
		// every run.
		Message message = prodSelectList.handler.obtainMessage();
		prodSelectList.handler.sendMessage(message);
	}
}
