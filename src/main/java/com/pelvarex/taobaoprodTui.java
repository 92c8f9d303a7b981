/*
 * Shows a product web page in a WebView built at runtime, with back and forward navigation,
 * sharing and a favorite toggle. onCreate reads the page URL, title, user id, version, product id
 * and image URL from the launching Intent, wires the buttons in initViews, and then posts a
 * TuiLoadUrlTask to a Handler. Share outcomes come back through the PlatformActionListener
 * callbacks as Messages, and handleMessage turns them into short-lived notifications. The favorite
 * toggle runs FavoriteThread against the local store and the status call, and
 * FavoriteResultHandler then updates the button. The thread and the handler share the
 * favoriteResult and favoriteState fields.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solmeria.base.MyApp;
import com.solmeria.base.ImageUrlUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * 打开网页程序
 */
public class taobaoprodTui extends Activity implements Handler.Callback,View.OnClickListener,PlatformActionListener{
	WebView webView;
	LinearLayout webContainer;
	ProgressDialog progressDialog;
	Button backButton;
	TextView titleView;
	TextView favoriteButton;//收藏按钮
	ImageButton prevButton;//后退
	ImageButton nextButton;//前进
	ImageButton shareButton;//分享
	com.solmeria.logic.LocalDataStore favoriteManager;
	String taobaoUrl="";
	private Handler handler = null;
	String prodId = "";
	/**
	 * Written by FavoriteThread and read by FavoriteResultHandler. It starts empty, which matches
	 * none of the handler's branches, so that case shows no toast.
	 */
	String favoriteResult = "";//收藏操作的结果
	public HashMap userInfo;
	/**
	 * initViews sets 1 when the product is already liked, so the next tap removes it, and 2 when
	 * it is not liked, so the next tap adds it. FavoriteResultHandler flips the value after each
	 * successful operation.
	 */
	int favoriteState = 0;// 0初始状态，1取消收藏状态，2收藏状态
	String userId;
	String version;
	String title = "淘宝手机版";
	String imageUrl = "";//图片
	private int iconRes = R.drawable.ic_launcher;
	private String appName = "美美挑食分享";
	@SuppressWarnings("unused")
	String emptyText = "";
	Context context;
	/**
	 * Constructed during field initialization with this activity, and started on a new Thread each
	 * time the share button is tapped.
	 */
	private Runnable shareRunnable = new TuiRefreshTask(this); 
	
