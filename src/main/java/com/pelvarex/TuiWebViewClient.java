package com.pelvarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

class TuiWebViewClient extends WebViewClient {
	final taobaoprodTui tui;

	TuiWebViewClient(taobaoprodTui taobaoprodTui) {
		tui = taobaoprodTui;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		// True claims the navigation; only a successful app launch or a failed in-view load
		// returns false.
		boolean flag = true;
		Uri uri1;
		if(s.startsWith("taobao://") || s.startsWith("itaobao://")){
			// Links marked "mmlsnojump" are not handed to the Taobao app
			if(s.indexOf("mmlsnojump") != -1){
				try
				{
					if (s.startsWith("taobao://") || s.startsWith("itaobao://")) 
						webview.stopLoading();
				}
				catch (Exception exception3)
				{
					webview.goBack();
				}
			}
			else{
				if(s.indexOf("sche=mmls") == -1)
					s = s + "&sche=mmls";
				if(AppUtils.isAppInstalled("com.taobao.taobao", tui.context)){
					try
					{
						uri1 = Uri.parse(s);
						Intent intent = new Intent("android.intent.action.VIEW", uri1);
						tui.startActivity(intent);
						if (s.startsWith("taobao://") || s.startsWith("itaobao://")) 
							webview.stopLoading();
						// False hands the URL back to the WebView after the intent has been sent.
						flag = false;
					}
					catch (Exception exception2)
					{
						webview.goBack();
					}
				}
				else{
					try
					{
						// Without the app installed, the load is only stopped and flag stays true,
						// so the WebView does not load the app-scheme URL.
						if (s.startsWith("taobao://") || s.startsWith("itaobao://")) 
							webview.stopLoading();
					}
					catch (Exception exception5)
					{
						try
						{
							webview.goBack();
						}
						catch (Exception exception6)
						{
							webview.goBack();
						}
					}
				}
			}
		} else {
			try
			{
				webview.loadUrl(s);
			}
			catch (Exception exception)
			{
				webview.goBack();
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		super.onPageStarted(webview, s, bitmap);
		if(s.startsWith("taobao://") || s.startsWith("itaobao://")){
			if(s.indexOf("mmlsnojump") != -1){
				webview.stopLoading();
			}
		}
	}
}
