/*
 * Displays the page from the "taobaourl" extra in a WebView with back and forward controls and a
 * money entry that opens taobaomoney. Setup follows the other browser screens: the WebView is
 * attached, initViews wires listeners, settings, clients and the spinner, then a Handler is
 * created and ListLoadUrlTask is posted. The money entry builds a signed URL from the stored user
 * id and a timestamp and passes it to taobaomoney as its "taobaourl" extra. The back key walks
 * back through the WebView history before it closes the screen.
 */
package com.pelvarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmeria.logic.AppPrefs;
import com.solmeria.utils.SignUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class taobaolist extends Activity implements View.OnClickListener {
	WebView webView;
	LinearLayout webContainer;
	ProgressDialog loadingDialog;
	Button backButton;
	TextView moneyView;
	ImageButton prevButton;
	ImageButton nextButton;
	public HashMap userInfo;
	
	String url = "";
	// 异步执行加载页面
	private Handler handler = null;
	/**
	 * Stays "" when no stored user id is found; that value then goes into the signature and the
	 * URL.
	 */
	public String userId = "";
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaolist);

		Intent intent = this.getIntent();
		url = intent.getStringExtra("taobaourl");

		webContainer = (LinearLayout) findViewById(R.id.layout_webview);
		webView = new WebView(this);
		 webView.setScrollbarFadingEnabled(true);
		// 滚动条样式
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webContainer.addView(webView);

		
		// Must run before the handler is created, and the handler must exist before scheduleLoad
		// posts to it.
		initViews();

		// 创建Handler对象
		handler = new Handler();

		// 启动加载
		scheduleLoad();

	}

	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	/**
	 * activity销毁时
	 */
	@SuppressLint("NewApi")
	public void onDestroy() {
		// 关闭加载对话框
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog.cancel();
		}
		if (webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			webContainer.removeView(webView);
			webView.setFocusable(true);
			webView.removeAllViews();
			// 调用destroy()方法可以销毁WebView 
			webView.destroy();
		}
		
		super.onDestroy();
	}

	public void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		prevButton = (ImageButton) findViewById(R.id.photoavatardetail_pre);
		nextButton = (ImageButton) findViewById(R.id.photoavatardetail_next);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		moneyView = (TextView) findViewById(R.id.btn_money);
		moneyView.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// 设置可以支持缩放
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 处理
		webView.setWebViewClient(new ListWebViewClient(this));

		// 实现任意文件下载(APK或其他)
		webView.setDownloadListener(new ListDownloadStarter());

		// 加载进度条
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("页面载入中，请稍候！");
		// Shown before the page load is posted. onDestroy dismisses it if it is still open.
		loadingDialog.show();

		// 更新进度条
		webView.setWebChromeClient(new ListChromeClient(this));

	}

	/* 动作响应函数 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;

		case R.id.photoavatardetail_pre:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;

		case R.id.photoavatardetail_next:
			if (webView.canGoForward()) {
				webView.goForward();
				
			}
			break;

		case R.id.btn_money:
			// 支付宝入口
			openAlipayPage();
			
			break;
		default:
			break;
		}

	}
	
	private void openAlipayPage(){
		userInfo =
		AppPrefs.getUserId(this);
		 // userId is replaced only when the stored map has a "userid" entry.
		 if(userInfo.get("userid")!=null  && userInfo.get("userid")!="" ){
		 
		  userId = (String)userInfo.get("userid");
		 }
		
		
		String rs = currentTimestamp();
		// The signature covers only the fixed prefix followed by userId, not the timestamp rs.
		String md5 = SignUtils.sign("YOUR_SIGN_SALT"+userId);
		
		// For userId "42", this gives t=42, then rs, then the md5 from SignUtils.sign, all as
		// query parameters. The URL is passed on rather than loaded in this screen.
		String url = "http://app.shop.example/updatealipay.aspx?t="+userId+"&rs="+rs+"&md5="+md5;
		
		Intent intent = new Intent();
		intent.setClass(this, taobaomoney.class);
		intent.putExtra("taobaourl", url);
		this.startActivity(intent);
	}
	
	public static String currentTimestamp() {
		 // Produces 14 digits. hh is the hour on a 12-hour clock (01–12), and there is no am/pm
		 // marker.
		 SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
		 return format.format(new Date());  
		 }

	/**
	 * 监听返回键：网页可后退则后退，否则关闭该activity
	 * 
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back first moves through the WebView history and only closes the screen when there is
		// none left. Both back cases return true.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();// 返回前一个页面
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * 计划执行加载页面的任务
	 */
	public void scheduleLoad() {
		
		// Posting defers the load until onCreate has returned.
		handler.post(new ListLoadUrlTask(this));
		
	}
	
	
	/**
	 * 下载类
	 * 
	 */

	private class ListDownloadStarter implements DownloadListener {
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			// The URL goes to whatever app handles ACTION_VIEW for it, and it is silently dropped
			// if none exists.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}

		};

	}
	
	
}
