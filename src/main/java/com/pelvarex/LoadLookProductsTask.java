/*
 * Job that reloads the Lookproducts product list: it clears the old list, sleeps two seconds and
 * fetches shop records for the stored ids. It then sends an empty message to dataHandler, which is
 * sent even if a JSONException was caught.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class LoadLookProductsTask implements Runnable{
	final Lookproducts lookProducts;

	LoadLookProductsTask(Lookproducts lookProducts) {
		this.lookProducts = lookProducts;
	}

	public void run() {
		try {
			if (lookProducts.products != null) {
				lookProducts.products.clear();
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			lookProducts.products = ApiResponseParser
					.getShopRecords(lookProducts.ids.toString(),
							lookProducts.context);
			if (lookProducts.products != null
					&& lookProducts.products.size() > 0) {
				// xolcnt is raised once per fetched record, so 5 records add 5 to whatever it
				// already held.
				for (int i = lookProducts.products.size() - 1; i >= 0; i--) {
					lookProducts.xolcnt++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = lookProducts.dataHandler.obtainMessage();
		lookProducts.dataHandler.sendMessage(msg);
	}
}
