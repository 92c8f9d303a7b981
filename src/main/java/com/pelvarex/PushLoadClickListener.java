/*
 * Starts a new LikeThread on PushProductActivity for each tap, creating LikeResultHandler first so
 * the thread can post its result to it.
 */
package com.pelvarex;

import android.view.View;

class PushLoadClickListener implements View.OnClickListener{
	final PushProductActivity activity;
	
	PushLoadClickListener(PushProductActivity ppa){
		activity = ppa;
	}
	public void onClick(View v) {
		// 开启点赞线程
		activity.likeThread = activity.new LikeThread();
		// 初始化Handler
		activity.likeResultHandler = activity.new LikeResultHandler();
		activity.likeThread.start();
	}
}
