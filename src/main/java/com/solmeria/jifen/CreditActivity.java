/*
 * Builds the WebView in code and adds it to a container in the credit layout. It then turns on
 * JavaScript and DOM storage, sets the two client objects and the back button's listener, shows a
 * spinner and loads the url from the intent. onReceivedTitle and shouldOverrideUrlLoading take the
 * signatures of WebView client callbacks. Both the bar's back button and the back key go through
 * onBackClick, and onDestroy dismisses the spinner, then detaches and destroys the WebView.
 */
package com.solmeria.jifen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarex.R;

/**
 * The points mall: shows the page given in the "url" extra, with the page's title in the bar.
 * Every link opens in the same view, and back steps back through the pages before it closes.
 */
public class CreditActivity extends Activity {
	WebView webView;
	LinearLayout webContainer;
	ProgressDialog progressDialog;
	TextView titleView;
	Button backButton;
	String url = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit);

		Intent intent = this.getIntent();
		// With no extra this is null, and that null is what loadUrl receives.
		url = intent.getStringExtra("url");

		webContainer = (LinearLayout) findViewById(R.id.layout_webview);
		// Owned by this activity: onDestroy stops it, removes it from the container and destroys
		// it.
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);

		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CreditBackClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new CreditWebViewClient(this));
		webView.setWebChromeClient(new CreditChromeClient(this));

		// 加载进度条，载入完成时由CreditChromeClient隐藏
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("页面载入中，请稍候！");
		progressDialog.show();

		webView.loadUrl(url);
	}

	public void onBackClick() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	public void onReceivedTitle(WebView view, String title) {
		titleView.setText(title);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the link in the same view and returning true keeps navigation inside this
		// WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. On the first page it finishes the activity instead of
		// running the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Dismissed so the spinner does not outlive the activity if the page never finishes
		// loading.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (webView != null) {
			webView.stopLoading();
			webContainer.removeView(webView);
			webView.destroy();
		}
		super.onDestroy();
	}
}
