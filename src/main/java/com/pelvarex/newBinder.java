/*
 * Shows which third-party accounts (Sina Weibo and QQ via QZone) are bound to the current user and
 * starts ShareSDK authorization for unbound ones. onCreate reads the phone number and user id.
 * When a network is available, it starts BindFetchThread, which fetches the bound-account list off
 * the main thread and then posts to BindStatusHandler to set labels, avatars and the
 * sinaBound/tencentBound flags. Clicks on an unbound platform call authorize, whose callbacks post
 * numbered messages through UIHandler to handleMessage; message 2 carries openid, name and avatar
 * and starts a binding thread. Back returns isBand and bindName to the caller with result code 1.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.BindAccount;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 账号绑定界面
 * @file newBinder.java
 */
public class newBinder extends Activity implements Handler.Callback,View.OnClickListener,PlatformActionListener{

	private Button homeButton,	backButton;
	
	Context context;
	String version,addWeibo;
	
	ImageLoader imageLoader;
	
	TextView  tencentText,sinaText;
	
	DisplayImageOptions imageOptions;
	
	ImageView tencentHead,sinaHead;
	
	private BindFetchThread fetchThread;
	
	/**
	 * userId stays "0" when preferences hold no id, and BindFetchThread then skips the fetch;
	 * sinaBound and tencentBound stay "0" until BindStatusHandler finds a binding of that type,
	 * and onClick starts authorization only while the flag is "0".
	 */
	String userId = "0", sinaBound = "0", tencentBound = "0";
	public HashMap userInfo;
	String isBand = "0";  //记录是否绑定的变量 0表示没绑定 1为绑定成功
	String bindName = "";//绑定的名字
	private BindStatusHandler statusHandler; //图标handler
	/**
	 * Replaced by BindFetchThread's result and read by BindStatusHandler on the main thread; each
	 * element is cast to BindAccount.
	 */
	List bindings = new ArrayList(); //绑定的list
	Handler handler = new Handler();
	private AsyncTask bindTask;
	String bindOpenId = "",pendingTip = "",phone;
	com.solmeria.model.UserInfo bindModel = null;
	com.solmeria.customerControl.Dialog.ConfirmCancelDialog bindDialog = null;
	
