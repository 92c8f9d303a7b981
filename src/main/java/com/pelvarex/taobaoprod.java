/*
 * Opens a product page in a WebView built in code and lets the user share it through ShareSDK's
 * OnekeyShare. onCreate reads the page and product fields from the intent and the reward from
 * AppPrefs, then initViews wires the buttons and WebView clients before ProdLoadUrlTask is posted.
 * The share button runs shareRunnable on a new Thread, and ShareSDK reports back through the
 * PlatformActionListener methods, which forward to handleMessage via UIHandler. There a successful
 * share starts ProdRewardTask, and every outcome is shown as a notification that showNotification
 * later cancels through the same handler.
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
import android.os.AsyncTask;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solmeria.base.ImageUrlUtils;
import com.solmeria.logic.AppPrefs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 商品网页：打开商品的淘宝页面，分享后领取分享奖励
 */
public class taobaoprod extends Activity implements Handler.Callback,View.OnClickListener,PlatformActionListener{
	WebView webView;
	LinearLayout webContainer;
	ProgressDialog loadingDialog;
	Button backButton;
	TextView titleView;
	ImageButton prevButton;//后退
	ImageButton nextButton;//前进
	ImageButton shareButton;//分享
	String url = "";
	String title = "";
	/**
	 * Defaults to "0" but onCreate overwrites it with the userid extra, which is null when absent;
	 * shareContent puts it into the share link.
	 */
	String userId = "0";
	String version;
	String prodId = "";
	String imageUrl = "";//图片
	/**
	 * Handed unchanged to ProdRewardTask when a share completes.
	 */
	String prodScore;//分享商品奖励的M币
	String rewardAmount = "";//领到的奖励
	Context context;
	/**
	 * Reassigned with a new ProdRewardTask on each successful share, since an AsyncTask instance
	 * can execute only once.
	 */
	private AsyncTask shareTask;
	private Handler handler = null;
	private int iconRes = R.drawable.ic_launcher;
	private String appName = "美美挑食分享";
	/**
	 * One ProdRefreshTask shared by every share tap; each tap runs it on its own Thread.
	 */
	private Runnable shareRunnable = new ProdRefreshTask(this);
	//sd路径
	private String sdcardPath = Environment.getExternalStorageDirectory().getPath();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaoprod);
		context = this;
		Intent intent = this.getIntent();
		url = intent.getStringExtra("taobaourl");
		title = intent.getStringExtra("title");
		userId = intent.getStringExtra("userid");
		version = intent.getStringExtra("version");
		prodId = intent.getStringExtra("prodid");
		imageUrl = intent.getStringExtra("img");
		// The map must not be null; for example ProdScore "5" sets prodScore to "5", while "" or
		// no entry keeps it null.
		HashMap score = AppPrefs.getProdScore(context);
		if(score.get("ProdScore") != null && !"".equals(score.get("ProdScore"))){
			prodScore = (String) score.get("ProdScore");
		}
		webContainer = (LinearLayout)findViewById(R.id.layout_webview);
		webView = new WebView(this);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);
		// initViews needs the WebView to exist already, since it sets webView's settings, clients
		// and download listener.
		initViews();
		ShareSdkConfig.initShareSdk(this);
		// Created before loadPage, which posts to it; swapping these lines would post on a null
		// handler.
		handler = new Handler();
		loadPage();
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
	public void onDestroy(){
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (null != webView) {
			webView.stopLoading();
			webContainer.removeView(webView);
			webView.destroy();
		}
		super.onDestroy();
	}

	//初始化，所有按钮
	public void initViews(){
		backButton = (Button)findViewById(R.id.btn_back);
		prevButton = (ImageButton)findViewById(R.id.photoavatardetail_pre);
		nextButton = (ImageButton)findViewById(R.id.photoavatardetail_next);
		shareButton = (ImageButton)findViewById(R.id.img_share);
		backButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.txt_show);
		titleView.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new ProdWebViewClient(this));
		webView.setDownloadListener(new DownloadOpener());

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("页面载入中，请稍候！");
		loadingDialog.show();

		webView.setWebChromeClient(new ProdChromeClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.photoavatardetail_pre://后退
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.photoavatardetail_next://前进
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.img_share://分享
			new Thread(shareRunnable).start();
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always closes the screen with the default exit animation; page history is
		// reached only through the prev and next buttons.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 在当前view载入页面
	public void loadPage() {
		// Posting defers the load until the current main-thread work, such as onCreate, has
		// finished.
		handler.post(new ProdLoadUrlTask(this));
	}

	/** 一键分享，
	 *	silent 是否直接分享（true：直接分享，false：跳转到编辑页面）
	 * platform  平台名称（SinaWeibo）
	 * */
	void shareContent(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle(title);
		// One link built from prodId and userId serves as the text suffix, title URL, site URL and
		// URL.
		String shareUrl = "http://shop.example/p/" + prodId + "/" + userId;
		oks.setText(title + " 内容来自'美美挑食'客户端" + shareUrl);
		oks.setTitleUrl(shareUrl);
		oks.setSite("美美挑食APP");
		oks.setSiteUrl(shareUrl);
		// Only image URLs containing "taobao" go through ImageUrlUtils, and the rewritten value
		// replaces the imageUrl field, so later shares start from it.
		if(imageUrl.indexOf("taobao")!=-1){
			imageUrl = ImageUrlUtils.ensureImageSizeSuffix(imageUrl,context);
		}
		// cacheImage downloads on the calling thread and returns null on failure, in which case
		// the image path set here is null while setImageUrl still gets the URL.
		oks.setImagePath(cacheImage(imageUrl,prodId));
		oks.setImageUrl(imageUrl);
		oks.setUrl(shareUrl);
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setCallback(this);
		oks.show(context);
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Each result becomes a what=2 message sent through UIHandler with this activity as the
		// callback, so all display work happens in handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// Here obj holds the Throwable instead of the platform, because handleMessage picks the
		// failure text from the exception's class name.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
		ShareSDK.logDemoEvent(4, platform);
	}

	/**
	 * what=1 shows obj as a toast, what=2 reports a share result (arg1 1 success, 2 error, 3
	 * cancel), what=3 cancels notification arg1.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case 2:
			if (msg.arg1 == 1) {
				showNotification(2000L, context.getString(R.string.share_completed));
				// 分享成功，领取分享商品的奖励
				shareTask = new ProdRewardTask(this, "4", "分享商品", title, prodScore);
				shareTask.execute(new Void[0]);
			} else if (msg.arg1 == 2) {
				// Errors are told apart only by simple class name, so the exception classes are
				// never referenced; any other name gets the generic share-failed text.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					showNotification(2000L, context.getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					showNotification(2000L, context.getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(expName)) {
					showNotification(2000L, context.getString(R.string.qq_client_inavailable));
				} else {
					showNotification(2000L, context.getString(R.string.share_failed));
				}
			} else {
				showNotification(2000L, context.getString(R.string.share_canceled));
			}
			break;
		case 3:
			// obj is the NotificationManager that showNotification stored in its delayed what=3
			// message, and arg1 is the notification id.
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
			break;
		default:
			// Any what outside 1 to 3 shows the sharing text, cancelled after three seconds.
			showNotification(3000L, context.getString(R.string.sharing));
			break;
		}
		return false;
	}

	/**
	 * Posts one notification under a fixed id, replacing any earlier one, and for a positive
	 * cancelTime sends UIHandler a delayed what=3 message that cancels the id;
	 * showNotification(2000L, text) thus clears it after two seconds, together with any newer
	 * notification posted meanwhile under the same id.
	 */
	private void showNotification(long cancelTime, String text) {
		try {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			final int id = 165191050;
			nm.cancel(id);
			Notification notification = new Notification(iconRes, text, System.currentTimeMillis());
			PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(), 0);
			notification.setLatestEventInfo(context, appName, text, pi);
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

	//sd卡图片缓存
	private String cacheImage(String imgUrl, String prodid) {
		String cacheDir = sdcardPath + "/xmb/photo/";
		String filePath = cacheDir + "photo" + prodid + "taobaoproddg.jpg";
		if (new File(filePath).exists()) {
			return filePath;
		}
		try {
			new File(cacheDir).mkdirs();
			InputStream inStream = (InputStream) new URL(imgUrl).getContent();
			DataInputStream in = new DataInputStream(inStream);
			FileOutputStream out = new FileOutputStream(filePath);
			// Copies in 8 KB chunks, writing only the count bytes each read returned, until read
			// gives -1 at the end of the stream.
			byte buffer[] = new byte[8192];
			int count = 0;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			new File(filePath).delete();
			return null;
		}
		return filePath;
	}

	/**
	 * Hands each download a page starts to another app as an ACTION_VIEW intent on its URL; the
	 * other arguments are not used.
	 */
	private class DownloadOpener implements DownloadListener{
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// No installed app can open this URL; the download is ignored.
			}
		}
	}
}
