package com.pelvarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

class TaobaoUrlWebViewClient extends WebViewClient {
	final ProdfreeJiangInfo info;
	TaobaoUrlWebViewClient(ProdfreeJiangInfo info) {
		this.info=info;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override = true;
		if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
			if (url.indexOf("mmlsnojump") != -1) {
				try {
					if (url.startsWith("taobao://")
							|| url.startsWith("itaobao://")) {
						view.stopLoading();
					}
				} catch (Exception e) {
					view.goBack();
				}

			} else {
				if (url.indexOf("sche=mmls") == -1) {
					// The marker is added only once; a URL already containing sche=mmls is left as
					// is.
					url += "&sche=mmls";
				}
				if (AppUtils.isAppInstalled(
						"com.taobao.taobao", info.context)) {
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						info.startActivity(intent);
						if (url.startsWith("taobao://")
								|| url.startsWith("itaobao://")) {
							view.stopLoading();
						}
						override = false;
					} catch (Exception e) {
						view.goBack();
					}
				} else {
					try {
						override = super.shouldOverrideUrlLoading(view, url);
					} catch (Exception e) {
						view.goBack();
					}
				}
			}
		} else {
			try {
				view.loadUrl(url);
			} catch (Exception e) {
				view.goBack();
				override = false;
			}
		}
		// true tells the WebView the URL was handled here; because the default is true, both the
		// mmlsnojump branch and the loadUrl branch cancel the WebView's own load.
		return override;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The same scheme and mmlsnojump check runs again when a page starts loading.
		if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
			if (url.indexOf("mmlsnojump") != -1) {
				view.stopLoading();
			}
		}
	}
}
