/*
 * WebChromeClient for taobaotuan that hides the activity's progressDialog once the page reports
 * full progress, and passes every progress value on to the default handler.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaobaoTuanProgressChromeClient extends WebChromeClient {

	final taobaotuan activity;

	TaobaoTuanProgressChromeClient(taobaotuan taobaotuan1) {
		activity = taobaotuan1;
	}

	public void onProgressChanged(WebView webview, int progress) {
		// The dialog hides only at 100; lower progress values leave it showing.
		if (progress == 100) {
			activity.progressDialog.hide();
		}
		super.onProgressChanged(webview, progress);
	}
}
