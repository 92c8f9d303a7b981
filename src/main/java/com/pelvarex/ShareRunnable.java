/*
 * Calls ProductInfoFragment.share silently with no platform, off the UI thread, logging exceptions
 * so they do not end the thread.
 */
package com.pelvarex;

class ShareRunnable implements Runnable {
	/**
	 * 分享处理
	 */
	final ProductInfoFragment fragment;
	
	ShareRunnable(ProductInfoFragment pif){
		fragment = pif;
	}
	
	public void run() {
		try {
			fragment.share(true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
