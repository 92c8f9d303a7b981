/*
 * Hides the taobaoShop screen's loadingDialog when its WebView reports progress of exactly 100,
 * then lets WebChromeClient handle the event as usual.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShopChromeClient extends WebChromeClient {
	final taobaoShop shop;

	ShopChromeClient(taobaoShop taobaoshop) {
		shop = taobaoshop;
	}

	@Override
	public void onProgressChanged(WebView webview, int progress)
	{
		if (progress == 100){
			shop.loadingDialog.hide();
		}
		super.onProgressChanged(webview, progress);
	}
}
