/*
 * Loads a claim URL into the adapter's popup WebView and logs it. An empty URL is skipped, and any
 * exception raised while loading is ignored.
 */
package com.solmeria.adapter;

import android.util.Log;

class LoadUrlRunnable implements Runnable {
	final PopupPrizeAdapter adapter;
	private final String url;

	LoadUrlRunnable(PopupPrizeAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			if (!url.equals("")) {
				adapter.webView.loadUrl(url);
				Log.e("抽奖记录领奖地址", url);
			}
		} catch (Exception ex) {
		}
	}
}