	private FavoriteThread favoriteThread;
	private FavoriteResultHandler favoriteHandler;
	//sd路径
	private String sdcardPath = Environment.getExternalStorageDirectory().getPath();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaoprodnotitle);		
		context = this;
		Intent intent = this.getIntent();
		taobaoUrl = intent.getStringExtra("taobaourl");		
		title = intent.getStringExtra("title");
		userId = intent.getStringExtra("userid");
		version = intent.getStringExtra("version");
		prodId = intent.getStringExtra("prodid");
		imageUrl = intent.getStringExtra("img");
		webContainer = (LinearLayout)findViewById(R.id.layout_webview);
		// The WebView is created in code and added to webContainer. onDestroy removes it from that
		// same container before destroying it.
		webView = new WebView(this);
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		webContainer.addView(webView);
		// Must be assigned before initViews, because initViews calls hasLikedProduct on it.
		favoriteManager = MyApp.logic;
		initViews();
		ShareSdkConfig.initShareSdk(this);
		// handler must exist before loadPage, which posts to it.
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
		// The dialog is dismissed here so it does not outlive the activity.
		if (progressDialog!= null) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
		// Stops loading and detaches the view from its container before destroy is called.
		if (null != webView) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			webContainer.removeView(webView);
			webView.setFocusable(true);
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
	
	//初始化，所有按钮
	public void initViews(){
		backButton = (Button)findViewById(R.id.btn_back);
		prevButton = (ImageButton)findViewById(R.id.photoavatardetail_pre);//后退
		nextButton = (ImageButton)findViewById(R.id.photoavatardetail_next);//前进
		shareButton = (ImageButton)findViewById(R.id.img_share);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.txt_show);
		titleView.setText(title);
		backButton.setOnClickListener(this);
		favoriteButton = (TextView)findViewById(R.id.btn_refresh);
		favoriteButton.setOnClickListener(this);
		//收藏根据配置更新
		if(favoriteManager.hasLikedProduct(prodId)){
			favoriteButton.setText("取消");
			favoriteState = 1;
		}else{
			favoriteButton.setText("收藏");
			favoriteState = 2;
		}
		webView.getSettings().setJavaScriptEnabled(true);
		// 开启 DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		webView.setWebViewClient(new TuiWebViewClient(this));
		
		webView.setDownloadListener(new DownloadOpener());
	
		// The spinner is shown as soon as the views are set up, before any page load is posted.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("页面载入中，请稍候！");
		progressDialog.show();
		
		webView.setWebChromeClient(new TuiChromeClient(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			taobaoprodTui.this.finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.photoavatardetail_pre://后退
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.img_share://分享
			new Thread(shareRunnable).start();
			break;
		case R.id.photoavatardetail_next://前进
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.btn_refresh://收藏
			// 先创建结果Handler，避免线程发送消息时它仍为null
			favoriteHandler = new FavoriteResultHandler();
			// favoriteHandler is created on the UI thread, so its handleMessage runs there and can
			// change favoriteButton.
			favoriteThread = new FavoriteThread();
			favoriteThread.start();
			break;
		}
		
	}
	
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// The back key finishes the activity without the custom transition used by btn_back. All
		// other keys fall through to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			ret = true;
		}else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	// 在当前view载入页面
	public void loadPage() {
			// Posting from onCreate runs the load only after onCreate returns, once the WebView
			// clients are installed.
			handler.post(new TuiLoadUrlTask(this));
	}
	
	
	
	 /** 一键分享，
     *	silent 是否直接分享（true：直接分享，false：跳转到编辑页面）
     * pder  平台名称（SinaWeibo）
     * */
     void share(boolean silent, String pder) {
     	// Builds the share content from title, prodId and userId. The same product URL is used as
     	// text suffix, title link, site URL and target URL.
     	OnekeyShare oks = new OnekeyShare();

     	// 分享时Notification的图标和文字
     	oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
     	// address是接收人地址
     	oks.setAddress("");
     	// title标题
     	oks.setTitle(title);
     	// titleUrl是标题的网络链接
     	String url = "http://shop.example/p/" + prodId + "/" + userId;
     	oks.setText(
     			title + " 内容来自'美美挑食'客户端" + url
     				);
     	oks.setTitleUrl(url);
     	// site是分享此内容的网站名称
     	oks.setSite("美美挑食APP");
     	// siteUrl是分享此内容的网站地址
     	oks.setSiteUrl(url);
     	
     	// Only image URLs that contain this substring are passed through ensureImageSizeSuffix.
     	// The result replaces the imageUrl field, so it is used both for caching and for
     	// setImageUrl.
     	if(imageUrl.indexOf("taobao")!=-1){
     		imageUrl = ImageUrlUtils.ensureImageSizeSuffix(imageUrl,context);
     	}
     	
     	// imagePath是图片的本地路径
     	oks.setImagePath(cacheImage(imageUrl,prodId));
     	// imageUrl是图片的网络路径
     	oks.setImageUrl(imageUrl);
     	
     	oks.setUrl(url);
     	

     	// 是否直接分享
     	oks.setSilent(silent);
     	// 指定分享平台
     	if (pder != null) {
     		oks.setPlatform(pder);
     	}

     	// 分享结果通过PlatformActionListener回调
     	oks.setCallback(this);

     	// 显示快捷分享菜单
     	oks.show(context);
     }

     /**
      * Each share callback becomes a what=2 Message: arg1 is 1 for success, 2 for error and 3 for
      * cancel, and arg2 carries the action. UIHandler hands the Message to this class's
      * handleMessage.
      */
     public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
 		
 		// 分享成功的回调
 		Message msg = new Message();
 		msg.what = 2;
 		msg.arg1 = 1;
 		msg.arg2 = action;
 		msg.obj = platform;
 		UIHandler.sendMessage(msg, this);
 	}
 	
 	public void onCancel(Platform platform, int action) {
 		// 分享取消的回调
 		Message msg = new Message();
 		msg.what = 2;
 		msg.arg1 = 3;
 		msg.arg2 = action;
 		msg.obj = platform;
 		UIHandler.sendMessage(msg, this);
 	}
 	
 	/**
 	 * The error variant puts the Throwable in obj, so handleMessage can choose a notification text
 	 * by its class name.
 	 */
 	public void onError(Platform platform, int action, Throwable t) {
 		t.printStackTrace();
 		// 分享失败的回调
 		Message msg = new Message();
 		msg.what = 2;
 		msg.arg1 = 2;
 		msg.arg2 = action;
 		msg.obj = t;
 		UIHandler.sendMessage(msg, this);
 		
 		ShareSDK.logDemoEvent(4, platform);
 	}
 	 
 	/**
 	 * what=1 toasts obj as text, what=2 maps share results to notifications, and what=3 cancels
 	 * the notification id held in arg1. Any other what shows the sharing text for 3000 ms.
 	 */
 	public boolean handleMessage(Message msg) {
 		String text = null;
 		NotificationManager nm;
 		switch (msg.what) {
 			case 1: {
 				text = String.valueOf(msg.obj);
 				Toast.makeText(context,text, Toast.LENGTH_SHORT).show();
 			}
 			break;
 			case 2: {
 				switch (msg.arg1) {
 					case 1: {
 						// 成功
 						showNotification(
 								2000L,
 								context.getString(R.string.share_completed));
 						
 					}
 					break;
 					case 2: {
 						// 失败
 						String expName = msg.obj.getClass().getSimpleName();
 						if ("WechatClientNotExistException".equals(expName)
 								|| "WechatTimelineNotSupportedException".equals(expName)) {
 							showNotification(
 								2000L, 
 								context.getString(R.string.wechat_client_inavailable));
 						} else if ("GooglePlusClientNotExistException".equals(expName)) {
 							showNotification(
 								2000L,
 								context.getString(R.string.google_plus_client_inavailable));
 						} else if ("QQClientNotExistException".equals(expName)) {
 							showNotification(
 								2000L, 
 								context.getString(R.string.qq_client_inavailable));
 						} else {
 							showNotification(
 								2000L, 
 								context.getString(R.string.share_failed));
 						}
 					}
 					break;
 					case 3: {
 						// 取消
 						showNotification(
 								2000L, 
 								context.getString(R.string.share_canceled));
 					}
 					break;
 				}
 			}
 			break;
 			case 3: {
 				nm = (NotificationManager) msg.obj;
 				if (nm != null) {
 					nm.cancel(msg.arg1);
 				}
 			}
 			break;
 			default: {
 				showNotification(
 					3000L,
 					context.getString(R.string.sharing));
 			}
 			break;
 		}
 		return false;
 	}
 	
 	/**
 	 * Every call uses the same fixed id, so a new notification replaces the previous one. For
 	 * example, cancelTime 2000 schedules a what=3 message that handleMessage uses to cancel the
 	 * notification 2000 ms later. Any exception is only printed.
 	 */
 	private void showNotification(long cancelTime, String text) {
 		try {
	 		Context app = this.context;
	 		NotificationManager nm = (NotificationManager) 
	 				app.getSystemService(Context.NOTIFICATION_SERVICE);
	 		final int id = 165191050;
	 		nm.cancel(id);
	 		
	 		long when = System.currentTimeMillis(); 
			Notification notification = new Notification(iconRes, text, when);
			// The PendingIntent wraps an empty Intent, which the notification needs for
			// setLatestEventInfo.
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
			notification.setLatestEventInfo(app, appName, text, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification); 
			
			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
 		}catch (Exception e) {
 			e.printStackTrace();
 		}
 	}
 	
 	//sd卡图片缓存
	private String cacheImage(String url,String prodid) {
		try {
			String filePath = this.sdcardPath + "/xmb/photo/photo" + prodid+ "taobaoproddg.jpg";
			File f = new File(filePath);
			if(f.exists())
				return filePath;
			//如果文件存在，直接返回文件路径，不用再create
			if(f.exists()) {
				return filePath;
			}
			
			try {
				HttpClient client = new DefaultHttpClient();
				// 建立文件存储目录
				String cacheDir = this.sdcardPath
						+ "/xmb/photo/";
				// The cache directory is created only when it is missing, before the output file
				// is opened.
				File file = new File(cacheDir);

				if (!file.exists()) {
					ensureDirectory(cacheDir);
				}
				// This builds the same path as filePath, so the existence check above and the
				// written file match.
				String filePathc = cacheDir + "photo" + prodid + "taobaoproddg" + ".jpg";

				URL imgUrl = new URL(url);
				InputStream inStream = (InputStream) imgUrl.getContent();
				DataInputStream in = new DataInputStream(inStream);

				FileOutputStream out = new FileOutputStream(filePathc);
				// The image is copied in 8192-byte chunks until read returns -1 at end of stream.
				byte buffer[] = new byte[8192];
				int count = 0;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}

				in.close();
				out.close();
				return filePathc;
			} catch (Exception ex) {
				ex.printStackTrace();
				// On any download or write failure the partial file is deleted, and null is
				// returned as the image path.
				new File(filePath).delete();
				return null;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}
 	
	/**
	 * mkdirs also creates any missing parent directories. Its boolean result is ignored.
	 */
	public static void ensureDirectory(String directoryPath) {
		File dir = new File(directoryPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	
	private class DownloadOpener implements DownloadListener{
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The download URL is handed to any app that handles ACTION_VIEW for it. Nothing is
			// saved by this activity.
			Uri uri=Uri.parse(url);
			Intent intent=new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app can open this URL; the download is ignored.
			}
		}
	}
	
	//收藏
	class FavoriteThread extends Thread {
		/**
		 * Runs off the UI thread. A result of 1 from removeLikeProduct means deleted. From
		 * addLikeProduct, 2 means inserted and 5 means error, and any other code leaves
		 * favoriteResult unchanged.
		 */
		public void run() {
			try {
				if(favoriteState == 1){
					int ret = favoriteManager.removeLikeProduct(prodId);
					switch (ret) {
					case 1:
						favoriteResult = "delok";
						//userid
						userInfo = com.solmeria.logic.AppPrefs.getUserId(context);
						// The Intent's userId is replaced only when the stored preferences hold a
						// non-empty user id.
						if(userInfo.get("userid") != null && !"".equals(userInfo.get("userid"))){
							userId = (String) userInfo.get("userid");
						}
						// Reports the change with "1","2" for removal, where the add branch passes
						// "1","1".
						com.solmeria.logic.ApiResponseParser.getStatusCode(userId,version,"1","2",prodId,context);
						
						break;
					}
				}else if(favoriteState == 2){
					int ret = favoriteManager.addLikeProduct(context,prodId);
					switch (ret) {
					case 2:
						favoriteResult = "insertok";
						//userid
						userInfo = com.solmeria.logic.AppPrefs.getUserId(context);
						if(userInfo.get("userid") != null && !"".equals(userInfo.get("userid"))){
							userId = (String) userInfo.get("userid");
						}
						com.solmeria.logic.ApiResponseParser.getStatusCode(userId,version,"1","1",prodId,context);
						
						break;
					case 5:
						favoriteResult = "error";
						break;
					}
				}
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The message is sent even after a JSONException, so the handler always runs, using
			// whatever favoriteResult holds.
			Message message = favoriteHandler.obtainMessage();
			favoriteHandler.sendMessage(message);
		}
	}
	
	//收藏结果
	class FavoriteResultHandler extends Handler {
		/**
		 * On success it updates the button text and flips favoriteState, so the next tap performs
		 * the opposite operation.
		 */
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(favoriteResult.equals("insertok")){
				Toast.makeText(context, "操作成功!", Toast.LENGTH_SHORT).show();
				favoriteButton.setText("取消");
				favoriteState = 1;
			}else if(favoriteResult.equals("error")){
				Toast.makeText(context, "操作失败,请稍后在试!", Toast.LENGTH_SHORT).show();
			}else if(favoriteResult.equals("delok")){
				Toast.makeText(context, "操作成功!", Toast.LENGTH_SHORT).show();
				favoriteButton.setText("收藏");
				favoriteState = 2;
			}
			
		}
	}
}
