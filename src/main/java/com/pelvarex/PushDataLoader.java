/*
 * Reloads product details for PushProductActivity off the UI thread. It clears the comment, image
 * and related lists, waits two seconds, fetches the detail model, and splits it into shop, info,
 * comments, related list and images. It always posts what = 1 to productDataHandler, even when the
 * fetch returns null or throws, so the handler must cope with cleared lists.
 */
package com.pelvarex;

import android.os.Message;

import org.json.JSONException;

class PushDataLoader implements Runnable {
	/**
	 * 加载提交到商品详情页面处理
	 */
	final PushProductActivity activity;
	
	PushDataLoader(PushProductActivity ppa){
		activity = ppa;
	}
	
	public void run() {
		try {
			if (activity.comments != null) {
				activity.comments.clear();
			}
			if (activity.productImages != null) {
				activity.productImages.clear();
			}
			if (activity.relatedList != null) {
				activity.relatedList.clear();
			}
			try {
				// A fixed 2000 ms pause before the request; an interrupt is logged and the load
				// continues.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.productModel = com.solmeria.logic.ApiResponseParser
					.getProductDetailData(activity.productId, activity.userId, activity.version, activity.context);
			// Fields are replaced only when a model came back and passes the detail id check;
			// otherwise the lists stay cleared from above.
			if (activity.productModel != null && activity.productModel.detail.id != "") {
				activity.shopModel = activity.productModel.getShop();
				activity.productInfo = activity.productModel.getProductInfo();
				activity.comments = activity.productModel.getComments();
				activity.relatedList = activity.productModel.getRelatedList();
				activity.productImages = activity.productModel.getProductImages();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message message = activity.productDataHandler.obtainMessage();
		message.what = 1;
		activity.productDataHandler.sendMessage(message);
	}

}
