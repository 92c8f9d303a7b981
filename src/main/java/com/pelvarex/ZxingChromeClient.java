/*
 * Hides the taobaoZxing screen's loadingDialog when its WebView reports progress of exactly 100,
 * then lets WebChromeClient handle the event as usual.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ZxingChromeClient extends WebChromeClient {
	final taobaoZxing zxing;

	ZxingChromeClient(taobaoZxing taobaozxing) {
		zxing = taobaozxing;
	}

	@Override
	public void onProgressChanged(WebView webview, int progress)
	{
		if (progress == 100){
			zxing.loadingDialog.hide();
		}
		super.onProgressChanged(webview, progress);
	}
}
