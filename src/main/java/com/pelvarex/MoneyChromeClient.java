/*
 * Hides the taobaomoney screen's loadDialog when its WebView reports progress of exactly 100, then
 * lets WebChromeClient handle the event as usual.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MoneyChromeClient extends WebChromeClient {
	final taobaomoney money;

	MoneyChromeClient(taobaomoney taobaomoney) {
		money = taobaomoney;
	}

	@Override
	public void onProgressChanged(WebView webview, int progress)
	{
		if (progress == 100){
			money.loadDialog.hide();
		}
		super.onProgressChanged(webview, progress);
	}
}
