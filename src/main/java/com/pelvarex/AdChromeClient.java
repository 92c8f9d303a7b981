/*
 * Chrome client for the taobaoAD web view that watches page-load progress.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdChromeClient extends WebChromeClient {
	final taobaoAD taobaoAD;

	AdChromeClient(taobaoAD taobaoAD) {
		this.taobaoAD = taobaoAD;
	}

	@Override
	public void onProgressChanged(WebView arg0, int arg1) {
		// Progress runs from 0 to 100, so only the final value hides the progress dialog.
		if (arg1 == 100) {
			taobaoAD.progressDialog.hide();
		}
		super.onProgressChanged(arg0, arg1);
	}
}
