/*
 * Shows a user's M币 earnings screen. It reads user data from the launching intent, uses values
 * kept in AppPrefs when the intent lacks them, and fills the badge, balance and per-task reward
 * texts from stored maps. Taps on task rows open other activities, show a recommend-a-friend popup
 * with a QR image, follow an account through ShareSDK, or open a reward dialog. Follow results
 * arrive in the PlatformActionListener callbacks and are posted through UIHandler as messages;
 * handleMessage then records the reward and starts a submit thread. The onCreate order matters,
 * because the views and popup read the intent data and screen size loaded before them.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.Dialog.MyParcelableMB;
import com.solmeria.customerControl.Dialog.WeixinRewardDialog;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.AppPrefs;
import com.solmeria.utils.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Acts as its own click listener for the task rows, its own ShareSDK listener for follow results,
 * and its own Handler.Callback for the messages those results are packed into.
 */
public class newZhuanMB extends Activity implements View.OnClickListener,PlatformActionListener,Handler.Callback{

	RelativeLayout rootLayout;
	
	private LinearLayout tipsLayout;
	
	private Button backButton;
	private Button homeButton;
	
	PopupWindow popupWindow;
	
	private RelativeLayout weixinLayout;
	private TextView weixinView;
	private RelativeLayout weiboLayout;
	private TextView weiboView;
	private RelativeLayout friendLayout;
	private TextView friendView;
	private RelativeLayout scoreLayout;
	private TextView scoreView;
	private TextView signInView;
	private TextView newScoreView;
	private TextView prodScoreView;
	private TextView totalMbView;
	
	ImageView closeButton;
	ImageView shareButton;
	ImageView qrImageView;	
	
	TextView friendDesView;
	TextView friendUrlView;
	
	ImageView topImageView;
	ImageView vipImageView;
	TextView numberView;
	
	RelativeLayout userInfoLayout;
	
	String shareUrl;
	
	String version;
	String userId="0";
	String isBand="0";
	String addWeiboFlag;
	String addWeixinFlag;
	
	String taskType;
	String taskTitle;
	String taskReward;
	
	String nickName;//绑定的昵称
	String mmNumber;//用户编号
	String level;//用户VIP
	String totalMb;//总M币
	/**
	 * Reused as a scratch map: each AppPrefs lookup overwrites it, so its contents reflect only
	 * the most recent read.
	 */
	public HashMap scoreMap;  //存取积分情况集合
	/**
	 * Holds the consecutive-sign-in bonus map, read alongside the daily sign-in map in initViews.
	 */
	public HashMap extraMap;
	/**
	 * API level parsed in onCreate; it gates the setAlpha call in initViews.
	 */
	int sdkVersion;
	int screenWidth;
	int screenHeight;
	
	Context context;
	
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	
	/**
	 * Replaced in loadIntentExtras by the items of the "imglist" parcelable.
	 */
	List imageList=new ArrayList();
	
	/**
	 * Passed with the QR image load so that a first load fades in.
	 */
	public  ImageLoadingListener imageLoadingListener =new  FadeInImageListener();
	
	 /**
	  * The URI list is static and synchronized, so it is shared by all listener instances in the
	  * process and outlives this activity; entries are only ever added.
	  */
	 private static class FadeInImageListener extends SimpleImageLoadingListener {

		 	//去掉重复显示
		    static final List loadedUris = Collections.synchronizedList(new LinkedList());
		    
