/*
 * Shows one web page, passed as the "taobaourl" extra, in a WebView added in code to a layout
 * container, with a title bar, history back and forward buttons, a reload button and a spinner
 * dialog. onCreate builds the WebView, wires the views and clients in initViews, creates the
 * handler and queues TaobaoReloadUrlRunnable through loadPage. onPause and onResume report to the
 * analytics agent. onDestroy dismisses the dialog and tears down the WebView.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class taobao   extends  Activity  implements  View.OnClickListener {
	WebView   webView;
	LinearLayout webContainer;
	   Context context;
	   /**
	    * Replaced in onCreate by the intent extra, which is null when the extra is absent.
	    */
	   String   url = "";
	   /**
	    * Assigned in onCreate before loadPage, which posts to it.
	    */
	   private Handler handler = null;
	  Button backButton;
	  ImageButton  refreshButton;
	  ImageButton  prevButton;
	  ImageButton nextButton;
	  ProgressDialog progressDialog;
	  TextView  titleText;
	  /**
	   * Left showing the layout's own text when the extra is null or empty.
	   */
	  String title = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaoproduct);
		
		context = this;
		
		Intent  intent = getIntent();
		this.url = intent.getStringExtra("taobaourl");
		this.title = intent.getStringExtra("title");
		
		webContainer = (LinearLayout) this.findViewById(R.id.layout_webview);
		// Built in code so onDestroy can detach it from webContainer before destroying it.
		this.webView = new  WebView(this);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);
		initViews();
		
		
		handler = new  Handler();
		this.loadPage();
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
	
	@Override
	public void onDestroy() {
		// The dialog is dismissed here so it does not outlive the activity.
		if( progressDialog != null){
			progressDialog.dismiss();
			progressDialog.cancel();
		}	
		 
		if( webView != null) {
			this.webView.stopLoading();
			this.webView.setVisibility(View.GONE);
			// The WebView is stopped and removed from its parent before destroy() runs.
			webContainer.removeView(webView);
			this.webView.setFocusable(true);
			this.webView.removeAllViews();   
			this.webView.destroy();
		}
		
		super.onDestroy();
	}
	
	/**
	 * Needs webView and title already set, as onCreate does before the call. The spinner dialog is
	 * shown here, before loadPage queues the load.
	 */
	public  void  initViews() {
		
		  backButton = (Button) this.findViewById(R.id.btn_back);
		   prevButton = (ImageButton)this.findViewById(R.id.photoavatardetail_pre);
		   nextButton = (ImageButton)this.findViewById(R.id.photoavatardetail_next);
		   prevButton.setOnClickListener(this);
		   nextButton.setOnClickListener(this);
		   titleText = (TextView)this.findViewById(R.id.txt_show);
		   if(!TextUtils.isEmpty(this.title)) {
			   titleText.setText(this.title);
		   }
		   
		backButton.setOnClickListener(this);
		refreshButton = (ImageButton) this.findViewById(R.id.btn_refresh);
		 refreshButton.setOnClickListener(this);
		 // JavaScript and DOM storage are turned on, and zoom is allowed with the built-in
		 // controls.
		 webView.getSettings().setJavaScriptEnabled(true);
		 webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		 webView.setWebViewClient(new TaobaoWebViewClient(this));
		 webView.setDownloadListener(new DownloadStartListener());
		 progressDialog = new ProgressDialog(this);
		 progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 progressDialog.setMessage("页面载入中，请稍候！"); 
		 progressDialog.show();
		 webView.setWebChromeClient(new TaobaoChromeClient(this));
	}
	
    /**
     * Hands each download URL to any app that handles ACTION_VIEW, rather than downloading inside
     * the WebView.
     */
    private class  DownloadStartListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength) {
            Uri  uri = Uri.parse(url);
            Intent intent = new  Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this URL; the download is ignored.
            }
        }

    }


	/**
	 * The prev and next buttons move through WebView history only when a step exists. Back
	 * finishes with a custom transition, and refresh reloads the current page.
	 */
	@Override
	public void  onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			taobao.this.finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
			
		case R.id.photoavatardetail_pre:
			if(this.webView.canGoBack()) {
				this.webView.goBack();
			}
			break;
		case R.id.photoavatardetail_next:
			if(this.webView.canGoForward()) {
				this.webView.goForward();
			}
			break;
		case R.id.btn_refresh:
			this.webView.reload();
			break;
		default:
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the activity directly instead of stepping back in web
		// history, without the button's transition, and returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			taobao.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	/**
	 * Posting to the main-thread handler makes TaobaoReloadUrlRunnable run after onCreate has
	 * returned.
	 */
	public void  loadPage() {
		handler.post(new TaobaoReloadUrlRunnable(this));
	}
}
