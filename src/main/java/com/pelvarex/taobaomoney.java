/*
 * Hosts a web page in a WebView created in code and added to the layout_webview container.
 * onCreate reads the page address from the intent, enables JavaScript and DOM storage, attaches
 * MoneyWebViewClient and MoneyChromeClient, shows a spinner dialog, and posts MoneyLoadUrlTask
 * instead of loading directly. The back button finishes the screen, and onDestroy dismisses the
 * dialog and tears the WebView down.
 */
package com.pelvarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The Alipay account page opened from taobaolist's money link, shown from the "taobaourl" extra.
 */
public class taobaomoney extends Activity implements View.OnClickListener {
	WebView setupViews;
	LinearLayout webContainer;
	ProgressDialog loadDialog;
	Button backButton;

	/**
	 * Overwritten in onCreate by the taobaourl extra, which is null when the intent does not carry
	 * it.
	 */
	String url = "";
	// 异步执行加载页面
	private Handler handler = null;

	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaomoney);

		Intent intent = this.getIntent();
		url = intent.getStringExtra("taobaourl");

		webContainer = (LinearLayout) findViewById(R.id.layout_webview);
		setupViews = new WebView(this);
		setupViews.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(setupViews);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		setupViews.getSettings().setJavaScriptEnabled(true);
		setupViews.getSettings().setDomStorageEnabled(true);
		setupViews.setWebViewClient(new MoneyWebViewClient(this));

		// 加载进度条
		loadDialog = new ProgressDialog(this);
		loadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadDialog.setMessage("页面载入中，请稍候！");
		loadDialog.show();

		// 更新进度条
		setupViews.setWebChromeClient(new MoneyChromeClient(this));

		// 启动加载
		handler = new Handler();
		// Posting defers the load until after onCreate has returned.
		handler.post(new MoneyLoadUrlTask(this));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	/**
	 * 监听返回键：网页可后退则后退，否则关闭该activity
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (setupViews.canGoBack()) {
				setupViews.goBack();
			} else {
				finish();
			}
			// Back is consumed in both branches, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onDestroy() {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
		if (setupViews != null) {
			setupViews.stopLoading();
			// The WebView is detached from the view hierarchy before destroy, as the platform
			// requires for destroy.
			webContainer.removeView(setupViews);
			setupViews.destroy();
		}
		super.onDestroy();
	}
}
