/*
 * Shows a topic's item list in a ListView through TemplateAdapter, with a header title and a share
 * action. onCreate resolves the user id, either from preferences or through a background login
 * that UserHandler finishes. It then calls loadData, which shows the loading view and runs
 * PushtopicLoader on an executor. TopicHandler, held as contentHandler and created on the main
 * thread, fills the adapter and copies the topic's fields into the activity. It then hides the
 * loading view and enables the share button. The share link and image name use those fields. The
 * activity joins ActivityStackControlUtil's list on creation and leaves it on destroy.
 */
package com.pelvarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solmeria.adapter.TemplateAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.AccountRecord;
import com.solmeria.model.ResultBundle;
import com.solmeria.model.SessionInfo;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class Pushtopic extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private Button backButton;
	private Button shareButton;
	private TemplateAdapter adapter;	
	public HashMap userInfo;
	public String userId = "0";
	public String version = "0";
	String topicId;
	String topicName;
	String topicDesc;
	String imageUrl;
	TopicHandler contentHandler;
	UserThread userThread;
	UserHandler userHandler;
	Context context;
	SessionInfo userResult = null;
	List items = new ArrayList();
	List extras = new ArrayList();
	ResultBundle topicData = null;
	LoadStateView loadStateView;
	TextView titleView;
	AccountRecord topicInfo = null;
		
	/**
	 * Started on a new thread from onClick, because building the dialog downloads the share image.
	 */
	private Runnable shareRunnable = new PushtopicSilentShareRunnable(this);
	/** 记录文件系统根目录 */
	private String sdcardPath = Environment.getExternalStorageDirectory().getPath();
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.template);
		// context must be set before loadUserInfo, which reads preferences through it.
		context = this;
		topicId = getIntent().getStringExtra("topicid");
		loadUserInfo();
		initViews();
		setListeners();
	
		ShareSdkConfig.initShareSdk(this);
		adapter = new TemplateAdapter(this);
		listView.setAdapter(adapter);
		ActivityStackControlUtil.addActivity(this);
		handler2 = new Handler();
		// Built on the main thread, so its handleMessage runs there. It exists before loadData
		// starts the loader.
		contentHandler = new TopicHandler();
		loadData();
	
	}
	public void loadUserInfo(){
		userInfo = AppPrefs.getUserId (context);
		// Same rule as the shop screen: login runs only when no stored user id is found, and
		// userId stays "0" until UserHandler runs.
		if(userInfo.get("userid") == null || "" == userInfo.get("userid")){
			userThread = new UserThread();
			userHandler = new UserHandler();
			userThread.start();
		}else{
			userId = (String)userInfo.get("userid");
		}		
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
	protected void onDestroy() {
		// Removes this activity from the shared list before stopping the image loader.
		ActivityStackControlUtil.removeActivity(this);
		if(imageLoader != null){
			imageLoader.stop();
		}
		super.onDestroy();
	}
	public void setListeners(){
		backButton.setOnClickListener(new PushtopicMainTabListener(this));
		shareButton.setOnClickListener(this);
	    // Pauses image loading while the list scrolls under touch but not while it flings.
	    listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, false));
	}
	public void initViews() {
		version = AppUtils.getVersion(context);
		listView = (ListView) findViewById(R.id.template_list);
		backButton = (Button) findViewById(R.id.btn_back);
		shareButton = (Button) findViewById(R.id.btn_share);
		// Stays disabled until TopicHandler runs, so a share cannot start before the topic's name,
		// description and image are set.
		shareButton.setEnabled(false);
		titleView = (TextView) findViewById(R.id.topic_name);
		loadStateView = ((LoadStateView) findViewById(R.id.downloadStatusBox));
	}
	// 监听返回键
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK) { // 如果返回键按下
			// Only the first down event navigates, so a held key triggers it once.
			if (event.getRepeatCount() == 0) {
				Intent intent = new Intent(this, newMainTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("userid", this.userId);
				bundle.putString("version", this.version);
				bundle.putString("sid", "");
				bundle.putString("lastime", "0");

				intent.putExtras(bundle);
				startActivity(intent);
				this.overridePendingTransition(R.anim.translucent_enter,
						R.anim.translucent_exit);
				finish();
				return true;
			}
		}
		return false;
	}
	
	private Handler handler2;
	
	public void loadData() {
		loadStateView.showLoading();
		// Each call creates a new pool of three threads for the loader, shut down once it has run.
		ExecutorService exec = Executors.newFixedThreadPool(3);
		exec.execute(new PushtopicLoader(this));
		exec.shutdown();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			ShareSDK.initSDK(this);
            new Thread(shareRunnable).start();
			break;
		}
	}
	void showShareDialog(boolean isSilent, String platform) {
		OnekeyShare oks = new OnekeyShare(); 
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		// address是接收人地址，仅在信息和邮件使用
		oks.setAddress("");
		// title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）和人人网使用
		oks.setTitle(topicName);
		// For example, topic "3" with no login yields a link ending in /t/3/0, which is used as
		// the text suffix, title URL, site URL and URL.
		String url = "http://shareapp.example/t/" + topicId+ "/" + userId;
		// text是分享文本，所有平台都需要这个字段
		oks.setText(topicDesc +" 内容来自 "+url);
		oks.setTitleUrl(url);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite("示例APP");
		oks.setSiteUrl(url);
		// Blocks while the image downloads. A null path means no local image, while imageUrl is
		// still passed.
		oks.setImagePath(downloadImage(imageUrl,topicId));
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.setSilent(isSilent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		
		oks.setDialogMode();// 直接在这个界面显示分享界面
		oks.show(context);
		
	}
	
	/**
	 * Follows the same caching rules as the shop screen. The "topicdgpush" suffix keeps a topic
	 * image apart from a shop image with the same id. Example: id "3" gives
	 * <sdcard>/xmb/photo/photo3topicdgpush.jpg. Returns null if the path resolves outside
	 * xmb/photo or the download fails. The I/O blocks, so keep this off the main thread.
	 */
	private String downloadImage(String url,String topicId){
		String imagePath = "";		
		try {
			imagePath = sdcardPath + "/xmb/photo/"+"photo"+topicId+"topicdgpush"+".jpg";

			File tempf = new File(imagePath);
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
				imagePath = path + "photo" + topicId+"topicdgpush" + ".jpg";			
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
				new File(imagePath).delete();
				return null;
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
	
	public static void ensureDirectory(String dir) {
		File f = new File(dir);
		if (!f.exists())
			f.mkdirs();
	}
	private static boolean isInDirectory(File dir, File file) throws IOException {
		// The trailing separator makes the prefix test exact, so a folder like photo2 does not
		// count as photo.
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	class UserThread extends Thread {
		@Override
		public void run() {
			String deviceId = AppUtils.getDeviceId(Pushtopic.this);
			String sid = deviceId;
			String name = "mmls" + deviceId;
			String tel = ImageUrlUtils.getPhoneNumber(Pushtopic.this);
			String imei = AppUtils.getVersion(Pushtopic.this);
			String type = "2";
			try {
				userResult = ApiResponseParser.login(
						type, name, sid, tel, imei, "0", Pushtopic.this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent even when login failed, so the handler can reset userId to "0". A successful
			// login goes to preferences and to userId.
			Message msg = userHandler.obtainMessage();
			userHandler.sendMessage(msg);
		}
	}
	class UserHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Saves the role as the user id and the user name as the sid, or falls back to "0"
			// when login gave nothing.
			if (userResult != null) {
				AppPrefs.setUserId(Pushtopic.this, userResult.getRole());
				AppPrefs.setSid(Pushtopic.this, userResult.getUserName());
				userId = userResult.getRole();
			} else {
				userId = "0";
			}
		}
	}
	class TopicHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A header is applied only when items arrived and topicInfo is set. An empty result
			// shows a toast instead.
			if (items != null && items.size() > 0) {
				if (topicInfo != null) {
					this.addHeadView(topicInfo);
				}
				adapter.setItems(items, extras);
			} else {
				Toast.makeText(context, "没有数据返回", Toast.LENGTH_SHORT)
						.show();
			}
			// Runs in both branches, so the loading view always closes and sharing becomes
			// possible even without data.
			loadStateView.hideLoading();
			shareButton.setEnabled(true);
		}

		private void addHeadView(AccountRecord item) {
			// Replaces the id from the intent with the record's account number, so later share
			// links and image names use it.
			topicId = item.getAccountNo();
			topicName = item.getAccountName();
			topicDesc = item.getOwnerName();
			imageUrl=item.getBranch();
			titleView.setText(topicName);
		}
	}
}
