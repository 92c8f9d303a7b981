/*
 * Keeps navigation in the WebView: each requested URL is loaded into the same view and true is
 * returned, so nothing else handles it.
 */
package com.pelvarex;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ListWebViewClient extends WebViewClient {
	final taobaolist list;

	ListWebViewClient(taobaolist taobaolist) {
		list = taobaolist;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		boolean flag = true;
		webview.loadUrl(s);
		return flag;
	}
}
