/*
 * Chrome client for the ProdfreeJiangInfo web view whose progress callback only defers to the
 * default implementation.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
	final ProdfreeJiangInfo info;
	ProgressWebChromeClient(ProdfreeJiangInfo info) {
		this.info=info;
	}
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
	}
}
