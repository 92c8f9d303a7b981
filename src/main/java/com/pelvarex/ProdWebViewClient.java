package com.pelvarex;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

class ProdWebViewClient extends WebViewClient {
	final taobaoprod prod;

	ProdWebViewClient(taobaoprod taobaoprod) {
		prod = taobaoprod;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		// True tells the WebView the URL was handled here. Successful activity launches and failed
		// in-view loads set it to false.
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
				if(AppUtils.isAppInstalled("com.taobao.taobao", prod.context)){
					try
					{
						uri1 = Uri.parse(s);
						Intent intent = new Intent("android.intent.action.VIEW", uri1);
						prod.startActivity(intent);
						if (s.startsWith("taobao://") || s.startsWith("itaobao://")) 
							webview.stopLoading();
						// Returning false lets the WebView continue its own handling of the URL
						// after the intent has been sent.
						flag = false;
					}
					catch (Exception exception2)
					{
						webview.goBack();
					}
				}
				else{
					// Without the app installed, the app-scheme URL is only stopped; flag stays
					// true, so the WebView does not try to load it.
					try
					{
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
			if(s.indexOf("m.tmall") != -1 || s.indexOf("m.taobao") != -1){
				// Open mobile Taobao/Tmall pages in the Taobao app's browser when available
				if(AppUtils.isAppInstalled("com.taobao.taobao", prod.context)){
					try
					{
						uri1 = Uri.parse(s);
						Intent intent = new Intent();
						// Targets a named activity in the installed package, started through
						// prod.context with FLAG_ACTIVITY_NEW_TASK; on failure the view steps
						// back.
						ComponentName cmp=new ComponentName("com.taobao.taobao","com.taobao.browser.BrowserActivity");
						intent.setData(uri1);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						prod.context.startActivity(intent);
						flag = false;
					}
					catch (Exception exception1)
					{
						webview.goBack();
					}
				}
				else{
					try
					{
						// Without the app, the current load is stopped and the page is loaded
						// again inside this view.
						if (s.indexOf("m.tmall") != -1 || s.indexOf("m.taobao") != -1) 
							webview.stopLoading();
						webview.loadUrl(s);
					}
					catch (Exception exception4)
					{
						webview.goBack();
						flag = false;
					}
				}
			} else {
				try
				{
					// Any other URL is reloaded into this view; if that throws, the view steps
					// back and false is returned.
					webview.loadUrl(s);
				}
				catch (Exception exception)
				{
					webview.goBack();
					flag = false;
				}
			}
		}
		return flag;
	}

	@Override
	public void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		super.onPageStarted(webview, s, bitmap);
		// Repeats the mmlsnojump check when a page starts loading, stopping marked app-scheme
		// URLs.
		if(s.startsWith("taobao://") || s.startsWith("itaobao://")){
			if(s.indexOf("mmlsnojump") != -1){
				webview.stopLoading();
			}
		}
	}
}
