/*
 * Shows a web page passed in the starting Intent inside a WebView built in code, with back,
 * refresh, history and share buttons wired to onClick. The share button runs shareRunnable on a
 * new thread; share builds a one-key share with the title, a fixed link and a product image,
 * downloading that image to external storage if it is not cached. ShareSDK reports the result
 * through onComplete, onCancel or onError, which send what=2 messages through UIHandler to
 * handleMessage. handleMessage shows a single status-bar notification and schedules a what=3
 * message that removes it later. The activity registers with ActivityStackControlUtil in onCreate
 * and unregisters in onDestroy.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;

public class taobaotuan extends Activity implements Handler.Callback, View.OnClickListener,
		PlatformActionListener {
	WebView webView;
	LinearLayout webContainer;
	ProgressDialog progressDialog;

	ImageButton refreshButton;
	Button backButton;
	ImageButton prevButton, nextButton, shareButton;

	String userId;
	String version;

	Context context;

	/**
	 * Icon and title of the status-bar notification built by showNotification.
	 */
	private int notificationIcon = R.drawable.ic_launcher;
	private String notificationTitle = "示例商城分享";

	/**
	 * Defaults replaced in onCreate by Intent extras; an absent extra makes the field null.
	 */
	String url = "";
	String prodId = "";
	String title = "淘宝手机版";
	String imageUrl = "";

	/**
	 * Created on the main thread in onCreate; loadInitialPage posts to it, so the page load runs
	 * after onCreate returns.
	 */
	private Handler handler = null;
	private Runnable shareRunnable = new TuanRefreshTask(this);

    /**
     * Root of the external storage, read once when the activity is constructed; the image cache
     * lives under it.
     */
    private String storageDir = Environment.getExternalStorageDirectory().getPath();
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.taobaotuan);
		
		context = this;
		
		Intent intent = getIntent();
		url = intent.getStringExtra("taobaourl");
		title = intent.getStringExtra("title");
		userId = intent.getStringExtra("userid");
		version = intent.getStringExtra("version");
		prodId= intent.getStringExtra("prodid");
		imageUrl = intent.getStringExtra("img");
		
		webContainer = (LinearLayout) findViewById(R.id.layout_webview);

		// Built in code and added to the container so that onDestroy can detach and destroy it.
		webView = new WebView(taobaotuan.this);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		ViewGroup.LayoutParams webViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(webViewParams);
		webContainer.addView(webView);

		// Must run after webView exists, because it configures the WebView's settings and clients.
		initViews();

		ShareSdkConfig.initShareSdk(this);
		

		// handler must be assigned before loadInitialPage, which posts to it.
		handler = new Handler();
		loadInitialPage();
		
		ActivityStackControlUtil.addActivity(this);
	}

	protected void onPause() {
		super.onPause();

		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();

		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	public void onDestroy() {
		// A dialog still on screen is dismissed so it does not outlive the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
		if (webView != null) {
			// The WebView is stopped, detached from its container and emptied before destroy, all
			// ahead of super.onDestroy.
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			webContainer.removeView(webView);
			webView.setFocusable(true);
			webView.removeAllViews();
			webView.destroy();
		}
		
		ActivityStackControlUtil.removeActivity(this);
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
		backButton.setOnClickListener(this);

		refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);

		// JavaScript and DOM storage are turned on for the loaded page, along with zoom controls.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setDownloadListener(new DownloadStartListener());

		// The loading dialog appears as soon as the views are set up.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("页面载入中，请稍候！");
		progressDialog.show();

		webView.setWebChromeClient(new TaobaoTuanProgressChromeClient(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			taobaotuan.this.finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.btn_refresh:
			webView.reload();
			break;
		case R.id.img_share:
			// Runs on a new thread each click, so whatever the runnable does stays off the UI
			// thread.
			new Thread(shareRunnable).start();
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
		}
	}

	// 监控键盘
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key finishes the screen without the custom transition the back button
		// uses, and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			taobaotuan.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * silent and a non-null platform are passed to OnekeyShare; a null platform skips setPlatform.
	 */
	void share(boolean silent, String platform) {
		
		OnekeyShare oks = new OnekeyShare();
		// 通知栏标题，notification.icon是通知栏图标
		oks.setNotification(R.drawable.ic_launcher,
				context.getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle(title);
		// 分享内容
		oks.setText(title + " 内容来自'示例商城'客户端"
				+ "http://app.sampleshop.example");
		// 客户端分享内容链接
		oks.setTitleUrl("http://app.sampleshop.example");
		oks.setSite("示例商城APP");
		oks.setSiteUrl("http://app.sampleshop.example");
		// Only image URLs containing "taobao" get a size suffix from ensureImageSizeSuffix.
		if(imageUrl.indexOf("taobao")!=-1){
			imageUrl= ImageUrlUtils.ensureImageSizeSuffix(imageUrl,context);
		}
		// May download the image synchronously; on failure the path is null and the remote
		// imageUrl is still set below.
		String currBigImagePath = getCachedPhotoPath(imageUrl, prodId);
		oks.setImagePath(currBigImagePath);
		oks.setImageUrl(imageUrl);
		oks.setUrl("http://app.sampleshop.example");
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 启动分享GUI
		oks.setCallback(this);
		oks.show(context);
	}
	
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Result codes for handleMessage: what 2 is a share result, arg1 1 is complete, 2 is error
		// and 3 is cancel; arg2 carries the action.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		// UIHandler delivers the message to this activity's handleMessage callback.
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
		// For errors obj is the Throwable, whose class name handleMessage inspects.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

		ShareSDK.logDemoEvent(4, platform);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 1 shows obj as a toast, what 2 reports a share result, what 3 removes a
		// notification, and any other value shows "sharing" for 3000 ms.
		switch (msg.what) {
		case 1: {
			String text = String.valueOf(msg.obj);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			// 成功否
			switch (msg.arg1) {
			case 1:
				showNotification(2000, context.getString(R.string.share_completed));
				break;
			case 2: {
				// 失败
				String simpleName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(simpleName)
						|| "WechatTimelineNotSupportedException".equals(simpleName)) {
					showNotification(2000, context.getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(simpleName)) {
					showNotification(2000, context.getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(simpleName)) {
					showNotification(2000, context.getString(R.string.qq_client_inavailable));
				} else {
					showNotification(2000, context.getString(R.string.share_failed));
				}
			}
				break;
			case 3: {
				// 取消
				showNotification(2000, context.getString(R.string.share_canceled));
			}
				break;
			}
		}
			break;
		case 3: {
			// 移除通知栏消息
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		default:
			showNotification(3000, context.getString(R.string.sharing));
		}
		return false;
	}

	// 在状态栏提示分享操作
	private void showNotification(long cancelTime, String text) {
		try {
			Context app = context;
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id is 2147483647 / 13 + 1 = 165191050; cancelling it first means only one
			// share notification is shown at a time.
			final int id = Integer.MAX_VALUE / 13 + 1;
			nm.cancel(id);

			long when = System.currentTimeMillis();
			Notification notification = new Notification(notificationIcon, text, when);
			// The PendingIntent wraps an empty Intent, so the notification names no target screen.
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
			notification.setLatestEventInfo(app, notificationTitle, text, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			// A positive delay schedules a what=3 message that removes this notification; for
			// example 2000 removes it about two seconds later.
			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		} catch(Exception e) {
			// Any failure while notifying is printed and otherwise ignored.
			e.printStackTrace();
		}
	}

	// 根据URL获取图片缓存文件的本地路径。若没有缓存文件，则下载后返回路径。
	private String getCachedPhotoPath(String imgurl, String prodid) {

		DefaultHttpClient httpclient = null;
		DataInputStream dis = null;
		FileOutputStream outstream = null;
		try {
			// Example: prodid "42" gives <storage>/xmb/photo/photo42taobaoTuandg.jpg; an existing
			// file is returned without downloading.
			String localPath = storageDir + "/" + "xmb/photo/photo" + prodid
					+ "taobaoTuandg.jpg";
			File file = new File(localPath);
			if (file.exists())
				return localPath;

			if (!file.exists()) {
				try {
					httpclient = new DefaultHttpClient();

					String dirPath = storageDir + "/" + "xmb/photo/";
					File fdir = new File(dirPath);
					if (!fdir.exists())
						createDirectory(dirPath);

					localPath = dirPath + "photo" + prodid + "taobaoTuandg.jpg";

					URL myfileUrl = new URL(imgurl);

					InputStream x = (InputStream) myfileUrl.getContent();
					dis = new DataInputStream(x);
					outstream = new FileOutputStream(localPath);
					// Copies the stream in 4096-byte chunks until read returns -1.
					byte size[] = new byte[4096];
					int len = 0;
					while ((len = dis.read(size)) != -1) {
						outstream.write(size, 0, len);
					}
					dis.close();
					outstream.close();
					return localPath;
				} catch (Exception e) {
					e.printStackTrace();
					if (outstream != null) {
						try {
							outstream.close();
						} catch (Exception ignored) {
						}
					}
					// The possibly partial file is deleted so a later call does not take a
					// truncated file as cached.
					file.delete();
					return null;
				}
			}
			return localPath;
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return null;
	}

	/**
	 * mkdirs also creates any missing parent folders; an existing folder is left alone.
	 */
	public static void createDirectory(String filePath) {
		File fdir = new File(filePath);
		if (!fdir.exists()) {
			fdir.mkdirs();
		}
	}

	public void loadInitialPage() {
		// UrlReloadTask is run later on the main thread through handler.
		handler.post(new UrlReloadTask(this));
	}

	/**
	 * Download links are handed to whichever app handles ACTION_VIEW instead of being downloaded
	 * in the WebView.
	 */
	private class DownloadStartListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app can open this URL; the download is ignored.
			}
		}
	}

}
