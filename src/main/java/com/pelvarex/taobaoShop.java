/*
 * Hosts a shop page in a WebView, taking its URL, title, ids, picture URL and version from the
 * intent extras, and adds favorite, share, history and refresh controls. onCreate builds and
 * attaches the WebView, initViews wires the listeners, clients and spinner, and only then is the
 * page load posted to the main-thread handler. A favorite tap runs ShopActionThread, which changes
 * the stored like state, records the outcome in resultCode and posts to ResultHandler, which
 * updates the label and favoriteState on the UI thread. A share tap runs shareRunnable on a new
 * thread.
 */
package com.pelvarex;

import android.annotation.SuppressLint;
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

import com.solmeria.base.MyApp;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class taobaoShop extends Activity implements View.OnClickListener {
	WebView webView;
	LinearLayout webContainer;
	ProgressDialog loadingDialog;
	Button backButton;
	TextView titleView;
	TextView favoriteView;
	LocalDataStore favoriteManager;
	ImageButton prevButton;
	ImageButton nextButton;
	public HashMap userInfo;
	ImageButton shareButton;
	Context context;
	ImageButton refreshButton;
	String version;
	/**
	 * Written only by ShopActionThread ("delok", "insertok" or "error") and read by ResultHandler.
	 * It is never reset, so a run that matches no case leaves the previous value in place for the
	 * handler to read.
	 */
	String resultCode = "";
	/**
	 * 1 means the shop is liked and the label reads "取消"; 2 means it is not liked and the label
	 * reads "收藏". It stays 0 only until initViews runs. ShopActionThread picks remove or add from
	 * this value.
	 */
	int favoriteState = 0;
	private ShopActionThread shopThread;
	/**
	 * Used in the share link and the status calls; it stays "0" unless a stored user id replaces
	 * it.
	 */
	public String userId = "0";
	private ResultHandler resultHandler;
	
	String itemId = "";
	String title = "";
	String url = "";
	String sid = "";
	String accountId = "0";
	String picUrl = "";
	private Handler handler = null;
	
	/**
	 * Read once when the activity object is constructed; it is the base path for cached share
	 * images.
	 */
	private String sdcardPath = Environment.getExternalStorageDirectory().getPath();
	
    /**
     * Created once with this activity and reused for every share tap.
     */
    private Runnable shareRunnable = new ShopRetryRunnable(
            this);
	
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaoshop);
		context = this;
		Intent intent = this.getIntent();
		url = intent.getStringExtra("taobaourl");
		title = intent.getStringExtra("title");
		itemId = intent.getStringExtra("id");
		sid = intent.getStringExtra("sid");
		picUrl = intent.getStringExtra("pic_url");
		accountId = intent.getStringExtra("userid");
		version =intent.getStringExtra("version");

		webContainer = (LinearLayout) findViewById(R.id.layout_webview);
		webView = new WebView(this);
		 webView.setScrollbarFadingEnabled(true);
		// 滚动条样式
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		webContainer.addView(webView);

		// Must be assigned before initViews, which calls hasLikedShop on it.
		favoriteManager = MyApp.logic;
		
		initViews();
		
		// 初始化分享组件
		ShareSdkConfig.initShareSdk(this);
        
		// 创建Handler对象
		handler = new Handler();

		// 启动加载
		scheduleLoad();
		
	}
	
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics session is closed when the screen leaves
		// the foreground.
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
			// Loading is stopped and the view is detached from its container before destroy() is
			// called, so a destroyed WebView is not left in the layout.
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			webContainer.removeView(webView);
			webView.setFocusable(true);
			webView.removeAllViews();
			// 调用destroy()方法可以销毁WebView 
			webView.destroy();
		}
		
		// The base class is called only after the WebView teardown.
		super.onDestroy();
	}

	public void initViews() {

		backButton = (Button) findViewById(R.id.btn_back);
		prevButton = (ImageButton) findViewById(R.id.photoavatardetail_pre);
		nextButton = (ImageButton) findViewById(R.id.photoavatardetail_next);
		shareButton = (ImageButton) findViewById(R.id.img_share);
		refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.txt_show);
		titleView.setText(title);
		backButton.setOnClickListener(this);

		favoriteView = (TextView) findViewById(R.id.btn_shop);
		// The initial label and favoriteState come from the stored like state for sid.
		if (favoriteManager.hasLikedShop(sid)) {
			favoriteView.setText("取消");
			favoriteState = 1;
		} else {
			favoriteView.setText("收藏");
			favoriteState = 2;
		}
		favoriteView.setOnClickListener(this);

		// 设置可以支持缩放
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 处理
		webView.setWebViewClient(new ShopWebViewClient(this));

		// 实现任意文件下载(APK或其他)
		webView.setDownloadListener(new DownloadStarter());

		// 加载进度条
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("页面载入中，请稍候！");
		// Shown before the load task is posted. onDestroy dismisses it if it is still present.
		loadingDialog.show();

		// 更新进度条
		webView.setWebChromeClient(new ShopChromeClient(this));

	}

	/* 动作响应函数 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			 ((Activity) context).overridePendingTransition(R.anim.open_main,
						      R.anim.close_next);
			break;
		case R.id.btn_shop:
			// A new handler and thread are made on every tap. Because the handler is created here
			// on the UI thread, its messages are handled on the main looper.
			resultHandler = new ResultHandler();
			shopThread = new ShopActionThread();
			shopThread.start();
			break;

		// 后退
		case R.id.photoavatardetail_pre:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		// 分享
		case R.id.img_share:

			   // 启动线程执行分享
	        new Thread(shareRunnable).start();
	        
			break;
		// 前进
		case R.id.photoavatardetail_next:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		// 刷新当前网页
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
		// The back key always closes this screen and ignores the WebView history. Returning true
		// consumes the event.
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
		// Posting defers the load until onCreate has returned. It needs handler to be set, so it
		// only works after onCreate has assigned it.
		handler.post(new ShopLoadUrlTask(this));
	}

	/**
	 * 供分享线程调用，显示分享界面
	 */
	static void startShare(taobaoShop shop, boolean silent, String platform) {
		// Static, package-visible access to the private showShareDialog. silent skips the edit
		// screen. A null platform leaves the choice of target to the user.
		shop.showShareDialog(silent, platform);
	}

	/**
	 * 根据收藏操作的结果更新界面
	 */
	@SuppressLint("ShowToast")
	class ResultHandler extends Handler {

		 /**
		  * The message carries no data; the outcome is read from resultCode. Any value other than
		  * the three handled leaves the UI unchanged.
		  */
		 public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            if (resultCode.equals("insertok")) {
	            	
	            	Toast.makeText(context, "操作成功!", Toast.LENGTH_SHORT).show();
	            	favoriteView.setText("取消");
					favoriteState = 1;
	            } else if (resultCode.equals("error")) {
	            	
	            	Toast.makeText(context, "操作失败,请稍后在试!", Toast.LENGTH_SHORT).show();
	         
	            } else if (resultCode.equals("delok")) {
	            	Toast.makeText(context, "操作成功!", Toast.LENGTH_SHORT).show();
					favoriteView.setText("收藏");
					favoriteState = 2;
                
	            } 

	        }

	}

	/**
	 * 收藏/取消收藏线程
	 * 
	 */
	class ShopActionThread extends Thread {

		public void run() {
			try {
				if (favoriteState == 1) {
					// A result of 1 counts as a successful removal. Any other result leaves
					// resultCode as it was.
					int result = favoriteManager.removeLikeShop(sid);
					switch (result) {
					case 1: {
						resultCode = "delok";
						
						// userId is replaced only when the stored map has a "userid" entry;
						// otherwise it keeps its earlier value.
						userInfo = AppPrefs.getUserId(context);
						if (userInfo.get("userid") != null
								&& userInfo.get("userid") != "") {
							userId = (String) userInfo.get("userid");
						}
						
						ApiResponseParser.getStatusCode(userId,version, "2", "0", sid,context);
					}
						break;
					}
				} else if (favoriteState == 2) {
					// A result of 2 is treated as a successful add and 5 as a failure. Other
					// results leave resultCode unchanged.
					int result = favoriteManager.addLikeShop(context,sid);
					switch (result) {
						case 2: {
							// insertok
							resultCode = "insertok";
							userInfo = AppPrefs.getUserId(context);
							if (userInfo.get("userid") != null
									&& userInfo.get("userid") != "") {
								userId = (String) userInfo.get("userid");
							}
							
							ApiResponseParser.getStatusCode(userId,version, "2", "1", sid,context);
						}
							break;
	
						case 5: {
							resultCode = "error";
						}
							break;
					}
				}
	
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The message is sent after the try block, so the handler also runs after a
			// JSONException. Any other exception skips it.
			Message msg = resultHandler.obtainMessage();
			resultHandler.sendMessage(msg);

		}
	}

	/**
	 * 下载处理
	 * 
	 */

	private class DownloadStarter implements DownloadListener {
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			// The download is not saved here. It is handed to whatever app handles ACTION_VIEW for
			// the URL, and it is dropped if none does.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app can open this URL; the download is ignored.
			}

		};

	}
	
	/**
	 * 
	 * 显示分享界面
	 */
	private void showShareDialog(boolean silent,String platform) {
	// 分享内容
		
		OnekeyShare oks = new OnekeyShare();

		// 通知栏标题
		oks.setNotification(R.drawable.ic_launcher, this.getString(R.string.app_name));

		oks.setAddress("");
		
		// 标题
		oks.setTitle(title);
		
		// For example, sid "12" and userId "0" give ".../s/12/0". The same link is used for the
		// title, site and shared URL.
		String url = "http://shop.example/s/"+sid+"/"+userId;
		oks.setText(title + " "  + "内容来自'好味小铺'客户端 " + url);

		// 标题链接
		oks.setTitleUrl(url);

		// 网站名称
		oks.setSite("好味小铺APP");

		// 网站地址
		oks.setSiteUrl(url);
		
		String imgUrl = picUrl;
		
		// This may return null when the download fails. The network image URL is still set on the
		// next line.
		String imgPath = cacheSharePhoto(imgUrl,itemId);
		
		oks.setImagePath(imgPath);// 本地缓存的图片路径
		oks.setImageUrl(imgUrl);// 网络图片路径
		
		oks.setUrl(url);
		// 是否跳过编辑界面直接分享
		oks.setSilent(silent);
		
		//设置直接分享的平台
		if(platform!=null){
			 oks.setPlatform(platform);
		}
		
		oks.setDialogMode();
		
		oks.show(this);
		
	}
	
	 /**
	  * mkdirs creates any missing parent directories, and its result is ignored.
	  */
	 public static void ensureDirectory(String path) {
	        File file = new File(path);
	        if (!file.exists()) {
	            file.mkdirs();
	        }
	 }
	 
	 /**
	  * The cache name comes from photoid: "7" maps to sdcardPath +
	  * "/xmb/photo/photo7taobaoShopdg.jpg". An existing file is returned without downloading.
	  * Otherwise the URL content is copied in 4096-byte chunks. On an Exception the partial file
	  * is deleted and null is returned.
	  */
	 private String cacheSharePhoto(String url,String photoid) {
		 String ret = null;
	        try {

	            ret = sdcardPath + "/xmb/photo/photo" + photoid+"taobaoShopdg.jpg";

	            File result = new File(ret);
	            if (result.exists()) {
	                return ret;
	            }

	            if (!result.exists()) {

	                new DefaultHttpClient();

	                String dir = sdcardPath + "/xmb/photo/";

	                File file = new File(dir);

	                if (!file.exists()) {
	                    ensureDirectory(dir);
	                }

	                // Recomputes the same path that was assigned above.
	                ret = dir + "photo" + photoid+"taobaoShopdg.jpg";

	                InputStream urlStream = (InputStream) ((new URL(url)).getContent());
	                DataInputStream dis = new DataInputStream(urlStream);
	                FileOutputStream fos = new FileOutputStream(ret);
	                byte[] buffer = new byte[4096];
	                int readLen;

	                while ((readLen=(dis.read(buffer))) != -1) {
	                    fos.write(buffer, 0, readLen);
	                }

	                dis.close();
	                fos.close();
	            }

	        } catch (Exception e) {
	            e.printStackTrace();
	            // ret is always assigned before anything in the try block can throw, so the delete
	            // has a path.
	            new File(ret).delete();
	            return null;
	        } catch (Throwable t) {
	            t.printStackTrace();
	            return null;
	        }

	        return ret;
	 }
	    
}
