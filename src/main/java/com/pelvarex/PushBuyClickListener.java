/*
 * Opens the purchase page for a pushed product, using the same URL form as the other buy listeners
 * but targeting taobaoprodTui with desc as its title. It then starts ViewRecordThread to record
 * that the user viewed the product.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class PushBuyClickListener implements View.OnClickListener{
	/**
	 * 购买按钮事件
	 * 
	 * 
	 */
	final PushProductActivity activity;
	
	PushBuyClickListener(PushProductActivity ppa){
		activity = ppa;
	}
	public void onClick(View v) {
		String taobaourl = "http://app.shop.example/detail.ashx?pid="
				+ activity.productId + "&ver=" + activity.version
				+ "&DeviceType=2&UserId=" + activity.userId + "&Sid="
				+ activity.sessionId;
		Intent intent = new Intent();
		intent.setClass(activity.context, taobaoprodTui.class);
		intent.putExtra("taobaourl", taobaourl);
		intent.putExtra("title", activity.desc);
		intent.putExtra("version", activity.version);
		intent.putExtra("prodid", activity.productId);
		intent.putExtra("img", activity.imageUrl);
		intent.putExtra("userid", activity.userId);
		activity.startActivity(intent);
		// 开启线程加载标记用户查看商品信息
		activity.viewRecordThread = activity.new ViewRecordThread();
		// The handler is assigned before start, so ViewRecordThread can always find ReloadHandler
		// when it posts.
		activity.viewDoneHandler = activity.new ReloadHandler();
		activity.viewRecordThread.start();
	}
}
