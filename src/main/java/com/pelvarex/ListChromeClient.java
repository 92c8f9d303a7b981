/*
 * Hides the taobaolist screen's loadingDialog when its WebView reports progress of exactly 100,
 * then lets WebChromeClient handle the event as usual.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ListChromeClient extends WebChromeClient {
	final taobaolist list;

	ListChromeClient(taobaolist taobaolist) {
		list = taobaolist;
	}

	@Override
	public void onProgressChanged(WebView webview, int progress)
	{
		if (progress == 100){
			list.loadingDialog.hide();
		}
		super.onProgressChanged(webview, progress);
	}
}
