/*
 * Chrome client for the taobao web view that watches page-load progress.
 */
package com.pelvarex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaobaoChromeClient extends WebChromeClient {

	final taobao taobao;

	TaobaoChromeClient(taobao taobao) {
		this.taobao = taobao;
	}

	@Override
	public void onProgressChanged(WebView arg0, int arg1) {

		// Only the final progress value of 100 hides the progress dialog.
		if (arg1 == 100) {
			taobao.progressDialog.hide();
		}
		super.onProgressChanged(arg0, arg1);
	}
}
