/*
 * Hides the taobaoprod screen's loadingDialog when its WebView reports progress of exactly 100,
 * then lets WebChromeClient handle the event as usual.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProdChromeClient extends WebChromeClient {
	final taobaoprod prod;

	ProdChromeClient(taobaoprod taobaoprod) {
		prod = taobaoprod;
	}

	@Override
	public void onProgressChanged(WebView webview, int progress)
	{
		if (progress == 100){
			prod.loadingDialog.hide();
		}
		super.onProgressChanged(webview, progress);
	}
}
