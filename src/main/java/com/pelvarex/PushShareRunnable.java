/*
 * Calls PushProductActivity.share silently with no fixed platform, logging any exception so it
 * cannot end the thread.
 */
package com.pelvarex;

class PushShareRunnable implements Runnable {
	/****
	 * 推荐商品详情界面分享处理
	 * 
	 * 
	 **/
	final PushProductActivity activity;
	
	PushShareRunnable(PushProductActivity ppa){
		activity = ppa;
	}
	
	public void run() {
		try {
			activity.share(true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