	ImageLoadingListener mainTab;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newbinder);
        
        context = this;
        //加载3方登录
        ShareSdkConfig.initShareSdk(this);
        
        phone = ImageUrlUtils.getPhoneNumber(context);
        // An empty number or the placeholder text is normalized to "0" so later requests get "0"
        // instead.
        if(phone.equals("") || phone.equals("手机号字段空")){
        	phone = "0";
        }
        
        // userInfo is reused: loadUserInfo replaces it with the user-id map right after AddWeibo
        // is read here.
        userInfo = AppPrefs.getAddWeibo(context);
		if ( userInfo.get("AddWeibo") != null
				&& "" != userInfo.get("AddWeibo")) {
			addWeibo = (String) userInfo.get("AddWeibo");
		}	

        loadUserInfo(); //加载用户数据
        
        initViews();
		ActivityStackControlUtil.addActivity(this);
		// Offline, the image settings and the fetch thread are never set up, so the labels keep
		// their layout text and BindStatusHandler never runs.
		if (checkNetwork()) {
			// Image display settings and the load listener come from newMainTab, whose instance
			// must already exist for these lines to work.
			imageOptions = newMainTab.instance.displayOptions;
			imageLoader =  newMainTab.instance.imageLoader;	
			mainTab = newMainTab.imageListener;
			// 线程启动前创建handler，线程结束时会向它发消息
			statusHandler = new BindStatusHandler();
			fetchThread = new BindFetchThread();
			fetchThread.start();
		}   
    }
    
    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Hands the binding state back to the launching activity with result code 1 before
    	// closing.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		Intent intent = new Intent();
    		intent.putExtra("isband", isBand);
    		intent.putExtra("name", bindName);
    		setResult(1, intent);
    		finish();
    	}
    	return false;
    }
    
    //加载数据
	private void loadUserInfo() {	
		// 版本号
		version = getIntent().getExtras().getString("version");		
		// 用户账号
		userInfo = AppPrefs.getUserId(context);
		if ( userInfo.get("userid") != null
				&& "" != userInfo.get("userid")) {
			userId = (String) userInfo.get("userid");
		} 				
	}

	public void initViews() {
		homeButton = (Button) findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new BindResultClickListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
	    backButton.setOnClickListener(new BindResultFinishListener(this));            
	    tencentText =(TextView) findViewById(R.id.txt_tencent);
	    tencentText.setOnClickListener(this);
	    sinaText = (TextView) findViewById(R.id.txt_sina);
	    sinaText.setOnClickListener(this);
	    tencentHead = (ImageView) findViewById(R.id.img_tencenthead);
		tencentHead.setOnClickListener(this);
		sinaHead = (ImageView) findViewById(R.id.img_sinahead);
		sinaHead.setOnClickListener(this);	
		}
	
	
	//网络状态判断
	public Boolean checkNetwork() {
		if (!isNetworkAvailable(this)) {
			ToastUtils.showToast(context,
			        "无法连接到网络,请检查网络设置");
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Returns true only when a ConnectivityManager exists and reports an active network that is
	 * available; a null manager or null NetworkInfo counts as offline.
	 */
	public static boolean isNetworkAvailable(Activity ctx) {
		Context context = ctx.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);   
	}

	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
    	ActivityStackControlUtil.removeActivity(this);
	}
    
    //控件响应点击事件，转向界面
	@Override
	public void onClick(View v) {
		// The text view and the avatar of the same platform act identically: they authorize when
		// unbound, otherwise they only show the already-logged-in toast.
		switch (v.getId()) {
		case R.id.txt_sina:
			if (sinaBound.equals("0")) {
				ToastUtils.showToast(context,"会跳转到新浪官方页面进行登录认证 ,登录信息不会泄露！");
				authorize(new SinaWeibo(this));
			}else{				
				ToastUtils.showToast(context,"已登陆 !");				
			}
			break;
		case R.id.img_sinahead:
			if (sinaBound.equals("0")) {
				ToastUtils.showToast(context,"会跳转到新浪官方页面进行登录认证 ,登录信息不会泄露！");	
				authorize(new SinaWeibo(this));
			} else {
				ToastUtils.showToast(context,"已登陆 !");
			}
			break;
		case R.id.img_tencenthead:
			if (tencentBound.equals("0")) {
				ToastUtils.showToast(context,"会跳转到QQ官方页面进行登录认证 ,登录信息不会泄露！");
				authorize(new QZone(this));
			} else {
				ToastUtils.showToast(context,"已登陆 !");	
			}
			break;
		case R.id.txt_tencent:
			if (tencentBound.equals("0")) {
				ToastUtils.showToast(context,"会跳转到QQ官方页面进行登录认证 ,登录信息不会泄露！");	
				authorize(new QZone(this));
			} else {
				ToastUtils.showToast(context,"已登陆 !");	
			}
			break;						
		default:
			break;
		}
	}		
	
	//第三方注册
	private void authorize(Platform plat) {
		if (plat == null) {			
			return ;
		}
		// A stored, still valid session is removed first so showUser leads to a new login instead
		// of reusing the previous account.
		if (plat.isValid() && plat.getDb().getUserId() != null) {
			// 已经登陆
			plat.removeAccount();
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		// showUser(null) requests the authorized user's profile; the result comes back through
		// onComplete, onError or onCancel with ACTION_USER_INFOR.
		plat.showUser(null);
	}
	
	/**
	 * Packs openid, name and avatar URL into a what=2 message for handleMessage. QZone uses the
	 * passed platform user id as openid and figureurl_1 as avatar. Sina Weibo takes id from the
	 * profile map and appends "/50" to avatar_hd. Any other platform name sends nothing.
	 */
	private void sendAuthResult(String platName, String userId, HashMap userInfo) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = platName;
		
		if (QZone.NAME.equals(platName)) {
			Bundle bundle = new Bundle();
			bundle.putString("openid", userId);
			bundle.putString("name", userInfo.get("nickname").toString());
			bundle.putString("head", userInfo.get("figureurl_1").toString());
			msg.setData(bundle);
			UIHandler.sendMessage(msg, this);
		
		//新浪登陆	
		} else if (SinaWeibo.NAME.equals(platName)) {			
			Bundle bundle = new Bundle();
			bundle.putString("openid", userInfo.get("id").toString());
			bundle.putString("name", userInfo.get("name").toString());
			bundle.putString("head", userInfo.get("avatar_hd").toString()+"/50");
			msg.setData(bundle);
			UIHandler.sendMessage(msg, this);
		}
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap userInfo) {
			// Message 5 (success toast) is queued before message 2 (profile), so the toast appears
			// ahead of the binding thread start.
			if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, this);
			sendAuthResult(plat.getName(), plat.getDb().getUserId(), userInfo);
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}
	
	// 注册返回账号处理
	@Override
	public boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 1: {// 已经登录
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
		}
		break;
		case 2: {// 用户资料
			// msg.obj is the platform name set in sendAuthResult, and it chooses which runnable
			// performs the binding on a new thread, off the UI thread.
			if (bundle != null) {
				if (SinaWeibo.NAME.equals(msg.obj)) {
					new Thread(new BindAccountRunnable(this, bundle)).start();
				} else if (QZone.NAME.equals(msg.obj)) {
					new Thread(new BindAccountAltRunnable(this, bundle)).start();
				}				
			}
		}
		break;
		case 3: {// 取消
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
		}
		break;
		case 4: {// 失败
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
		}
		break;
		case 5: {// 成功
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
		}
		break;
		}
		return false;
	}
	
	//----end 微博功能
	
	//执行绑定账号的异步执行
	void requestTaskReward(String phone,String openid,String name){
		
		// Each call replaces bindTask with a new DrawLotteryTask executed with no parameters.
		bindTask = new DrawLotteryTask(this,phone,openid,name);
		bindTask.execute(new Void[0]);
	}
	
	
	//------绑定功能
	
	
	//根据绑定列表更新绑定的图标和文字
	class BindStatusHandler extends Handler{
	
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Type "2" marks QQ and type "1" Sina Weibo. A match sets the label, loads the head
			// image with the shared options and listener, and sets the bound flag so later clicks
			// skip authorization. An empty list shows both as unbound. A list holding only one
			// type leaves the other label as laid out.
			if(bindings!= null && bindings.size() > 0){
				for(int i = 0 ; i<bindings.size(); i++){
					if(((BindAccount)bindings.get(i)).getType().equals("2")){
						tencentText.setText("QQ账号已 绑 定");
						imageLoader.displayImage(((BindAccount)(bindings.get(i))).getHeadUrl(),tencentHead,imageOptions,mainTab);
						tencentBound = "1";
					}
					if(((BindAccount)bindings.get(i)).getType().equals("1")){
						sinaText.setText("新浪微博已绑定");
						imageLoader.displayImage(((BindAccount)(bindings.get(i))).getHeadUrl(),sinaHead,imageOptions,mainTab);
						sinaBound = "1";
					}			
				}		
			}else{
				sinaText.setText("新浪微博未绑定");
				tencentText.setText("QQ账号未 绑 定");
			}
		}
	
	}

	//抽取绑定返回的线程
	class BindFetchThread extends Thread{
		
		@Override
		public void run() {
			
			try {
				// A JSONException is logged and the previous list is kept.
				if (!userId.equals("0") && "" != userId ) {
					bindings = ApiResponseParser.getBindAccounts(userId,version,context);
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// If the parser returns null, no message is posted and the views stay as laid out.
			if (bindings != null) {
				Message message = statusHandler.obtainMessage();
				statusHandler.sendMessage(message);
			}
		}
	}

	

}
