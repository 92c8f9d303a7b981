/*
 * Job that fetches details for one item id and copies the returned shop model and item list onto
 * JpushActivity. It then starts ProdfreeJiangNew from that activity with arguments built from them
 * and the literal "1".
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class OpenJiangProductTask implements Runnable{
	final JpushActivity activity;
	private final String itemId;
	
	OpenJiangProductTask(JpushActivity activity,String itemId) {
		this.activity=activity;
		this.itemId=itemId;
	} 
	
	public void run(){
		try {
			activity.productModel = ApiResponseParser.getLuckyInfo(activity.userId, activity.version, itemId,
				activity.appContext);
			// When the response is null, shopModel and itemList keep their earlier values, and the
			// argument building below still dereferences shopModel.
			if (activity.productModel != null) {
				activity.shopModel = activity.productModel.getShopInfo();
				activity.itemList = activity.productModel.getItems();
			}
			Intent intent = new Intent();
			intent.setClass(activity, ProdfreeJiangNew.class);
			// Remaining stock is totalCount minus soldCount parsed as ints, so "30" and "7" give
			// "23". A non-numeric count throws NumberFormatException, which only JSONException
			// handling does not catch.
			Bundle newProdBundle = ProdfreeJiangNew.createArguments(itemId,
					activity.shopModel.getImageUrl(),
					activity.shopModel.getPrice(),
					activity.shopModel.getOldPrice(),
					activity.shopModel.getSaleCount(),
					activity.shopModel.getDesc(),
					activity.shopModel.getTotalCount(),
					String.valueOf(Integer.parseInt(activity.shopModel.getTotalCount())
							- Integer.parseInt(activity.shopModel.getSoldCount())),
					activity.shopModel.getExtraText(),
					activity.shopModel.getSid(),
					activity.shopModel.getTaskId(),
					activity.shopModel.getCheckKeywords(), "1", activity.itemList);
			intent.putExtras(newProdBundle);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
