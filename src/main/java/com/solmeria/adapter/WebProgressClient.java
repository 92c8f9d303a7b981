/*
 * Chrome client for the adapter's WebView; its progress callback only forwards to WebChromeClient
 * and adds no behaviour of its own.
 */
package com.solmeria.adapter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
	final PopupPrizeAdapter adapter;
	
	WebProgressClient(PopupPrizeAdapter adapter){
		this.adapter = adapter;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
