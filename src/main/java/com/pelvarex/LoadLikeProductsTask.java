/*
 * Job that clears the current Likeproducts products, waits two seconds and fetches shop records
 * for the liked ids. It then sends an empty message to resultHandler, even after a JSONException
 * has been caught.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class LoadLikeProductsTask implements Runnable{
	final Likeproducts likeProducts;
	
	LoadLikeProductsTask(Likeproducts likeProducts) {
		this.likeProducts=likeProducts;
	}
	
	public void run(){
		try {
			if (likeProducts.products != null) {
				likeProducts.products.clear();
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			likeProducts.products = ApiResponseParser.getShopRecords(likeProducts.likeIds.toString(), likeProducts.context);
			if (likeProducts.products != null && likeProducts.products.size() > 0) {
				// loadedCount rises by one per fetched record and is not reset here, so it
				// accumulates across runs.
				for (int i = likeProducts.products.size() - 1; i >= 0; i--) {
					likeProducts.loadedCount++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = likeProducts.resultHandler.obtainMessage();
		likeProducts.resultHandler.sendMessage(msg);
	}
}
