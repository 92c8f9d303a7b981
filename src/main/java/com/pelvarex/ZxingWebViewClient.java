package com.pelvarex;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmeria.utils.AppUtils;

class ZxingWebViewClient extends WebViewClient {
	final taobaoZxing zxing;

	ZxingWebViewClient(taobaoZxing taobaozxing) {
		zxing = taobaozxing;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		// False means the WebView handles the URL itself. Paths that launch an app component leave
		// it false, while paths that stop or load in place set it true.
		boolean flag = false;
		Uri uri = Uri.parse(s);
		Uri uri1;
		if(s.startsWith("taobao://") || s.startsWith("itaobao://")){
			// Links marked "mmlsnojump" are not handed to the Taobao app
			if(s.indexOf("mmlsnojump") != -1){
				Log.e("进入0","in");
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
				if(AppUtils.isAppInstalled("com.taobao.taobao", zxing.context)){
					Log.e("进入1","in");
					try
					{
						uri1 = Uri.parse(s);
						Intent intent = new Intent();
						// The tagged app-scheme URL is handed to this named component with
						// FLAG_ACTIVITY_NEW_TASK instead of going through a plain VIEW intent.
						ComponentName cmp=new ComponentName("com.taobao.taobao","com.taobao.tao.BrowserActivity");
						intent.setData(uri1);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						zxing.context.startActivity(intent);
					}
					catch (Exception exception1)
					{
						webview.goBack();
						flag = true;
					}
				}
				else{
					Log.e("进入2","in");
					try
					{
						if (s.startsWith("taobao://") || s.startsWith("itaobao://")) 
							webview.stopLoading();
						webview.loadUrl(s);
						flag = true;
					}
					catch (Exception exception4)
					{
						webview.goBack();
					}
				}
			}
		} else {
			if(s.indexOf("m.tmall") != -1 || s.indexOf("m.taobao") != -1){
				// Open mobile Taobao/Tmall pages in the Taobao app's browser when available
				if(AppUtils.isAppInstalled("com.taobao.taobao", zxing.context)){
					Log.e("进入3","in");
					try
					{
						uri1 = Uri.parse(s);
						Intent intent = new Intent();
						ComponentName cmp=new ComponentName("com.taobao.taobao","com.taobao.browser.BrowserActivity");
						intent.setData(uri1);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						zxing.context.startActivity(intent);
					}
					catch (Exception exception1)
					{
						webview.goBack();
						flag = true;
					}
				}
				else{
					Log.e("进入4","in");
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
				// uri was parsed from s before any change, and this branch never appends to s, so
				// the two describe the same URL.
				if(uri.getScheme().equals("mmls")){
					try {
						uri1=Uri.parse(s);
						Intent intent = new Intent("android.intent.action.VIEW", uri1);
						zxing.startActivity(intent);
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
						Log.e("进入5","in");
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
		// Only the default behaviour runs here; in this class, marked app-scheme links are stopped
		// only in shouldOverrideUrlLoading.
		super.onPageStarted(webview, s, bitmap);
	}
}
