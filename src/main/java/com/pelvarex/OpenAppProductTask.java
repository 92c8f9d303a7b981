/*
 * Job that fetches details for one item id, copies the returned shop info and item list onto
 * OpenApp, and starts ProdfreeJiangNew with arguments built from them and the literal "0".
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class OpenAppProductTask implements Runnable{
	final OpenApp app;
	private final String itemId;
	
	OpenAppProductTask(OpenApp app,String itemId) {
		this.app=app;
		this.itemId=itemId;
	} 
	
	public void run(){
		try {
			app.userInfo = ApiResponseParser.getLuckyInfo(app.userId,
					app.version, itemId, app.context);
			// When the response is null, shopInfo and itemList keep their earlier values, and the
			// code below still reads shopInfo.
			if (app.userInfo != null) {
				app.shopInfo = app.userInfo.getShopInfo();
				app.itemList = app.userInfo.getItems();
			}
			Intent cp = new Intent();
			cp.setClass(app, ProdfreeJiangNew.class);
			// Remaining stock is totalCount minus soldCount parsed as ints, so "50" and "12" give
			// "38". A non-numeric count throws NumberFormatException, which this catch does not
			// handle.
			Bundle intentBundle = ProdfreeJiangNew.createArguments(itemId,
					app.shopInfo.getImageUrl(),
					app.shopInfo.getPrice(),
					app.shopInfo.getOldPrice(),
					app.shopInfo.getSaleCount(),
					app.shopInfo.getDesc(),
					app.shopInfo.getTotalCount(),
					String.valueOf(Integer.parseInt(app.shopInfo
							.getTotalCount())
							- Integer.parseInt(app.shopInfo
									.getSoldCount())),
					app.shopInfo.getExtraText(),
					app.shopInfo.getSid(),
					app.shopInfo.getTaskId(),
					app.shopInfo.getCheckKeywords(), "0", app.itemList);
			cp.putExtras(intentBundle);
			app.startActivity(cp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
