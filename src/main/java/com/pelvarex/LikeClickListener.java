/*
 * Toggles the like on the shown product by starting the fragment's LikeThread, whose outcome
 * LikeResultHandler applies to the like button and count.
 */
package com.pelvarex;

import android.view.View;

/**
 * 点赞按钮事件
 * 
 * 
 */
class LikeClickListener implements View.OnClickListener {
	final ProductInfoFragment fragment;
	
	LikeClickListener(ProductInfoFragment pif){
		fragment = pif;
	}
	
	public void onClick(View v) {
		// 开启线程处理点赞
		fragment.likeThread = fragment.new LikeThread();
		fragment.likeThread.start();
		// 初始化Handler
		fragment.likeHandler = fragment.new LikeResultHandler();
	}
}
