package com.pelvarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

class TaobaoWebViewClient extends WebViewClient {
	final taobao taobao;

	TaobaoWebViewClient(taobao taobao) {
		this.taobao = taobao;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView,
											String paramString) {
		// Per WebViewClient, returning true means the URL was handled here and the web view does
		// not load it itself.
		boolean blnOpen = true;
		if ((paramString.startsWith("taobao://"))
				|| (paramString.startsWith("itaobao://"))) {
			// mmlsnojump links are only stopped, never handed to another app; goBack is the
			// fallback if stopping throws.
			if (paramString.indexOf("mmlsnojump") != -1) {
				try {
					if (paramString.startsWith("taobao://")
							|| paramString.startsWith("itaobao://")) {
						paramWebView.stopLoading();
					}
				} catch (Exception e) {
					paramWebView.goBack();
				}

				return blnOpen;
			}
			// sche=mmls is appended only once; a URL that already contains it is left unchanged.
			if (paramString.indexOf("sche=mmls") == -1) {
				paramString += "&sche=mmls";
			}

			boolean blnTaobaoInstalled = AppUtils.isAppInstalled(
					"com.taobao.taobao", taobao.context);
			if (blnTaobaoInstalled) {
				try {
					Uri detailUri = Uri.parse(paramString);
					Intent detailIntent = new Intent(
							"android.intent.action.VIEW", detailUri);

					taobao.startActivity(detailIntent);
					if (paramString.startsWith("taobao://")
							|| paramString.startsWith("itaobao://")) {
						paramWebView.stopLoading();
					}
					// After a successful hand-off, false is returned.
					blnOpen = false;
				} catch (Exception e) {
					paramWebView.goBack();
				}

			} else {
				try {
					if (paramString.startsWith("taobao://")
							|| paramString.startsWith("itaobao://")) {
						paramWebView.stopLoading();
					}
				} catch (Exception e) {
					try {
						paramWebView.goBack();
					} catch (Exception exception) {
						paramWebView.goBack();
					}
				}
			}
		} else {
			// Any other URL is loaded explicitly and true is returned; if loading throws, the view
			// goes back and false is returned.
			try {
				paramWebView.loadUrl(paramString);
			} catch (Exception e) {
				paramWebView.goBack();
				blnOpen = false;
			}

		}

		return blnOpen;
	}

	@Override
	public void onPageStarted(WebView view,
							String url,
							Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// Checked again when a page starts, so an app-scheme mmlsnojump URL is stopped even once
		// loading has begun.
		if ((url.startsWith("taobao://")) || (url.startsWith("itaobao://"))) {

			if (url.indexOf("mmlsnojump") != -1) {
				view.stopLoading();
			}
		}
	}
}
