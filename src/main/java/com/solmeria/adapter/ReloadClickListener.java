/*
 * Handles the popup's reload action. It closes the popup, then checks the WebView's current URL.
 * When that URL is not a login page and contains urlstr, it destroys the WebView and calls
 * claimPrize with the stored type, goods id and the two image views.
 */
package com.solmeria.adapter;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

class ReloadClickListener implements OnClickListener {
	final PopupPrizeAdapter adapter;
	private final String urlstr;
	private final int type;
	private final String goods_id;
	private final ImageView img;
	private final ImageView lt;
	
	ReloadClickListener(PopupPrizeAdapter adapter, String urlstr, int type, String goods_id, ImageView img,
            ImageView lt){
		this.adapter = adapter;
		
		this.urlstr = urlstr;
		this.type = type;
		this.goods_id = goods_id;
		this.img = img;
		this.lt = lt;
	}


	public void onClick(View view) {
		if ((adapter.popupWindow != null) && adapter.popupWindow.isShowing()) {
			adapter.popupWindow.dismiss();
		}
		try{
			// A null URL or WebView makes this line throw, which sends control to the catch branch
			// that clears cache and history when a WebView exists.
			if(adapter.webView.getUrl().indexOf("login.htm") == -1){
				
				if(adapter.webView.getUrl().indexOf(urlstr) != -1){
					if (adapter.webView != null) {
						adapter.webView.stopLoading();
						adapter.webView.setVisibility(View.GONE);
						adapter.webView.setFocusable(true);
						adapter.webView.removeAllViews();
						adapter.webView.destroy();
					}
					// Created in the click callback, so it is bound to the main Looper before
					// claimPrize runs.
					adapter.handler = new Handler();
					adapter.claimPrize(type,goods_id,img,lt);
				}
			}
		}catch (Exception ex) {
			if (adapter.webView != null) {
				adapter.webView.clearCache(true);
				adapter.webView.clearHistory();
			}
		}
	}
}
