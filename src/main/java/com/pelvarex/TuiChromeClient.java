/*
 * Hides the taobaoprodTui screen's progressDialog when its WebView reports progress of exactly
 * 100, then lets WebChromeClient handle the event as usual.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TuiChromeClient extends WebChromeClient {
	final taobaoprodTui tui;

	TuiChromeClient(taobaoprodTui taobaoprodTui) {
		tui = taobaoprodTui;
	}

	@Override
	public void onProgressChanged(WebView webview, int progress)
	{
		if (progress == 100){
			tui.progressDialog.hide();
		}
		super.onProgressChanged(webview, progress);
	}
}
