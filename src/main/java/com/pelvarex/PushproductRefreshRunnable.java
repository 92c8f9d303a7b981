/*
 * Calls Pushproduct.shareProduct silently with no fixed platform, logging any exception instead of
 * letting it end the running thread.
 */
package com.pelvarex;

class PushproductRefreshRunnable implements Runnable {
	/****
	 * 推荐商品详情界面分享处理
	 * 
	 * 
	 **/
	final Pushproduct activity;
	
	PushproductRefreshRunnable(Pushproduct pp){
		activity = pp;
	}
	
	public void run() {
		try {
			activity.shareProduct(true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
