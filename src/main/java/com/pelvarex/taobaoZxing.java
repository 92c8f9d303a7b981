/*
 * Shows the URL from the "taobaourl" extra in a full-screen WebView with back, forward and refresh
 * controls. The WebView is built and attached first, then initViews sets the settings, clients,
 * download handling and spinner. After that a Handler is created and scheduleLoad posts
 * ZxingLoadUrlTask. Unlike the other browser screens, it fits pages to the screen width and picks
 * a default zoom from the display density. onLoadError turns a failure code into a retry/cancel
 * dialog or, for any other code, posts the load again.
 */
package com.pelvarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.apache.http.HttpStatus;

public class taobaoZxing extends Activity implements View.OnClickListener {
	WebView webView;
	LinearLayout webContainer;
	ProgressDialog loadingDialog;

	ImageButton refreshButton;

	Button backButton;
	ImageButton prevButton;
	ImageButton nextButton;
	
	String url = "";
	/**
	 * Holds this activity. It is used to read the display metrics for the zoom choice.
	 */
	Context context;
	// 异步执行加载页面
	private Handler handler = null;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaozxing);
		context = this;

		Intent intent = this.getIntent();
		url = intent.getStringExtra("taobaourl");

		webContainer = (LinearLayout) findViewById(R.id.layout_webview);
		webView = new WebView(this);
		
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webContainer.addView(webView);

		
		// initViews must run before the handler is created, and the handler must exist before
		// scheduleLoad.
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
		backButton.setOnClickListener(this);
		
		refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);
		
		// 设置可以支持缩放
		configureWebSettings();

		// 处理
		webView.setWebViewClient(new ZxingWebViewClient(this));

		// Runs after configureWebSettings and sets the default zoom that goes with the overview
		// settings.
		applyZoomDensity();

		// 实现任意文件下载(APK或其他)
		webView.setDownloadListener(new ZxingDownloadStarter());

		// 加载进度条
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("页面载入中，请稍候！");
		// Shown before the load is posted. onDestroy dismisses it if it is still open.
		loadingDialog.show();

		// 更新进度条
		webView.setWebChromeClient(new ZxingChromeClient(this));

	}
	
	/**
	 * 配制WebSettings
	 */
	@SuppressLint("NewApi")
	private void configureWebSettings() {
		webView.getSettings().setJavaScriptEnabled(true);
		//开启DOM storge API 功能
        webView.getSettings().setDomStorageEnabled(true);
		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		// 自适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		// With a wide viewport and overview mode, the page is laid out at its own width and then
		// zoomed out to fit the screen.
		webView.getSettings().setLoadWithOverviewMode(true);
		// A 1 percent initial scale asks the WebView to open the page as far zoomed out as it
		// allows.
		webView.setInitialScale(1);
		
		// 滚动条样式
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}
	
	/**
	 * 设置缩放密度
	 */
	@SuppressLint("NewApi")
	private void applyZoomDensity() {
		ZoomDensity aimDensity = ZoomDensity.MEDIUM;
		
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		// Low density maps to CLOSE, medium to MEDIUM and high to FAR. Any other density, such as
		// 320 dpi, falls to MEDIUM. For example, a 240 dpi screen (DENSITY_HIGH) gets FAR.
		switch (dpi) {
			case DisplayMetrics.DENSITY_LOW:
				aimDensity = ZoomDensity.CLOSE;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				aimDensity = ZoomDensity.MEDIUM;
				break;
			case DisplayMetrics.DENSITY_HIGH:
					aimDensity = ZoomDensity.FAR;
					break;
			default:
				aimDensity = ZoomDensity.MEDIUM;
				break;
		}
		
		webView.getSettings().setDefaultZoom(aimDensity);
		
	}
	

	/* 动作响应函数 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			// The transition is set right after finish() so it applies to this closing screen.
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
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
			
		case R.id.btn_refresh:
			webView.reload();
			break;
		default:
			break;
		}

	}

	/**
	 * 监听 返回按钮 ，关闭该activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The back key always closes the screen and ignores the WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * 计划执行加载页面的任务
	 */
	public void scheduleLoad() {
		
		handler.post(new ZxingLoadUrlTask(this));
		
	}
	
	/**
	 * 页面加载失败处理
	 * 
	 * @param errorCode 错误码
	 */
	public void onLoadError(int errorCode) {

		// Called with a failure code. The code decides whether the user sees a dialog or the page
		// is simply reloaded.
		Log.e("WebBrowser", "Page load failed! Error code: " + errorCode);

		switch (errorCode) {
			// 404 and 403 share the "page not available" dialog, and ERROR_UNKNOWN gets the "no
			// connection" dialog. Each dialog has separate retry and cancel listeners that receive
			// this activity.
			case HttpStatus.SC_NOT_FOUND:
			case HttpStatus.SC_FORBIDDEN:
				// 404, 403
				AlertDialog alertDialog1 = new AlertDialog.Builder(this)
						.create();
				alertDialog1.setTitle(getResources().getString(R.string.warning));
				alertDialog1.setMessage(getResources().getString(
						R.string.browser_page_na));
				alertDialog1.setButton(getResources().getString(R.string.retry),
						new ZxingOkListener(this));
				alertDialog1.setButton2(getResources().getString(R.string.cancel),
						new ZxingFinishListener(this));
	
				alertDialog1.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialog1.show();
				break;
			case WebViewClient.ERROR_UNKNOWN:
				AlertDialog alertDialog2 = new AlertDialog.Builder(this)
						.create();
				alertDialog2.setTitle(getResources().getString(R.string.warning));
				alertDialog2.setMessage(getResources().getString(
						R.string.browser_no_connection));
				alertDialog2.setButton(getResources().getString(R.string.retry),
						new ZxingAltOkListener(this));
				alertDialog2.setButton2(getResources().getString(R.string.cancel),
						new ZxingCancelListener(this));
	
				alertDialog2.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialog2.show();
				break;
			default:
				// Every other code posts the load task again without showing a dialog.
				scheduleLoad();
				break;
		}
	}
	
	/**
	 * 自定义下载功能
	 * 
	 */
	private class ZxingDownloadStarter implements DownloadListener {
		
		/**
		 * Any exception from starting the viewer, not only a missing app, ends in the same toast.
		 */
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
				
			} catch (Exception e) {
				
				Toast.makeText(taobaoZxing.this,"浏览器异常无法开启下载~", Toast.LENGTH_SHORT).show();
			}

		};

	}
}
