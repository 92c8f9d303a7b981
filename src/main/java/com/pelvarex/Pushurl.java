/*
 * Shows the web page named by the "urlinfo" extra in a WebView built in code, with back, forward,
 * refresh and return buttons. onCreate adds the WebView, configures it and a loading spinner in
 * setupViews, and resolves the user id from preferences or a background login. It then posts a
 * loader to a main-thread handler, so the loader runs after onCreate returns. UserInfoThread and
 * ResultHandler share pushResult: the thread fills it and always sends one message, and the
 * handler reads it on the main thread to set userId. The return button and the back key both start
 * newMainTab with userId and version, then finish this screen.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;

import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.SessionInfo;
import com.solmeria.utils.AppUtils;

/**
 * 根据推送信息的网页跳转显示活动
 */
public class Pushurl extends Activity implements View.OnClickListener {
	/**
	 * Created in onCreate rather than inflated, so onDestroy can detach it from layout and destroy
	 * it.
	 */
	WebView webView;
	LinearLayout layout;
	UserInfoThread userInfoThread;
	ResultHandler resultHandler;
	/**
	 * Written by UserInfoThread and read by ResultHandler; it stays null when login throws, which
	 * the handler treats as a failed login.
	 */
	SessionInfo pushResult = null;
	public String userId = "0"; //当前用户ID
	/**
	 * Filled by setupViews from the app version name and passed on when returning to newMainTab.
	 */
	public String version = "0";	
	/**
	 * getStringExtra overwrites the initial empty string, so this is null when the intent has no
	 * "urlinfo" extra.
	 */
	String urlInfo = "";

