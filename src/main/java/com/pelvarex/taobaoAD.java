/*
 * Shows a web page in a WebView built at runtime, with back, forward, refresh and share buttons,
 * and sends some link schemes out to other apps instead of loading them. onCreate reads stored
 * preferences and intent extras first, then builds the WebView, wires the views in initViews, and
 * posts loadContent on a Handler so the page loads once setup is done. Sharing goes through
 * OnekeyShare with this activity as its callback. The ShareSDK callbacks pack each outcome into a
 * what=2 message that handleMessage turns into a notification, and a successful share also starts
 * a reward task. showNotice removes its own notification later by posting a what=3 message back to
 * handleMessage.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

import com.solmeria.logic.AppPrefs;
import com.solmeria.utils.AppUtils;

public class taobaoAD extends Activity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {

	/**
	 * Reused for two lookups: it first holds the result of getNewScore and is then replaced by the
	 * result of getOnlyweixin, so each value must be read right after its own lookup.
	 */
	public HashMap config;// 配置对象
	Button backButton;
	ImageButton prevButton, nextButton;
	ImageButton shareButton, refreshButton;
	TextView titleText;
	WebView webView;
	LinearLayout webContainer;
	ProgressDialog progressDialog;
	String title = "";
	String articleId = "";
	String userId = "0";
	String newScore;
	String picUrl = "";
	/**
	 * Only the value "1" makes shareContent hide several share platforms; any other value keeps
	 * the full list.
	 */
	String onlyWeixin = "0";
	String pendingText = "";
	String deviceId;
	String taobaoUrl = "";
	Context context;
	/**
	 * Holds the most recent reward task started by reportShare; each successful share replaces it.
	 */
	private AsyncTask shareTask;

	 /**
	  * Both handlers are created in onCreate; posting runnables to them runs loading and reloading
	  * on the main looper after the current work finishes.
	  */
	 private Handler loadHandler = null;
	 private Handler refreshHandler = null;

	private int notifyIcon = R.drawable.ic_launcher;
	// 通知的名称
	private String appName = "好味小铺分享";
	/**
	 * Read when the activity is constructed; getSharePhoto builds its image cache paths under this
	 * directory.
	 */
	private String sdCardPath = Environment.getExternalStorageDirectory()
			.getPath();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.taobaoad);

		context = this;
		config = AppPrefs.getNewScore(context);

		if (config.get("NewScore") != null && "" != config.get("NewScore")) {
			// newScore stays null when the stored value is missing or empty, and that null is
			// later passed to reportShare.
			newScore = (String) config.get("NewScore");
		}

		deviceId = AppUtils.getDeviceId(context);
		config = AppPrefs.getOnlyweixin(context);
		if (config.get("onlyweixin") != null

						&& "" != config.get("onlyweixin")) {
			onlyWeixin = (String) config.get("onlyweixin");
		}
		Intent intent = getIntent();
		taobaoUrl = intent.getStringExtra("taobaourl");
		title = intent.getStringExtra("title");
		articleId = intent.getStringExtra("id");
		userId = intent.getStringExtra("userid");
		picUrl = intent.getStringExtra("pic_url");

		webContainer = (LinearLayout) findViewById(R.id.layout_webview);
		// The WebView is created in code and added to the container, which lets onDestroy remove
		// it from that same container before destroying it.
		webView = new WebView(this, null);

		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);
		// initViews must run after the WebView exists, because it configures the WebView's
		// settings and clients; it also shows the loading spinner.
		initViews();

		ShareSdkConfig.initShareSdk(this);
		loadHandler = new Handler();
		refreshHandler = new Handler(); 
		// Must come after both handlers are created, because loadContent posts to loadHandler.
		loadContent();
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
	 * Destroy this Activity. Destroy the webview also.
	 */
	@Override
	public void onDestroy() {
		// Closes the spinner from initViews if it is still open when the activity ends.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
		if (webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			// The WebView is removed from its parent before destroy() so the layout no longer
			// holds it.
			webContainer.removeView(webView);
			webView.setFocusable(true);
			webView.removeAllViews();
			webView.destroy();
		}

		super.onDestroy();
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		prevButton = (ImageButton) findViewById(R.id.photoavatardetail_pre);
		nextButton = (ImageButton) findViewById(R.id.photoavatardetail_next);

		shareButton = (ImageButton) findViewById(R.id.img_share);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.txt_show);
		// title comes from the intent extra, which onCreate reads before it calls initViews.
		titleText.setText(title);

		backButton.setOnClickListener(this);
		refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new BrowserViewClient());

		webView.setDownloadListener(new DownloadStarter());
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("页面载入中，请稍候！");
		// The spinner appears right away, before the first page starts loading.
		progressDialog.show();
		webView.setWebChromeClient(new AdChromeClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.photoavatardetail_pre:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.img_share:
			// The share runnable runs on a new thread, not on the UI thread.
			new Thread(shareRunnable).start();
			break;
		case R.id.photoavatardetail_next:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.btn_refresh:
			refreshPage();
			break;
		default:
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and closes the activity only when no history is
		// left; other keys get default handling. For example, after two in-page navigations, the
		// first two presses go back and the third finishes.
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void loadContent() {
		loadHandler.post(new TaobaoADLoadUrlRunnable(this));
	}

	public void refreshPage() {
		refreshHandler.post(new TaobaoADReloadRunnable(this));
	}

	public void showLoadError(int errorCode) {
		Log.e("WebBrowser", "Page load failed! Error code: " + errorCode);

		AlertDialog alertDialog;
		// -1 is treated as no connection and 403/404 as page unavailable; each gets its own
		// retry/cancel dialog and listeners. Any other code shows no dialog and calls loadContent
		// again.
		switch (errorCode) {

		case -1:
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.warning));
			alertDialog.setMessage(getResources().getString(
					R.string.browser_no_connection));
			alertDialog.setButton(getResources().getString(R.string.retry),
					new TaobaoADRetryClickListener(this));
			alertDialog.setButton2(getResources().getString(R.string.cancel),
					new CancelDialogListener2(this));
			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialog.show();
			break;
		case 404:
		case 403:
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(getResources().getString(R.string.warning));
			alertDialog.setMessage(getResources().getString(
					R.string.browser_page_na));
			alertDialog.setButton(getResources().getString(R.string.retry),
					new RetryButtonListener(this));
			alertDialog.setButton2(getResources().getString(R.string.cancel),
					new CancelExitListener(this));
			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialog.show();
			break;
		default:
			loadContent();
			break;
		}
	}

	private Runnable shareRunnable = new RetryLoadRunnable(this);

	class BrowserViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			String parseurl = null;
			Uri parseUri = Uri.parse(url);
			if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
				// A custom-scheme link carrying the "mmlsnojump" marker is dropped: loading stops
				// and true is returned.
				if (url.indexOf("mmlsnojump") != -1) {
					try {
						if (url.startsWith("taobao://")
								|| url.startsWith("itaobao://")) {
							// 就不加载了
							view.stopLoading();
						}
						result = true;
					} catch (Exception e) {
						view.goBack();
						result = true;
					}
				} else {

					parseurl = url;
					if (parseurl.indexOf("sche=mmls") == -1) {
						parseurl = parseurl + "&sche=mmls";
					}
					// 如果淘宝客户端不存在
					if (!AppUtils.isAppInstalled(
							"com.taobao.taobao",
							taobaoAD.this.context)) {
						try {
							if (url.startsWith("taobao://")
									|| url.startsWith("itaobao://")) {
								view.stopLoading();
							}
							result = true;
						} catch (Exception e) {
							try {
								view.goBack();
								result = true;
							} catch (Exception ee) {
								view.goBack();
								result = true;
							}
						}
					} else {
						// 有客户端的时候，挂在淘宝客户端下面
						try {
							Uri taobaoUri = Uri.parse(parseurl);
							Intent taobaoIntent = new Intent();
							ComponentName componentName = new ComponentName(
									"com.taobao.taobao",
									"com.taobao.browser.BrowserActivity");
							taobaoIntent.setData(taobaoUri);
							taobaoIntent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							taobaoIntent.setComponent(componentName);
							// On a successful launch, result stays false, so the WebView also goes
							// ahead with its default handling of the URL.
							taobaoAD.this.startActivity(taobaoIntent);
						} catch (Exception e) {
							view.goBack();
							result = true;
						}
					}
				}
			} else if (parseUri.getScheme().equals("mmls")) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					taobaoAD.this.startActivity(intent);
					if (url.startsWith("mmls://"))
						view.stopLoading();
					result = true;

				} catch (Exception e2) {
					result = super.shouldOverrideUrlLoading(view, url);
				}
			} else {
				try {

					view.loadUrl(url);
					if (url.indexOf("apk") != -1) {
						result = false;
					} else {
						result = true;
					}
				} catch (Exception e2) {
					view.goBack();
				}

			}
			return result;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Stops a "mmlsnojump" link again here in case its load started anyway.
			if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
				if (url.indexOf("mmlsnojump") != -1) {
					view.stopLoading();
				}
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load, so a page with an SSL error is never shown.
			handler.cancel();
		}
	}

	private class DownloadStarter implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to whichever app handles ACTION_VIEW for the URL. If none can,
			// a short toast appears (duration 0 is LENGTH_SHORT).
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (Exception ex) {
				Toast.makeText(taobaoAD.this, "浏览器异常无法开启下载~",
						0).show();
			}
		}
	}

	/**
	 * 启动分享GUI
	 * 
	 * @param silent
	 *            是否直接分享
	 * @param platform
	 *            要分享的平台名称
	 */
	void shareContent(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle(title);

		// text是分享文本
		String url = "http://shop.example/c/"+articleId+"/"+userId;
		oks.setText(title + " 内容来自 '好味小铺'客户端"+url);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		oks.setSite("好味小铺APP");
		oks.setSiteUrl(url);
		// getSharePhoto returns null when the image can't be cached; the remote image URL is
		// passed as well.
		oks.setImagePath(getSharePhoto(picUrl, articleId));
		oks.setImageUrl(picUrl);
		oks.setUrl(url);

			oks.setSilent(silent);
		// With no platform given, the user picks one from the dialog.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		 oks.setDialogMode();

		// onlyWeixin is never null: it starts as "0" and is replaced only by a non-null stored
		// value.
		if(onlyWeixin.equals("1"))
		{
		  oks.addHiddenPlatform("SinaWeibo");
		  oks.addHiddenPlatform("TencentWeibo");
		  oks.addHiddenPlatform("Email");
		  oks.addHiddenPlatform("QQ");	
		}

		 // This activity's onComplete, onCancel and onError receive the share result.
		 oks.setCallback(this);
		oks.show(context);
	}
	public static void ensureDirectory(String strDir)
	{
		// mkdirs also creates missing parent directories; its result is ignored.
		File fileTarget = new File(strDir);
		if(!fileTarget.exists())
		{
			fileTarget.mkdirs();
		}
	}
	/**
	 * Returns the cached file if it already exists, otherwise downloads remoteUrl to the same
	 * path. For articleId "42" the path is sdCardPath + "/xmb/photo/photo42taobaoADdg.jpg". On
	 * failure it returns null.
	 */
	private String getSharePhoto(String remoteUrl, String articleId) {
		String photoPath = sdCardPath + "/xmb/photo/photo" + articleId + "taobaoADdg.jpg";
		try {
			File avatarsFile = new File(photoPath);
			if (avatarsFile.exists()) {
				return photoPath;
			}

			if (avatarsFile.exists()) {
				return photoPath;
			} else {
				try {
					@SuppressWarnings("unused")
					DefaultHttpClient mHttpClient = new DefaultHttpClient();  

					String mSdCardPath = sdCardPath + "/xmb/photo/";
					File f = new File(mSdCardPath);
					if (!f.exists()) {
						ensureDirectory(mSdCardPath);
					}
					String filePath = mSdCardPath + "photo" + articleId + "taobaoADdg.jpg";
					URL url = new URL(remoteUrl);
					InputStream is = (InputStream) url.getContent();
					DataInputStream input = new DataInputStream(is);
					FileOutputStream fos = new FileOutputStream(filePath);
					byte[] buffer = new byte[4096];
					int len = 0;
					// Copies in 4096-byte chunks until read() returns -1 at end of stream.
					while ((len = input.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					input.close();
					fos.close();
					return filePath;
				} catch (Exception e) {
					e.printStackTrace();
					// Deletes a partly written file so the next call won't find it with exists()
					// and return a truncated image.
					new File(photoPath).delete();
					return null;
				}
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Share results use what=2 with arg1 = 1 for success, 2 for error and 3 for cancel; arg2
		// carries the action and obj the platform.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onCancel(Platform platform, int action) {

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// On error, obj is the Throwable so handleMessage can match it by its simple class name.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
		ShareSDK.logDemoEvent(4, platform);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Context context = this;

		switch (msg.what) {
		case 1:
		{
			// 成功或失败的文字提示
			String text = String.valueOf(msg.obj);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
		break;
		case 2:
		{
			// 分享结果
			switch (msg.arg1) {
			case 1: {
				// 成功
				showNotice(2000, context.getString(R.string.share_completed));
				// Reports with tag "5" and a fixed label in the articleId slot; newScore may be
				// null here.
				reportShare("5","分享好味物语",newScore,title);
			
			}
				break;
			case 2: {
				// 失败
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					showNotice(2000,
							context.getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					showNotice(
							2000,
							context.getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(expName)) {
					showNotice(2000,
							context.getString(R.string.qq_client_inavailable));
				} else {
					showNotice(2000, context.getString(R.string.share_failed));
				}
			}
			break;
			case 3: {
				// 取消
				showNotice(2000, context.getString(R.string.share_canceled));
			}
				break;
			}
		}
		break;
		case 3:
		{
			// 消失通知
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
		break;
		default: {
			showNotice(3000, context.getString(R.string.sharing));
		}
			break;
		}
		return false;
	}

	/**
	 * Uses one fixed notification id, so each notice cancels and replaces the one before it. A
	 * positive cancelTime posts a what=3 message that removes the notice later, so
	 * showNotice(2000, ...) clears it after about 2 seconds.
	 */
	private void showNotice(long cancelTime, String text) {
		try {
			Context app = this.context;
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			final int id = 165191050;

			nm.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(notifyIcon, text,
					when);

			// The PendingIntent wraps an empty Intent, which the notification needs for
			// setLatestEventInfo.
			PendingIntent pendingIntent = PendingIntent.getActivity(app, 0,
					new Intent(), 0);
			notification.setLatestEventInfo(app, appName, text, pendingIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reportShare(String tag,String articleId,String score,String applyReason) {
		// TaobaoADRewardTask takes applyReason before score, the reverse of this method's parameter
		// order.
		shareTask = new TaobaoADRewardTask(this, tag, articleId, applyReason, score);
		// The task gets no parameters; all of its inputs were passed to the constructor.
		shareTask.execute(new Void[0]);
	}

}
