/*
 * A WebView that records when destroy is called and from then on ignores loadUrl calls that pass
 * headers.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

//-- 自定义WebView类，销毁后不再加载页面
public class MyWebView extends WebView {

    private boolean destroyed;
    	
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void destroy(){
		destroyed = true;
		super.destroy();
	}
	
	@Override
	public void loadUrl(String url,Map headers)
	{
		// Only this two-argument overload is guarded; the one-argument loadUrl is not overridden
		// here.
		if(!destroyed)
			super.loadUrl(url, headers);
	}
}
