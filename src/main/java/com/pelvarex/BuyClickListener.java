/*
 * Handles a tap on the buy button. It builds a detail-page URL from the fragment's product,
 * version, user and session values. It opens the taobaoprod screen with that URL and the product's
 * title, image and IDs as extras, then starts the fragment's view-logging thread.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

/**
 * 购买单击事件
 * 
 * 
 */
class BuyClickListener implements View.OnClickListener {
	final ProductInfoFragment fragment;
	
	BuyClickListener(ProductInfoFragment pif){
		fragment = pif;
	}
	
	public void onClick(View v) {
		// The version is read once and reused in the URL and in the version extra, so the two
		// always match.
		String version = com.solmeria.utils.AppUtils.getVersion(fragment.appContext);
		String taobaourl = "http://app.shop.example/detail.ashx?pid="
				+ fragment.productId + "&ver=" + version
				+ "&DeviceType=2&UserId=" + fragment.userId + "&Sid=" + fragment.sessionId;
		Intent intent = new Intent();
		intent.setClass(fragment.appContext, taobaoprod.class);
		intent.putExtra("taobaourl", taobaourl);
		intent.putExtra("title", fragment.description);
		intent.putExtra("version", version);
		intent.putExtra("prodid", fragment.productId);
		intent.putExtra("img", fragment.imageUrl);
		intent.putExtra("userid", fragment.userId);
		fragment.startActivity(intent);
		// 开启线程记录访问商品信息
		fragment.viewLogThread = fragment.new ViewLogThread();
		fragment.viewLogThread.start();
		// 初始化Handler
		fragment.viewLogHandler = fragment.new ViewLogHandler();
	}
}
