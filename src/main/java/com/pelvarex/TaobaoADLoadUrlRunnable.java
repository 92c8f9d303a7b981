/*
 * Runnable that loads taobaoAD.taobaoUrl into taobaoAD's WebView and reports any exception from
 * that call through taobaoAD's load-error display.
 */
package com.pelvarex;

class TaobaoADLoadUrlRunnable implements Runnable {
	final taobaoAD taobaoAD;

	TaobaoADLoadUrlRunnable(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void run() {
		try {
			// If loading throws, the load error is shown with code -1.
			taobaoAD.webView.loadUrl(taobaoAD.taobaoUrl);
		} catch (Exception e) {
			taobaoAD.showLoadError(-1);
		}
	}
}
