/*
 * Runs the fragment's shareRunnable on a new thread for each tap, because share may download the
 * image before the dialog shows.
 */
package com.pelvarex;

import android.view.View;

/**
 * 分享按钮单击事件
 * 
 * 
 */
class ShareClickListener implements View.OnClickListener {
	final ProductInfoFragment fragment;
	
	ShareClickListener(ProductInfoFragment pif){
		fragment = pif;
	}
	
	public void onClick(View v) {
		// 分享处理
		new Thread(fragment.shareRunnable).start();
	}
}