	// 底部按钮
	Button backButton;
	ProgressDialog progressDialog;
	ImageButton refreshButton;
	ImageButton prevButton;
	ImageButton nextButton;
	Context context;
	public HashMap userInfo; //用户基本信息
	/**
	 * Created in onCreate on the main thread, so runnables posted to it by scheduleInit run on the
	 * UI thread.
	 */
	private Handler handler = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.pushurl);
    	context = this;
		Intent intent = this.getIntent();
    	urlInfo = intent.getStringExtra("urlinfo");
    	layout = ((LinearLayout) this.findViewById(R.id.layout_webview));
		webView = new WebView(this); 
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		layout.addView(webView);
    	// Must follow the addView above, because setupViews configures webView and sets its
    	// clients.
    	setupViews();	
    	loadUserInfo();
    	// Created before scheduleInit, which posts to it; swapping these two calls would post to a
    	// null handler.
    	handler = new Handler();
    	//延时加载URL及相应页面 
    	scheduleInit();
    }
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	/**
	 * A stored user ID is used directly. Otherwise a background login runs and its result goes
	 * to the preferences and to userId.
	 */
	public void loadUserInfo()
	{
		// 初始化默认参数
    	userInfo = AppPrefs.getUserId(context);
		
		// When the stored id is absent or is the empty-string literal, both helpers are built here
		// on the main thread before the thread starts, so run() always finds resultHandler and
		// handleMessage runs on the UI thread.
		if(userInfo.get("userid") == null
				|| "" == userInfo.get("userid"))
		{
			userInfoThread = new UserInfoThread();
			resultHandler = new ResultHandler();	
			userInfoThread.start();
		}
		else
		{
			userId = (String)(userInfo.get("userid"));
		}
	}
    @Override
    public void onDestroy() {
    	// The spinner shown in setupViews is dismissed here; nothing else in this class hides it.
    	if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
    	// The WebView is stopped and removed from its parent before destroy() is called.
    	if(webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			layout.removeView(webView);    		
    		webView.setFocusable(true);
			webView.removeAllViews();
			webView.destroy();
    	}
    	super.onDestroy();
    } 
	public void setupViews() {
    	version = AppUtils.getVersionName(context);		
    	backButton = (Button)findViewById(R.id.btn_back);
    	prevButton = (ImageButton)findViewById(R.id.photoavatardetail_pre);
		nextButton = (ImageButton)findViewById(R.id.photoavatardetail_next);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshButton = (ImageButton)findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);	
    	// 初始化webview
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true); 		
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		webView.setWebViewClient(new PushurlWebViewClient(this));
		//下载监听
		webView.setDownloadListener(new DownloadStartListener());      		
    	// 初始化加载图标显示
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("页面载入中，请稍候！");
        // The spinner is shown as soon as the views are set up, before any page has been loaded.
        progressDialog.show();				
		webView.setWebChromeClient(new PushurlChromeClient(this));		      
    }
    
    @Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			// Same hand-off as onKeyDown: userId is whatever it holds at click time, so "0" while
			// the login is still running or after it failed; sid goes empty and lastime as "0".
			Intent intent = new Intent(this, newMainTab.class);

			Bundle params = new Bundle();
			params.putString("userid", userId);
			params.putString("version", version);
			params.putString("sid", "");
			params.putString("lastime", "0");
			intent.putExtras(params);

			startActivity(intent);
			overridePendingTransition(R.anim.translucent_enter,
					R.anim.translucent_exit);
			finish();
			break;
		}
		case R.id.photoavatardetail_pre: {
			// Moves only through this WebView's own history; at either end the click does nothing.
			if (webView.canGoBack() == true) {
				webView.goBack();
			}
			break;
		}
		case R.id.photoavatardetail_next: {
			if (webView.canGoForward() == true) {
				webView.goForward();
			}
			break;
		}
		case R.id.btn_refresh: {
			webView.reload();
			break;
		}
		default:
			break;
		}
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled; repeats from a held key and every other
        // key return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	Intent intent = new Intent(this, newMainTab.class);

    		Bundle params = new Bundle();
    		params.putString("userid", userId);
    		params.putString("version", version);
    		params.putString("sid", "");
    		params.putString("lastime", "0");
    		intent.putExtras(params);
    		
    		startActivity(intent);
    		overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
    		finish();
    		return true;
        }
        return false;
    }
	/**
	 * 延时加载URL
	 */
	public void scheduleInit() {
		// Posting instead of calling the loader directly defers it until the current main-thread
		// message, here onCreate, has finished.
		handler.post(new PushurlUrlLoader(this));
	}
	    
	//用户信息异步线程
	class UserInfoThread extends Thread
	{
				// 登录操作
				public void run() {
					// Runs off the main thread; the device id is passed both alone and with the
					// "mmls" prefix.
					String devid = AppUtils.getDeviceId(Pushurl.this);	
					String sysver = ImageUrlUtils.getSystemVersion(Pushurl.this);
					try
					{
					pushResult = ApiResponseParser.login("2", "mmls" + devid, devid, sysver, AppUtils.getVersionName(Pushurl.this), "0", Pushurl.this);
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
					// Sent whether or not login succeeded, so ResultHandler always runs and
					// decides from pushResult.
					Message msg = resultHandler.obtainMessage();
					resultHandler.sendMessage(msg);
				}
	}
	class ResultHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(pushResult != null)
			{
				// The role value is stored as the user id and the user name as the sid in
				// preferences; userId takes the role value too.
				AppPrefs.setUserId(Pushurl.this, pushResult.getRole());
				AppPrefs.setSid(Pushurl.this, pushResult.getUserName());
				userId = pushResult.getRole();
			}
			else
			{
				userId = "0"; // 用户登录失败
			} 
		}
	}
   //下载监听
   private class DownloadStartListener implements DownloadListener {   
		@Override
		public void onDownloadStart(String url, String userAgent,  
		            String contentDisposition, String mimetype,  
		            long contentLength) {   
		        // The download is handed to any app that handles a VIEW intent for the URL; user
		        // agent, disposition, type and length are not used.
		        Uri uri = Uri.parse(url);   
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
		        // If no app takes the intent or starting it throws, a short toast is shown
		        // instead.
		        try {  
		            startActivity(intent);  
		        } catch (Exception e) { 
		        	Toast toast = Toast.makeText(Pushurl.this, "浏览器异常无法开启下载~", Toast.LENGTH_SHORT);
		        	toast.show();
		        }  
		    }  
	}
}
