/*
 * Decides where each link in taobaotuan's WebView opens. App-scheme links are stopped when they
 * carry mmlsnojump, go to an installed external app through a VIEW intent, or are loaded back into
 * the WebView. Mobile shop pages go to a fixed activity of that app when it is installed, and mmls
 * links are handed to the system. Anything else is reloaded via loadUrl. onPageStarted repeats the
 * mmlsnojump stop for any such load that begins anyway.
 */
package com.pelvarex;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

class BrowserWebViewClient extends WebViewClient {

	final taobaotuan activity;

	BrowserWebViewClient(final taobaotuan activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only when the WebView must not load s itself; flag stays false after the Taobao
	 * app starts successfully.
	 */
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		boolean flag = false;
		Uri uri = Uri.parse(s);
		Log.e("地址", s);
		if (s.startsWith("taobao://") || s.startsWith("itaobao://")) {
			// Marked links never leave the page: loading is stopped and true is returned, and if
			// stopLoading throws, the WebView steps back instead.
			if (s.indexOf("mmlsnojump") != -1) {
				try {
					if (s.startsWith("taobao://")
							|| s.startsWith("itaobao://"))
						webview.stopLoading();
					flag = true;
				} catch (Exception e) {
					webview.goBack();
					flag = true;
				}
			} else {
				if (s.indexOf("sche=mmls") == -1)
					s = (new StringBuilder(String.valueOf(s)))
							.append("&sche=mmls").toString();
				// Hand the link to the Taobao app when it is installed
				if (AppUtils.isAppInstalled("com.taobao.taobao", activity.context)) {
					try {
						Uri uri1 = Uri.parse(s);
						Intent intent = new Intent("android.intent.action.VIEW",
								uri1);
						activity.startActivity(intent);
					} catch (Exception e) {
						// If no app accepts the intent, the page returns to its previous entry and
						// true cancels the load.
						webview.goBack();
						flag = true;
					}
				} else {
					try {
						if (s.startsWith("taobao://")
								|| s.startsWith("itaobao://"))
							webview.stopLoading();
						// Loads the link, possibly marked, directly; returning true keeps the
						// WebView from also loading the original.
						webview.loadUrl(s);
						flag = true;
					} catch (Exception e) {
						webview.goBack();
					}
				}
			}
		} else if (s.indexOf("m.tmall") != -1 || s.indexOf("m.taobao") != -1) {
			// Mobile Taobao/Tmall pages open in the Taobao app's browser when available
			if (AppUtils.isAppInstalled("com.taobao.taobao", activity.context)) {
				try {
					Uri uri1 = Uri.parse(s);
					Intent intent1 = new Intent();
					// An explicit component sends the page straight to that activity rather than
					// letting the system pick a handler.
					ComponentName componentname = new ComponentName(
							"com.taobao.taobao",
							"com.taobao.tao.BrowserActivity");
					intent1.setData(uri1);
					intent1.addFlags(0x10000000);
					intent1.setComponent(componentname);
					activity.context.startActivity(intent1);
				} catch (Exception e) {
					webview.goBack();
					flag = true;
				}
			} else {
				try {
					if (s.indexOf("m.tmall") != -1
							|| s.indexOf("m.taobao") != -1)
						webview.stopLoading();
					webview.loadUrl(s);
					flag = true;
				} catch (Exception e) {
					webview.goBack();
				}
			}
		} else if (uri.getScheme().equals("mmls")) {
			try {
				Uri uri2 = Uri.parse(s);
				Intent intent2 = new Intent("android.intent.action.VIEW", uri2);
				activity.startActivity(intent2);
				if (s.startsWith("mmls://")) {
					webview.stopLoading();
				}
				flag = true;
			} catch (Exception e) {
				// When the intent fails, the base WebViewClient decides instead.
				flag = super.shouldOverrideUrlLoading(webview, s);
			}
		} else {
			try {
				webview.loadUrl(s);
				// Links containing apk keep flag false, so the WebView also continues its own
				// navigation.
				if (s.indexOf("apk") == -1)
					flag = true;
			} catch (Exception e) {
				webview.goBack();
			}
		}
		return flag;
	}

	public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		super.onPageStarted(webview, s, bitmap);
		if ((s.startsWith("taobao://") || s.startsWith("itaobao://"))
				&& s.indexOf("mmlsnojump") != -1)
			webview.stopLoading();
	}
}
