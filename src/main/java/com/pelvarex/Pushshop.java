/*
 * Shows one shop's page in a WebView that is built at runtime, and offers favorite toggling,
 * history navigation and sharing. Background threads do each network or store call and write their
 * results into activity fields. A Handler created on the main thread then reads those fields and
 * updates the views. The user id is read from preferences in onCreate. If none is stored,
 * UserThread logs in and UserHandler saves the result. FavoriteThread and ShopHandler share
 * favState and result. ContentThread hands the shop's item list to ContentHandler, which loads the
 * first item's URL. The share dialog uses title, imageUrl, shopId and userId.
 */
package com.pelvarex;

import android.app.Activity;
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.SessionInfo;
import com.solmeria.model.ShopItem;
import com.solmeria.utils.AppUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class Pushshop extends Activity implements View.OnClickListener {

	WebView webView;
	LinearLayout container;
	ProgressDialog progressDialog;
	Button backButton;
	TextView titleView;
	TextView favoriteView;
	Context context;
	LocalDataStore shopService; 		
	public HashMap userInfo;
	String version;
	ImageButton preButton;
	ImageButton nextButton;
	ImageButton shareButton;
	UserThread userThread;
	UserHandler userHandler;
	ContentThread contentThread;
	ContentHandler contentHandler;
	/**
	 * Outcome code that FavoriteThread writes and ShopHandler reads. It holds "delok", "insertok"
	 * or "error", and any other store return code leaves it untouched.
	 */
	String result = "";
	/**
	 * Set to 1 when the shop is in the local likes, so the label offers removal, and to 2 when it
	 * is not. It stays 0 only until initViews runs.
	 */
	int favState = 0;
	/**
	 * Stays "0" until a stored id is found or the login handler runs. It goes into share links and
	 * into the extras sent on back navigation.
	 */
	public String userId = "0";
	
	String shopId = "";
	List articles = new ArrayList();
	SessionInfo userResult = null;
	String articleUrl = "";
	private Handler handler=null;
	String title = "";
	String imageUrl = "";
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.pushshop);
		context = this;
		// Must be read before initViews, because initViews passes shopId to hasLikedShop to choose
		// the favorite label.
		shopId = getIntent().getStringExtra("shopsid");
		container = (LinearLayout) findViewById(R.id.layout_webview);
		// The WebView is created here and added to the layout container before initViews
		// configures this same instance.
		webView = new WebView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		container.addView(webView);
		shopService  = MyApp.logic;
		initViews();
		loadUserInfo();
		ShareSdkConfig.initShareSdk(this);
		// Must exist before loadContent, which posts to it. Creating it on the main thread makes
		// posted runnables run there.
		handler=new Handler(); 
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
	@Override
	public void onDestroy() {
		// Dismisses the loading dialog in case the activity closes while it is still shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
		// Stops loading and detaches the view from the container before destroy(), so the
		// destroyed WebView is no longer part of the layout.
		if (webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			container.removeView(webView);
			webView.setFocusable(true);
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	public void initViews() {
		version = AppUtils.getVersion(context);
		backButton =(Button) findViewById(R.id.btn_back);
		preButton = (ImageButton) findViewById(R.id.photoavatardetail_pre);
		nextButton = (ImageButton) findViewById(R.id.photoavatardetail_next);
		shareButton = (ImageButton) findViewById(R.id.img_share);
		preButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.txt_show);
		backButton.setOnClickListener(this);

		favoriteView = (TextView) findViewById(R.id.btn_shop);
		// Synchronous lookup in the local store. Its answer sets both the label and the favState
		// that FavoriteThread later branches on.
		if (shopService.hasLikedShop(shopId)) {
			this.favoriteView.setText("取消");
			favState = 1;
		} else {
			this.favoriteView.setText("收藏");
			favState = 2;
		}
		favoriteView.setOnClickListener(this);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new PushshopWebViewClient(this));
		webView.setDownloadListener(new DownloadListenerImpl());
	
		progressDialog = new ProgressDialog(Pushshop.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("页面载入中，请稍候！");
		progressDialog.show();

		webView.setWebChromeClient(new PushshopChromeClient(this));
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_shop:
			// Each tap creates a fresh thread and handler. The handler is built here on the main
			// thread, so ShopHandler's UI updates run there.
			favoriteThread = new FavoriteThread();
			shopHandler = new ShopHandler();
			favoriteThread.start();
			break;
		case R.id.btn_back:
			// Returns to the main tab with the current userId, an empty sid and lastime "0", then
			// finishes this screen.
			intent = new Intent(this, newMainTab.class);
			bundle = new Bundle();
			bundle.putString("userid", userId);
			bundle.putString("version", version);
			bundle.putString("sid", "");
			bundle.putString("lastime", "0");

			intent.putExtras(bundle);
			startActivity(intent);
			this.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
			this.finish();
			break;
		case R.id.photoavatardetail_pre:
			// The previous and next buttons only move through the WebView's own history and do
			// nothing at either end.
			if (webView.canGoBack())
				webView.goBack();
			break;
		case R.id.img_share:
			// The share runnable runs on a new thread each tap, because building the dialog
			// downloads the share image.
			ShareSdkConfig.initShareSdk(this);
			new Thread(shareRunnable).start();
			break;
		case R.id.photoavatardetail_next:
			if (webView.canGoForward())
				webView.goForward();
			break;
		}
	}
	private void loadUserInfo(){
		userInfo = AppPrefs.getUserId (context);
		// A login thread starts only when no stored user id is found. Until UserHandler runs,
		// userId keeps its value, "0" at first.
		if(userInfo.get("userid") == null || "" == userInfo.get("userid")){
			userThread = new UserThread();
			userHandler = new UserHandler();
			userThread.start();
		}else{
			userId = (String)userInfo.get("userid");
		}
	}
	
	class UserThread extends Thread {
		@Override
		public void run() {
			String deviceId = AppUtils.getDeviceId(Pushshop.this);
			String sid = deviceId;
			// The login name is the device id with a fixed prefix, the sid is the raw device id,
			// and the app version goes in the imei argument.
			String name = "mmls" + deviceId;
			String tel = ImageUrlUtils.getPhoneNumber(Pushshop.this);
			String imei = AppUtils.getVersion(Pushshop.this);
			String type = "2";
			try {
				userResult = ApiResponseParser.login(
						type, name, sid, tel, imei, "0", Pushshop.this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent even when login failed, so the handler can reset userId to "0". A successful
			// login is saved to preferences and to the userId field.
			Message msg = userHandler.obtainMessage();
			userHandler.sendMessage(msg);
		}
	}
	class UserHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (userResult != null) {
				// The session's role is saved as the user id and its user name as the sid, then
				// mirrored into userId.
				AppPrefs.setUserId(Pushshop.this, userResult.getRole());
				AppPrefs.setSid(Pushshop.this, userResult.getUserName());
				userId = userResult.getRole();
			} else {
				userId = "0";
			}
		}
	}
	private Runnable shareRunnable = new PushshopSilentShareRunnable(this);
	void showShareDialog(boolean isSilent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// address是接收人地址，仅在信息和邮件使用
		oks.setAddress("");
		// title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）和人人网使用
		oks.setTitle(title);
		// For example, shop "12" with no login yields a link ending in /s/12/0. The same link
		// serves as text suffix, title URL, site URL and URL.
		String url = "http://shareapp.example/s/" + shopId+ "/" + userId;
		oks.setText(title +" 内容来自 "+url);
		oks.setTitleUrl(url);
		oks.setSite("示例APP");
		oks.setSiteUrl(url);
		// downloadImage blocks on the network and may return null. The remote imageUrl is set as
		// well.
		oks.setImagePath(downloadImage(imageUrl,shopId));
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.setSilent(isSilent);
		// A null platform leaves the choice of platform to the dialog.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		
		oks.setDialogMode();// 直接在这个界面显示分享界面
		oks.show(context);
	}
	
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK) { 
			// Only the first down event acts, so holding the key does not launch the main tab
			// repeatedly.
			if (event.getRepeatCount() == 0) {
				Intent intent = new Intent(this, newMainTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("userid", userId);
				bundle.putString("version", version);
				bundle.putString("sid", "");
				bundle.putString("lastime", "0");

				intent.putExtras(bundle);
				startActivity(intent );
				this.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
				this.finish(); 
				return true;
			}
		}
		// Other keys return false without calling super, leaving them unhandled here.
		return false;
	}
	private FavoriteThread favoriteThread;
	private ShopHandler shopHandler;

	class FavoriteThread extends Thread {
		public void run() {
			try {
				if (favState == 1) {
					// Return code 1 means removed. The user id is re-read from preferences in case
					// login finished meanwhile. The server is then told with action "2".
					switch (shopService.removeLikeShop(shopId)) {
					case 1:
						result = "delok";
						userInfo = AppPrefs.getUserId (context);
						if(userInfo.get("userid") == null || "" == userInfo.get("userid")){
						}else{
							userId = (String)userInfo.get("userid");
						}						
						ApiResponseParser.getStatusCode(userId,version,"2", "2", shopId,context);
						break;
					}
				}else if (favState == 2) {
					// Return code 2 means added and reports action "1". Code 5 means failure, and
					// no server call is made.
					switch (shopService.addLikeShop(context,shopId)) {
					case 2:
						result = "insertok";
						userInfo = AppPrefs.getUserId (context);
						if(userInfo.get("userid") == null || "" == userInfo.get("userid")){
						}else{
							userId = (String)userInfo.get("userid");
						}						
						ApiResponseParser.getStatusCode(userId,version,"2", "1", shopId,context);
						break;
					case 5:
						result = "error";
						break;
					}
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The message is sent even after a JSONException, so ShopHandler still runs on
			// whatever result holds.
			Message msg = shopHandler.obtainMessage();
			shopHandler.sendMessage(msg);
		}

	}
	class ShopHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A success flips both the label and favState, so the next tap takes the opposite
			// branch.
			if (result.equals("insertok")) {
				Toast.makeText(context, "操作成功!", Toast.LENGTH_SHORT).show();
				favoriteView.setText("取消");
				favState = 1;
			} else if (result.equals("error")) {
				Toast.makeText(context, "操作失败,请稍后在试!", Toast.LENGTH_SHORT)
						.show();
			} else if (result.equals("delok")) {
				Toast.makeText(context, "操作成功!", Toast.LENGTH_SHORT).show();
				favoriteView.setText("收藏");
				favState = 2;
			}
		}
	}
	private String sdcardPath = Environment.getExternalStorageDirectory()
			.getPath();
	public void loadContent() {
		handler.post(new PushshopStartRunnable(this));
	}
	public static void ensureDirectory(String dir) {
		File f = new File(dir);
		if (!f.exists())
			f.mkdirs();
	}
	private static boolean isInDirectory(File dir, File file) throws IOException {
		// The separator is appended so that a sibling folder sharing the prefix fails. For
		// example, base /sdcard/xmb/photo/ does not match /sdcard/xmb/photos/a.jpg.
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	/**
	 * Returns the local path of the share image for this id. It returns null when the name would
	 * resolve outside xmb/photo, when the download fails, or when the outer block throws. An existing file is reused without
	 * downloading, so the first download for each id is the one that stays. Example: id "12" gives
	 * <sdcard>/xmb/photo/photo12SHOPdgpush.jpg.
	 */
	private String downloadImage(String url,String blogId){

		String imagePath = "";
		
		try {
			imagePath = sdcardPath + "/xmb/photo/"+"photo"+blogId+"SHOPdgpush"+".jpg";

			File tempf = new File(imagePath);
			// An id containing ".." can canonicalize outside the photo folder. Such a path is
			// rejected before any file is touched.
			if (!isInDirectory(new File(sdcardPath + "/xmb/photo/"), tempf)) {
				return null;
			}
			if (tempf.exists()) {
				return imagePath;
			} else if (tempf.exists()) {
				return imagePath;
			}
			try {
				new DefaultHttpClient();
				String path = sdcardPath + "/xmb/photo/";
				File dir = new File(path);
				if (!dir.exists()) {
					ensureDirectory(path);
				}
				imagePath = path + "photo" + blogId+"SHOPdgpush" + ".jpg";			
				// Streams the URL content into the file in 4096-byte chunks until read returns -1.
				InputStream in = (InputStream) new URL(url).getContent();
				DataInputStream dIn = new DataInputStream(in);
				FileOutputStream fOut = new FileOutputStream(imagePath);
				byte[] buffer = new byte[4096];
				int length = 0;
				while ((length = dIn.read(buffer)) != -1) {
					fOut.write(buffer, 0, length);
				}
				dIn.close();
				fOut.close();
				return imagePath;
			} catch (Exception e) {

				e.printStackTrace();
				// Removes the partly written file so the exists check above does not later reuse
				// it.
				new File(imagePath).delete();
				return null;
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
	class ContentThread extends Thread{
		public void run() {
			try {
				// On a JSONException, articles keeps its previous value, which starts as an empty
				// list.
				articles = ApiResponseParser.getShopsByUser(shopId,context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = contentHandler.obtainMessage();
			contentHandler.sendMessage(msg);
		}
	}
	class ContentHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the first item is used. A null or empty list leaves the title and the page
			// unchanged.
			if (articles != null && articles.size() > 0) {
				ShopItem item =(ShopItem)articles.get(0);
				articleUrl= ((ShopItem)articles.get(0)).getUrl();
				imageUrl=item.getImageUrl();
				title = item.getTitle();
				titleView.setText(title);
				// 显示展示专用的webview
				webView.loadUrl(articleUrl);
			}
		}
	}
	private class DownloadListenerImpl implements DownloadListener {  
        @Override  
        public void onDownloadStart(String url, String userAgent,  
                                    String contentDisposition, String mimetype,  
                                    long contentLength) {  
            // The download is not saved. Its URL is handed to whichever app handles ACTION_VIEW.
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