		    @Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		        if (loadedImage != null) {
		            ImageView imageView = (ImageView) view;
		            // For example, a URI completing for the first time fades in over 500 ms and is
		            // recorded; a later completion of the same URI, even from a new instance of
		            // this activity, only sets the bitmap.
		            boolean firstDisplay = !loadedUris.contains(imageUri);
		            if (firstDisplay) {
		            	FadeInBitmapDisplayer.animate(imageView, 500);
		                loadedUris.add(imageUri);
		            }
		            else
		            {
		            	imageView.setImageBitmap(loadedImage);
		            }
		        }
		    }
		}
	
	 Handler mainHandler=new Handler();
	 Handler delayHandler=new Handler();
	 String pendingText="";
	 Runnable updateRunnable=new RetryRunnable(this);
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newzhuanmb);
		context=this;
		// Build.VERSION.SDK is a string, so it is parsed to an int for the numeric comparison in
		// initViews.
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		ShareSdkConfig.initShareSdk(context);
		handler=new Handler();
		// The screen size must be known before initPoPView sizes the popup to the full width and
		// height.
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		screenHeight = ImageUrlUtils.getActivityHeight(context);
		// Must run after context is assigned, because the AppPrefs fallbacks read through it. It
		// must also run before initViews, which parses level and compares isBand.
		loadIntentExtras();
		initImageLoader();
		// initViews inflates popupView, so it must come before initPoPView; initImageLoader must
		// also come first because initPoPView starts the QR image load.
		initViews();
		ShareSdkConfig.initShareSdk(this);
		initPoPView(popupView);
		// Paired with removeActivity in onDestroy.
		ActivityStackControlUtil.addActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity here; the method returns false for every key, Back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;

	}
	
	private void loadIntentExtras() {
		// The extras bundle is dereferenced at once, so the activity must be started with extras.
		Bundle bundle = getIntent().getExtras();
		version=bundle.getString("version");
		userId=bundle.getString("userid");
		isBand=bundle.getString("isband");
		addWeiboFlag=bundle.getString("addweiboflag");
		addWeixinFlag=bundle.getString("addweixinflag");
		
		nickName=bundle.getString("nike");
		// A missing or empty nickname falls back to the stored bound name under the key
		// "bandname", when the map holds one.
		if (nickName == null || nickName.length() == 0) {
			scoreMap = AppPrefs.getBandName(context);
			if (scoreMap.get("bandname") != null && "" != scoreMap.get("bandname")) {
				nickName= (String) scoreMap.get("bandname");
			}
		}
		
		mmNumber=bundle.getString("mmnumber");
		level=bundle.getString("level");
		totalMb=bundle.getString("totalmb");
		// A missing, empty or "0" balance falls back to the stored "allscore". For example, an
		// intent passing "0" shows the stored total if there is one, and otherwise still shows
		// "0".
		if (totalMb == null || totalMb.length() == 0||totalMb.equals("0")) {
			scoreMap = AppPrefs.getTotalScore(context);
			if (scoreMap.get("allscore") != null && "" != scoreMap.get("allscore")) {
				totalMb= (String) scoreMap.get("allscore");
			}
		}
		
		// The "imglist" extra must be present, since getItems is called on it directly.
		MyParcelableMB list = (MyParcelableMB) bundle
				.getParcelable("imglist");
		imageList = list.getItems();
		
	}
	
	
	
	View  popupView;
	
	public void initViews()
	{
		// Used only for the header image height below.
		int screenW=ImageUrlUtils.getScreenWidth(context);
		// The background prefetch starts only when a network is available. Otherwise
		// checkNetworkConnected shows its toast, and the screen is still built from local data.
		if(checkNetworkConnected())
		{
			prefetchData();	
		}
		
		//popup layout
		popupView = LayoutInflater.from(this).inflate(R.layout.customerpopufriend, null);
		rootLayout=(RelativeLayout)findViewById(R.id.layout_zhuanmbtop);	
		
		homeButton=(Button)findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new ZhuanMBCloseClickListener(this));
		
		backButton=(Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CloseWithAnimationListener(this));
		
		topImageView=(ImageView)findViewById(R.id.img_topic);
		topImageView.setImageResource(R.drawable.bg01);
		
		// View.setAlpha(float) exists from API 11; this check lets only API 12 and above use it.
		if(sdkVersion>11)
		{
			topImageView.setAlpha(0.5f);
		}
		// Integer arithmetic: a 720-pixel screen gives 720*1/2-80 = 280 pixels, and a 1080-pixel
		// screen gives 460.
		topImageView.getLayoutParams().height=screenW*1/2-80;
	    
		vipImageView=(ImageView)findViewById(R.id.img_vip);
		// level must be a numeric string. Values 0 to 4 pick one of five badges, and any other
		// number leaves the layout's default image.
		switch (Integer.parseInt(level)) {
		case 0:
			vipImageView.setImageResource(R.drawable.user01);	
			break;
		case 1:
			vipImageView.setImageResource(R.drawable.user02);
			break;
		case 2:
			vipImageView.setImageResource(R.drawable.user03);
			break;
		case 3:
			vipImageView.setImageResource(R.drawable.user04);
			break;
		case 4:
			vipImageView.setImageResource(R.drawable.user05);
			break;

		default:
			break;
		}
		
		numberView=(TextView)findViewById(R.id.txt_number);
		numberView.setText("小吃馆号:"+mmNumber);
		
		niceView=(TextView)findViewById(R.id.txt_nice);
		
		// isBand is compared with equals, so the intent must supply it; only "1" shows the
		// nickname.
		if(isBand.equals("1"))
		{
			niceView.setText(nickName);
		}
		else
		{
			niceView.setText("(您还未绑定账号)");
		}
		
		userInfoLayout=(RelativeLayout)findViewById(R.id.layout_userinfo);
		userInfoLayout.setOnClickListener(this);
		
		mbDetailsView = (TextView) findViewById(R.id.btn_mbdetials);
		mbDetailsView.setOnClickListener(this);
		
		totalMbView=(TextView)findViewById(R.id.txt_totalMB);
		totalMbView.setText(totalMb);
		
		
				signInView=(TextView)findViewById(R.id.txt_qiandao1);
				// The text is built only when a daily sign-in value is stored, and it combines the
				// daily figure with the three-day figure. This and each later reward row keep
				// their layout text when the matching AppPrefs key has no value.
				scoreMap = AppPrefs.getQianDao(context);//存取签到信息
				extraMap= AppPrefs.getThreeQD(context);//连续三日签到额外奖励
				if (scoreMap.get("QianDao") != null && "" != scoreMap.get("QianDao")&& ""!=extraMap.get("ThreeQD")) {
					signInView.setText("每日奖"+(String) scoreMap.get("QianDao")+"M币,连续3天后每日奖"+(String)extraMap.get("ThreeQD")+"M币");
				}
				
				friendLayout=(RelativeLayout)findViewById(R.id.layout_tuijie2);
				friendLayout.setOnClickListener(this);
				friendView=(TextView)findViewById(R.id.txt_tuijie2);
				scoreMap = AppPrefs.getFriend(context);
				if (scoreMap.get("Friend") != null && "" != scoreMap.get("Friend")) {
					friendView.setText("每成功推荐一个好友,获"+(String) scoreMap.get("Friend")+"M币");
				}
				
				newScoreView=(TextView)findViewById(R.id.txt_new1);
				scoreMap = AppPrefs.getNewScore(context);
				if (scoreMap.get("NewScore") != null && "" != scoreMap.get("NewScore")) {
					newScoreView.setText("每分享1篇文章奖"+(String) scoreMap.get("NewScore")+"M币");
				}
				
				prodScoreView=(TextView)findViewById(R.id.txt_prod1);
				scoreMap = AppPrefs.getProdScore(context);
				if (scoreMap.get("ProdScore") != null && "" != scoreMap.get("ProdScore")) {
					// The daily cap of 10 M币 in this text is fixed and not read from prefs.
					prodScoreView.setText("分享1件商品奖"+(String) scoreMap.get("ProdScore")+"M币,"+"每日最多10M币");
				}
				
				weiboLayout=(RelativeLayout)findViewById(R.id.layout_weibo1);
				weiboLayout.setOnClickListener(this);
				weiboView=(TextView)findViewById(R.id.txt_weibo1);
				scoreMap = AppPrefs.getAddWeibo(context);
				if (scoreMap.get("AddWeibo") != null && "" != scoreMap.get("AddWeibo")) {
					weiboView.setText("奖励"+(String) scoreMap.get("AddWeibo")+"M币");
				}
				
				weixinLayout=(RelativeLayout)findViewById(R.id.layout_weixin1);
				weixinLayout.setOnClickListener(this);
				weixinView=(TextView)findViewById(R.id.txt_weixin1);
				scoreMap = AppPrefs.getAddWeixin(context);
				if (scoreMap.get("AddWeixin") != null && "" != scoreMap.get("AddWeixin")) {
					weixinView.setText("奖励"+(String) scoreMap.get("AddWeixin")+"M币");
				}
				
				scoreView=(TextView)findViewById(R.id.txt_score1);
				scoreMap = AppPrefs.getPreChoujiangScore(context);//抽奖积分
				if (scoreMap.get("precjscore") != null && "" != scoreMap.get("precjscore")) {
					scoreView.setText("每抽一次花"+(String) scoreMap.get("precjscore")+"M币,最高奖励1000M币");
				}
				scoreLayout=(RelativeLayout)findViewById(R.id.layout_score1);
				scoreLayout.setOnClickListener(this);
	}
	

	/**
	 * Shows the no-network toast as a side effect whenever it returns false.
	 */
	public Boolean checkNetworkConnected() {
		if (isNetworkAvailable(this)) {
			return true;
		} else {
			ToastUtils.showToast(
					context,"无法连接到网络,请检查网络设置");
			return false;
		}
	}

	/**
	 * Reports offline when there is no ConnectivityManager or no available active network.
	 */
	public static boolean isNetworkAvailable(Activity activity)  
	{  
	    Context context = activity.getApplicationContext();  
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	    if (connectivityManager == null)  
	    {  
	        return false;  
	    }  
	    else  
	    {  
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();  
	        if (networkInfo != null && networkInfo.isAvailable())  
	        {  
	            return true;  
	        }  
	    }  
	    return false;  
	}  
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking; onPause and onResume must stay paired.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
	public void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity call from onCreate, so the shared stack no longer holds this
		// instance.
		ActivityStackControlUtil.removeActivity(this);
	}
	
	
	
	private TextView mbDetailsView;
	TextView niceView;

	
	
	@Override
	public void onClick(View v) {
		// Three cases launch activities with version and userid extras and a slide transition; the
		// details screen also gets an empty "sid".
		switch (v.getId()) {
		case R.id.layout_userinfo:
			Intent inten=new Intent(context,newBinder.class);
			Bundle bun= new Bundle();
			bun.putString("version", version);
			bun.putString("userid",userId);
			inten.putExtras(bun);
			context.startActivity(inten);
			((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.btn_mbdetials:
			Intent intent = new Intent(context, newMBFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			bundle.putString("sid", "");
			intent.putExtras(bundle);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
			
	case R.id.layout_score1://抽大奖
				Intent intentChoujiang = new Intent(context, newChouJiang.class);// 到抽奖界面
				Bundle bundleChoujiang = new Bundle();
				bundleChoujiang.putString("version", version);
				bundleChoujiang.putString("userid", userId);
				intentChoujiang.putExtras(bundleChoujiang);
				context.startActivity(intentChoujiang);
				((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
	case R.id.layout_tuijie2://推荐好友
		showPopup();
		break;
	case R.id.layout_weibo1://关注微博
		// addWeiboFlag comes from the intent and must be non-null. After a successful follow,
		// handleMessage sets it to "1", and from then on taps show the thanks toast instead of
		// following again.
		if(addWeiboFlag.equals("1"))
			ToastUtils.showToast(this,"感谢您已经关注了官方微博");
		else
		{
			// The follow result arrives later in onComplete, onError or onCancel, because this
			// activity is set as the listener.
			Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			plat.setPlatformActionListener(this);
			plat.followFriend("1234567890");
		}
		break;
	case R.id.layout_weixin1:
         // The reward dialog opens only when the package com.tencent.mm is installed; otherwise a
         // toast is shown.
         if(AppUtils.isInstalled("com.tencent.mm", context))
         {
        		 WeixinRewardDialog d=new WeixinRewardDialog(context,R.style.mystyle1,R.layout.customtipsdialog1,"打开微信，通讯录中添加公众号“小吃馆”奖励20M币！",userId,version);
         		tipsLayout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.customtipsdialog1, null).findViewById(R.id.layout_tips);
         		Animation animation=AnimationUtils.loadAnimation(context, R.anim.grow_from_bottom);
         		tipsLayout.startAnimation(animation);
         		d.show();
         }
         else
         {
         	ToastUtils.showToast(this,"貌似您还没有安装微信,无法关注哦！");
         }
		break;
		default:
			break;
		}
	}
	
	public void prefetchData()
	{
		// Each call starts a new thread running ScheduleBannerRunnable with this activity.
		Thread scheduleBannerThread =new Thread(new ScheduleBannerRunnable(this));
		scheduleBannerThread.start();
	}
	
	//ShareSDK回调
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// The callback is packed into a Message: arg1 holds the outcome code (1 complete, 2 error,
		// 3 cancel), arg2 the action and obj the platform. UIHandler then delivers it to
		// handleMessage.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Prints the stack trace, then reports outcome 2.
		t.printStackTrace();

		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		String text = "";

		Platform plat = (Platform) msg.obj;
		// The action name is only a default. Each of the three known outcome codes replaces it, so
		// it is shown only for an unexpected arg1.
		text = getActionName(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = plat.getName() + " 关注成功 ";
			// The task fields are set before submitTaskReward starts its thread, which is handed
			// this activity. If AddWeibo has no stored value, taskReward keeps its earlier value,
			// which is null on first use.
			taskType="7";
			taskTitle="关注官方微博奖励";
			scoreMap = AppPrefs.getAddWeibo(context);
			if (scoreMap.get("AddWeibo") != null && "" != scoreMap.get("AddWeibo")) {
				taskReward=(String) scoreMap.get("AddWeibo");
			}
			// Marks the follow as done, so the weibo row shows the thanks toast from now on.
			addWeiboFlag="1";
			submitTaskReward();
			
		}
			break;
		case 2: {
			// 失败
				text = plat.getName() + "已经关注";
		}
			break;
		case 3: {
			// 取消
			text = plat.getName() + "取消 ";
		}
			break;
		}

		ToastUtils.showToast(this,text);

		return false;
	
	}

	/**
	 * Maps the action code to a name. Codes 3 and 4, and any code outside 1 to 9, give "UNKNOWN".
	 */
	public static String getActionName(int action) {
		switch (action) {
		case 1: {
			return "ACTION_AUTHORIZING";
		}
		case 2: {
			return "ACTION_GETTING_FRIEND_LIST";
		}
		case 6: {
			return "ACTION_FOLLOWING_USER";
		}
		case 5: {
			return "ACTION_SENDING_DIRECT_MESSAGE";
		}
		case 7: {
			return "ACTION_TIMELINE";
		}
		case 8: {
			return "ACTION_USER_INFOR";
		}
		case 9: {
			return "ACTION_SHARE";
		}
		}
		return "UNKNOWN";
	}
	
	public void submitTaskReward()
	{
		 // Starts a new thread for each call, running SubmitCoinsRunnable with this activity.
		 Thread splashImagethread = new Thread(new SubmitCoinsRunnable(this));
		 splashImagethread.start();
	}
	
	
	public void showPopup() {
		// initPoPView must have run first, since popupWindow is created there.
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		// Shown centered over the root layout; the touch interceptor is attached only after the
		// popup is shown.
		popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchInterceptor(new BackDismissTouchListener(this));

	}
	
	public void initPoPView(View convertView){
		// The focusable popup takes the full screen size measured in onCreate.
		popupWindow = new PopupWindow(convertView, screenWidth,screenHeight, true);
		qrImageView=(ImageView)convertView.findViewById(R.id.img_ma);
		// For example, a 720-pixel-wide screen takes the URL ending in "/500", while a width of
		// 480 or less takes the plain one. The same shareUrl feeds the QR request, the text under
		// the QR image and showShareDialog.
		if(screenWidth>480)//宽屏使用更大尺寸的二维码
			shareUrl="http://snackapp.example/d/"+mmNumber+"/500";
		else
			shareUrl="http://snackapp.example/d/"+mmNumber;
		// The QR image is requested by appending shareUrl as the query value, and the fade
		// listener runs when the load completes.
		imageLoader.displayImage("http://app.snackapp.example/qr.ashx?t="+shareUrl,qrImageView,displayOptions,imageLoadingListener);
		
		friendDesView=(TextView)convertView.findViewById(R.id.txt_frienddes);
		scoreMap = AppPrefs.getFriend(context);
		// Without a stored Friend value, the text shows a fixed reward of 50.
		if (scoreMap.get("Friend") != null && "" != scoreMap.get("Friend")) {
			friendDesView.setText("推荐好友下载成功并安装,各奖励"+(String) scoreMap.get("Friend")+"M币哦!");	
		}
		else
		{
			friendDesView.setText("推荐好友下载成功并安装,各奖励50M币哦!");
		}
		
		friendUrlView=(TextView)convertView.findViewById(R.id.txt_friendurl);
		friendUrlView.setText(shareUrl);
		
		closeButton=(ImageView)convertView.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new DismissPopupClickListener(this));
		
		shareButton=(ImageView)convertView.findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ZhuanMBShareClickListener(this));
	}	
	
	private void initImageLoader() {
		// The loading stub also serves as the empty-URI image. Images are cached in memory and on
		// disk, and RGB_565 uses two bytes per pixel instead of ARGB_8888's four.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();

		imageLoader = ImageLoader.getInstance();
	}
	

	/**
	 * Resolved once, when the activity is constructed.
	 */
	private String sdCardPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * mkdirs also creates any missing parent folders; an existing path is left as it is.
	 */
	public static void ensureDirectory(String path)
	{
		File file=new File(path);
		if(!file.exists())
		{
			file.mkdirs();
		}
	}
	
	/**
	 * Returns a local path for the share image, downloading only when no file exists yet, and
	 * returns null on failure. For productId "88" the file is
	 * <sdcard>/xmb/photo/photo88sharefriend.jpg. It runs synchronously on the caller's thread.
	 */
	private String getOrDownloadShareImage(String downUrl,String productId)
	{
		String filePath=null;
		
		 try{
			 filePath=sdCardPath+"/xmb/photo/"+"photo"+productId+"sharefriend.jpg"; 
			 File tempFile = new File(filePath); 
			 
			if(tempFile.exists()) //根据文件路径判断是否已经下载过了  
           {  
             return filePath;  
           }  
			 
           if (tempFile.exists())   
           {   
               return filePath;   
           }   
		 }
		 catch(Throwable t)
		 {
			 t.printStackTrace();  
			 return null;
		 }
		 //下载网络图片
		 
			DefaultHttpClient httpClient = null;
			
			try {
				httpClient = new DefaultHttpClient();
				//sd卡目录
				String folderPath=sdCardPath+"/xmb/photo/";
				
				File folder=new File(folderPath);
				if(!folder.exists())
				{
					ensureDirectory(folderPath);
				}
				
				filePath = folderPath + "photo" + productId+"sharefriend.jpg";
				URL url=new URL(downUrl);
				// The result of URL.getContent is cast to InputStream and copied in 4096-byte
				// chunks until read returns -1.
				DataInputStream in = new DataInputStream((InputStream) url.getContent());

				FileOutputStream out = new FileOutputStream(filePath);
				byte[] buffer = new byte[4096];
				int count = 0;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				in.close();
				out.close();   
				
				return filePath;
			}catch (Exception e) {
					e.printStackTrace();
					new File(filePath).delete();
					return null;
				}
			catch(Throwable t)
			{
				 // Errors are caught too; this path returns null without deleting the file.
				 t.printStackTrace();  
				 return null;
			}
		
	}
	
	
	/**
	 * muili is passed to setSilent, and a non-null platformDefine fixes the target platform.
	 */
	void showShareDialog(boolean muili,String platformDefine)
	{
		 OnekeyShare oks = new OnekeyShare();
		 // 通知栏分享时候 设定开始图标
		 oks.setNotification(R.drawable.ic_launcher,context.getString(R.string.app_name));
		 oks.setAddress("");
		 oks.setTitle("我的小吃馆二维码");
		 oks.setText("扫描有惊喜哦~"+"http://app.snackapp.example");
		 oks.setTitleUrl("http://app.snackapp.example");
		 oks.setSite("小吃馆");
		 oks.setSiteUrl("http://app.snackapp.example");	
		 // The image path is null when the download fails; the image URL is set as well.
		 oks.setImagePath(getOrDownloadShareImage("http://app.snackapp.example/qr.ashx?t="+shareUrl,this.mmNumber));
		 oks.setImageUrl("http://app.snackapp.example/qr.ashx?t="+shareUrl);
		 oks.setUrl("http://app.snackapp.example");
		 oks.setSilent(muili);
		 if (platformDefine!=null) {
			 oks.setPlatform(platformDefine);
		}	
		 oks.show(context);  
		 
	}
	

}
