/*
 * Handles the view-details tap on a ProductActivity. It builds the same detail URL format the buy
 * button uses, from the activity's product, version, user and session values, and opens taobaoprod
 * with matching extras. It then shows a login hint and starts the activity's CommentsThread,
 * creating its CommentsHandler.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class ProductTaobaoClickListener implements View.OnClickListener{
	/**
	 *监听查看详情按钮单击事件
	 */
	final ProductActivity activity;
	
	ProductTaobaoClickListener(ProductActivity pa){
		activity = pa;
	}
	
	public void onClick(View v) {
    		 // The fields are read at tap time, so the URL uses whatever values the activity holds
    		 // at that moment.
    		 String taobaourl =  "http://app.shop.example/detail.ashx?pid="+activity.productId+"&ver="+activity.version+"&DeviceType=2&UserId="+activity.userId+"&Sid="+activity.sid;
    		 Intent intent = new Intent();  
    		 intent.setClass(activity.appContext, taobaoprod.class);  
    		 intent.putExtra("taobaourl", taobaourl);
    		 intent.putExtra("title", activity.title);
    		 intent.putExtra("version", activity.version);
    		 intent.putExtra("prodid", activity.productId);
    		 intent.putExtra("img", activity.imageUrl);
    		 intent.putExtra("userid", activity.userId);     
            activity.startActivity(intent);
            com.solmeria.customerControl.ToastUtils.showToast(activity.appContext, "如需登陆,请用淘宝网账号登陆哦~");
    		activity.commentsThread = activity.new CommentsThread();
    		activity.commentsThread.start();
    		// 初始化Handler
    		activity.commentsHandler = activity.new CommentsHandler();
		}
}
