/*
 * Initialises ShareSdkConfig for the activity on the UI thread, then runs the activity's
 * refreshTask on a new thread for each tap.
 */
package com.pelvarex;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	/**
	 * 推荐商品事件处理
	 * 
	 * 
	 */
	final PushProductActivity activity;
	
	RefreshClickListener(PushProductActivity ppa){
		activity = ppa;
	}
	public void onClick(View v) {
		ShareSdkConfig.initShareSdk(activity); 
		new Thread(activity.refreshTask).start();
	}
}
