/*
 * Runnable that asks taobaoAD's WebView to reload the page it already holds, reporting a thrown
 * exception through showLoadError.
 */
package com.pelvarex;

class TaobaoADReloadRunnable implements Runnable {
	final taobaoAD taobaoAD;

	TaobaoADReloadRunnable(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void run() {
		try {
			// Reloads the current page. If that throws, the -1 error is shown.
			taobaoAD.webView.reload();
		} catch (Exception e) {
			taobaoAD.showLoadError(-1);
		}
	}
}
