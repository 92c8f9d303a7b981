/*
 * Job that clears the Likeshops shop list, sleeps two seconds and loads the shops for the liked
 * ids through getShopsByUser. It then notifies resultHandler with an empty message, even when
 * parsing threw a JSONException.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class LoadLikeShopsTask implements Runnable{
	final Likeshops likeShops;
	
	LoadLikeShopsTask(Likeshops likeShops) {
		this.likeShops=likeShops;
	}
	
	public void run(){
		try {
			if (likeShops.shops != null) {
				likeShops.shops.clear();
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			likeShops.shops = ApiResponseParser.getShopsByUser(likeShops.likeIds.toString(), likeShops.context);
			if (likeShops.shops != null && likeShops.shops.size() > 0) {
				// loadedCount grows by the number of shops returned and is not reset here.
				for (int i = likeShops.shops.size() - 1; i >= 0; i--) {
					likeShops.loadedCount++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = likeShops.resultHandler.obtainMessage();
		likeShops.resultHandler.sendMessage(msg);
	}
}
