/*
 * Runnable that reloads taobaotuan's url into its webView and swallows any exception the load
 * throws.
 */
package com.pelvarex;

class UrlReloadTask implements Runnable {

	final taobaotuan awebViewTimer;

	UrlReloadTask(final taobaotuan awebViewTimer) {
		super();
		this.awebViewTimer = awebViewTimer;
	}

	public void run() {
		try {
			awebViewTimer.webView.loadUrl(awebViewTimer.url);
		} catch (Exception e) {
		}
	}
}
