package com.pelvarex;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

class ShopWebViewClient extends WebViewClient {
	final taobaoShop shop;

	ShopWebViewClient(taobaoShop taobaoshop) {
		shop = taobaoshop;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		boolean flag = false;
		// Parsed before the sche=mmls suffix can be appended; it is only read in the final branch,
		// where s is never changed.
		Uri uri = Uri.parse(s);
		Uri uri1;
		if(s.startsWith("taobao://") || s.startsWith("itaobao://")){
			Log.e("淘宝","in");
			// Links marked "mmlsnojump" are not handed to the Taobao app
			if(s.indexOf("mmlsnojump") != -1){
				try
				{
					if (s.startsWith("taobao://") || s.startsWith("itaobao://")) 
						webview.stopLoading();
					flag = true;
				}
				catch (Exception exception3)
				{
					webview.goBack();
					flag = true;
				}
			}
			else{
				if(s.indexOf("sche=mmls") == -1)
					s = s + "&sche=mmls";
				Log.e("淘宝0","in");
				if(AppUtils.isAppInstalled("com.taobao.taobao", shop.context)){
					try
					{
						uri1=Uri.parse(s);
						Intent intent = new Intent("android.intent.action.VIEW", uri1);
						shop.startActivity(intent);
					}
					catch (Exception exception2)
					{
						webview.goBack();
						flag = true;
					}
				}
				else{
					Log.e("淘宝0","in");
					try
					{
						if (s.startsWith("taobao://") || s.startsWith("itaobao://")) 
							webview.stopLoading();
						webview.loadUrl(s);
						flag = true;
					}
					catch (Exception exception5)
					{
						webview.goBack();
					}
				}
			}
		} else {
			if(s.indexOf("m.tmall") != -1 || s.indexOf("m.taobao") != -1){
				Log.e("淘宝1","in");
				// Open mobile Taobao/Tmall pages in the Taobao app's browser when available
				if(AppUtils.isAppInstalled("com.taobao.taobao", shop.context)){
					try
					{
						uri1 = Uri.parse(s);
						Intent intent = new Intent();
						ComponentName cmp=new ComponentName("com.taobao.taobao","com.taobao.browser.BrowserActivity");
						intent.setData(uri1);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						shop.context.startActivity(intent);
					}
					catch (Exception exception1)
					{
						webview.goBack();
						flag = true;
					}
				}
				else{
					Log.e("淘宝2","in");
					try
					{
						if (s.indexOf("m.tmall") != -1 || s.indexOf("m.taobao") != -1) 
							webview.stopLoading();
						webview.loadUrl(s);
						flag = true;
					}
					catch (Exception exception4)
					{
						webview.goBack();
					}
				}
			} else {
				if(uri.getScheme().equals("mmls")){
					try {
						uri1=Uri.parse(s);
						Intent intent = new Intent("android.intent.action.VIEW", uri1);
						shop.startActivity(intent);
						if(s.startsWith("mmls://"))
							webview.stopLoading();
						flag = true;
					}
					catch (Exception exception3)
					{
						// If no activity can be started, the result falls back to WebViewClient's
						// default answer for this URL.
						flag = super.shouldOverrideUrlLoading(webview, s);
					}
				} else {
					try
					{
						webview.loadUrl(s);
						if(s.indexOf("apk") == -1)
							flag = true;
					}
					catch (Exception exception)
					{
						webview.goBack();
					}
				}
			}
		}
		return flag;
	}

	@Override
	public void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		super.onPageStarted(webview, s, bitmap);
		// Stops marked app-scheme URLs again when a page starts loading.
		if(s.startsWith("taobao://") || s.startsWith("itaobao://")){
			if(s.indexOf("mmlsnojump") != -1){
				webview.stopLoading();
			}
		}
	}
}
