/*
 * Shows one free-product lottery event. The product header is filled first from the intent extras
 * and then from a detail record delivered to LotteryHandler, which also lists the first task and
 * the recent winners; the user can spin the prize wheel once a task is done. Task progress lives
 * in the flags workPageLoaded, autoStopFlag, androidPjFlag and joinedFlag, which onClick checks
 * before a spin. Background work runs on plain threads and a two-thread executor, and results come
 * back through postHandler, lotteryHandler, finishHandler and the ShareSDK UIHandler. onCreate
 * must run loadUserPrefs and loadIntentExtras before building the views, because the views, the
 * detail URL and the wheel all read those fields.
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
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lottery.LotteryUtils;
import com.lottery.LotteryView;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.AnnouncementItem;
import com.solmeria.customerControl.TipsLoadingDialog;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.VerticalScrollTextView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.DetailRecord;
import com.solmeria.model.LastUser;
import com.solmeria.model.PrizeItem;
import com.solmeria.model.PrizeModel;
import com.solmeria.model.PrizeUrl;
import com.solmeria.model.ResultGroup;
import com.solmeria.model.TaskItem;
import com.solmeria.utils.AppUtils;
import com.solmeria.utils.SignUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * Serves as the click listener for the four task and lottery buttons and as the ShareSDK result
 * callback. It is also the Handler.Callback that UIHandler routes share results and notification
 * timeouts to.
 */
public class ProdfreeJiangNew extends Activity  implements Handler.Callback,
         View.OnClickListener, PlatformActionListener{

	/**
	 * Button label and text of the first task in workList, copied in LotteryHandler and shown on
	 * favButton and workContentView.
	 */
	String workButtonText;

	String workContent;
	
	private Button backButton;
	private Button headerShareButton;

	private ImageView buyButton;

	private ImageView recordButton;

	private ImageView mainImage;

	private TextView infoText;

	private TextView freeText;

	private TextView originalPriceText;

	private TextView totalText;

	private TextView yuText;

	private TextView renText;

	private TextView shopTitleText;

	private ImageView shopImage;

	private Drawable leftDrawable;
	private Drawable bottomDrawable;
	private Drawable rightDrawable;
	private TextView lotteryTextView;
	private TextView workContentView;
	private TextView workPjView;
    
	/**
	 * Activity size, read in onCreate before initLotteryView and initPoPView, which size the wheel
	 * and the popup from it.
	 */
	int screenWidth ;
	int screenHeight;
	RelativeLayout rootLayout;
	
	/**
	 * 抽奖转盘
	 */
	LotteryView lotteryWheel;
	/** 抽奖按钮 */
	Button lotteryButton;
	/** 分享按钮 */
	private Button shareButton;
	/** 收藏按钮 */
	private Button favButton;
	private Button pingJiaButton;
	
	ExecutorService executor;
	/** 商品详情WebView */
	WebView detailWebView;
	/** 任务弹出窗口 */
	PopupWindow popupWindow;
	/** 弹出窗口的视图 */
	View popupView;
	/** 弹出窗口中的WebView */
	WebView popupWebView;
	/** 弹出窗口的关闭按钮 */
	ImageView popupCloseButton;
	ScrollView scrollView;
	/** 加载数据时显示的对话框 */
	TipsLoadingDialog loadingDialog;

	ProgressDialog progressDialog;

	LotteryHandler lotteryHandler;

	Context context;
	
	/**
	 * Created in onCreate just before loadInitialData starts the background load, so it exists
	 * before any what=1 message can reach it; it binds the loaded detail, task and winner data to
	 * the views.
	 */
	class LotteryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: //商品详情
				// taskModel starts as a new ResultGroup, so the network toast only appears if
				// something replaces it with null; its code becomes joinedFlag, which onClick
				// reads as "0" for not yet joined today.
				if(taskModel!=null){
                    joinedFlag = taskModel.getCode();				
                    if(detailModel!=null&&""!=detailModel.desc){
                    	// Each field is overwritten only while it still holds its default "0" or
                    	// "", so values from the intent extras win. For example, an extras price
                    	// of "9.9" stays on screen even if the record carries another price.
                    	if(productId.equals("0")){
                    	productId =  detailModel.getProductId();
                    	}
                    	shopType = detailModel.getShopType();
                    	shopCreditScore =  detailModel.getShopCreditScore();
                    	// The shop icon is recomputed on every load, since shop type and credit
                    	// score always come from the record.
                    	shopImage.setImageResource(getPrizeIcon(shopCreditScore,shopType));
                    	if(shopName.equals("")){
                    	shopName = detailModel.getShopName();
                    	shopTitleText.setText(shopName);
                    	}
                    	if(sid.equals("")){
                    	sid = detailModel.getSid();
                    	}
                    	if(desc.equals("")){
                    	desc = detailModel.getDesc();
                    	infoText.setText(Html.fromHtml("<font color='red'>活动:</font>" + desc));
                    	}
                    	if(priceText.equals("0")){
                    	priceText = detailModel.getPrice();
                    	freeText.setText("￥"+priceText);
                    	}
                    	if(oldPrice.equals("0")){
                    	oldPrice = detailModel.getOldPrice();
                    	originalPriceText.setText("￥"+oldPrice);
                    	}
                    	if(sumCount.equals("0")){
                    	sumCount = detailModel.getSumCount();
                    	totalText.setText(sumCount+"份");
                    	}
                    	if(userCount.equals("0")){
                    	userCount = detailModel.getUserCount();
                    	renText.setText(userCount+"人");
                    	}
                    	if(imageUrl.equals("")){
                    	imageUrl = detailModel.getImg();
    					ImageLoader.getInstance().displayImage(imageUrl, mainImage,imageLoadListener);
                    	}
					}
                   //绑定任务列表
                   if(workList!=null&&workList.size()>0){
                   // Only the first task is used: its URL keywords drive workPageLoaded in the
                   // popup's page listener, and its id goes into the favorite request.
                   workUrlKeywords=   ((TaskItem)workList.get(0)).getUrlKeywords();
                   workId = ((TaskItem)workList.get(0)).getId();
                   workContent = ((TaskItem)workList.get(0)).getContent();
                   workButtonText = ((TaskItem)workList.get(0)).getButtonText();
                   
                   workContentView.setText(workContent);
                   favButton.setText(workButtonText);
                   // favButton starts disabled in initViews and becomes usable only here, once at
                   // least one task exists.
                   favButton.setEnabled(true);
                   }
                   //绑定中奖公告列表，号码只显示前4位
                   if(winnerList!=null&&winnerList.size()>0){
                	   // Each winner number is cut to its first four characters and masked, so
                	   // "12345678" with prize "X" becomes "好运号:1234****抽中X". Every number
                	   // therefore needs at least four characters, or substring throws.
                	   List list2 = new ArrayList();
                	   for(int i=0;i<winnerList.size();i++){
                		 list2.add(i, new AnnouncementItem(i, "好运号:"+((LastUser)winnerList.get(i)).getUserNo().substring(0, 4)
                		+"****"+"抽中"+((LastUser)winnerList.get(i)).getPrizeName()));
                	   }
                	   prizeScroll.setItems(list2);
                	   prizeScroll.startScrolling();
                    }                   
                   // The header button stays disabled from initViews until detail data has been
                   // bound.
                   headerShareButton.setEnabled(true);
                   
				}else{	
					ToastUtils.showToast(context, "网速不给力哦~");
				}
				// Sent whether or not the load succeeded, so finishHandler always hears that
				// loading ended; onDestroy sends the same message.
				finishHandler.sendEmptyMessage(1);
				break;
			default:
				break;
			}
		}
	}
	
	int spinCount = 0;
    int spinRounds = 5;
	/**
	 * setCompoundDrawables draws nothing for a drawable without bounds, so each one is sized to
	 * its minimum width and height first. The padding keeps the text clear of the side and bottom
	 * images.
	 */
	final void setLotteryDrawables(int bottomRes, int leftRes, int rightRes) {
		bottomDrawable = LotteryUtils.getDrawable(context, bottomRes);
		leftDrawable = LotteryUtils.getDrawable(context, leftRes);
		rightDrawable = LotteryUtils.getDrawable(context, rightRes);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
				leftDrawable.getMinimumHeight());
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		lotteryTextView
				.setPadding(dpToPx(45f), dpToPx(10f), dpToPx(45f), dpToPx(30f));
		lotteryTextView.setCompoundDrawables(leftDrawable, null, rightDrawable,
				bottomDrawable);
	}

	/**
	 * Convert the argument from dp units to pixels, based on device's
	 * properties.
	 * 
	 * @param dp
	 *            the dp values that need to be converted
	 * @return the pixel values corresponding to the dp argument
	 */
	public int dpToPx(float dp) {
		// For example, density 1.5 and 45dp give 45*1.5+0.5 = 68.0, truncated to 68 px; adding 0.5
		// turns truncation into rounding for positive values.
		final float scale = getResources().getDisplayMetrics().density;
		final int px = (int) (dp * scale + 0.5f); // Round the result to the
													// closest int
		return px;
	}

	Handler delayHandler = new Handler();
	/** 是否只允许分享到微信，"1" 表示只显示微信 */
	String onlyWeixinFlag = "0";

	String sourceTag = "sc";

	/** 今天是否已参加过该活动，"0" 表示未参加 */
	String joinedFlag = "0";
	
	/**
	 * onClick allows a spin only when this is 1, so the wheel stays locked while it is 0.
	 */
	int autoStopFlag = 0;
	/** 任务页面是否已打开，1 表示已打开 */
	int workPageLoaded = 0;

	/** 活动ID */
	String eventId = "0";

	/** 商品ID */
	String productId = "0";

	/** 商品大图地址 */
	String imageUrl = "";

	/** 商品现价 */
	String priceText = "0";
	/** 商品原价 */
	String oldPrice = "0";

	/** 商品总份数 */
	String sumCount = "0";

	/** 剩余份数 */
	String yuCount = "0";

	/** 参与人数 */
	String userCount = "0";

	/** 活动描述 */
	String desc = "";

	String sid = "";

	String shopType = "0";

	String shopName = "";

	String extraText = "";
	
	/**
	 * Credit level "1" to "20", turned into an icon by getPrizeIcon. Like the other string fields
	 * here, its default doubles as a not-yet-loaded marker for LotteryHandler.
	 */
	String shopCreditScore ="0";

	String workId;
	
	/** 奖品列表 */
	List prizeList = new ArrayList();
	List prizeNames = null;
	
	/**
	 * Built in onResume and released in onPause and onDestroy. streamId holds the looping roll
	 * sound started in onClick, and lastStreamId is the stream onClick stops before starting
	 * again.
	 */
	SoundPool soundPool = null;
	private int rollSoundId = 0;
	int winSoundId = 0;
	int streamId = 0 ;
	int lastStreamId = 0;

	private Handler handler;

	/**
	 * Icon and title used for every notification that showNotification posts.
	 */
	private int notificationIcon = R.drawable.ic_launcher;
	private String appName = "好运小铺分享";
	
	String androidPjFlag = "";
	
	/**
	 * Created on the main thread in initViews and again in onClick, so runnables posted through it
	 * run on the main thread. postWorkResult needs it to be non-null.
	 */
	Handler postHandler = null;

	public String userId = "0";
	
	public String sessionId = "";

	String pushFlag = "0";
	
	String version = "";
	
	/**
	 * Reused as a scratch map for each AppPrefs lookup, so its contents reflect only the most
	 * recent call.
	 */
	public HashMap userInfo;
	
	BaseShareHandler uiHandler;
	
	UserInfoThread userInfoThread;
	

	/**
	 * The keys must match those read in loadIntentExtras, including the spelling "yucoung". The
	 * list is stored as a Serializable and later cast element by element to PrizeUrl.
	 */
	public static Bundle createArguments(String eventId,String img,String price,String oldPrice,String productId,
			String desc,String sumCount,String yuCount,String userCount,String sid,String ShopName,String ShopScreditScore,String pushFlag,List jiangcontentlist) {
		Bundle bundle = new Bundle();
		bundle.putString("img", img);
		
		bundle.putString("eventid", eventId);
		bundle.putString("price", price);
		bundle.putString("oldprice", oldPrice);
		bundle.putString("productid", productId);
		bundle.putString("sumcount", sumCount);
		bundle.putString("yucoung", yuCount);
		bundle.putString("usercount", userCount);
		bundle.putString("desc", desc);
		bundle.putString("Sid", sid);
		bundle.putString("ShopName", ShopName);
		bundle.putString("ShopScreditScore", ShopScreditScore);
		bundle.putString("pushflag", pushFlag);
		bundle.putSerializable("jiangcontent",(Serializable)jiangcontentlist);
		return bundle;
	}

	/**
	 * Bundle.getString returns null for an absent key, so only pushFlag gets a fallback and every
	 * other field takes whatever the intent carries. With no extras at all, every field keeps its
	 * default.
	 */
	private void loadIntentExtras() {
		Bundle extras = getIntent().getExtras();
		
		if(extras != null) {
		
		imageUrl = extras.getString("img");
		eventId = extras.getString("eventid");
		priceText = extras.getString("price");
		oldPrice = extras.getString("oldprice");
		productId = extras.getString("productid");
		sumCount = extras.getString("sumcount");
		yuCount = extras.getString("yucoung");
		userCount = extras.getString("usercount");
		desc = extras.getString("desc");
		sid = extras.getString("Sid");
		shopName = extras.getString("ShopName");
		shopCreditScore = extras.getString("ShopScreditScore");
		pushFlag = extras.getString("pushflag");
		if (pushFlag == null) pushFlag = "0";
		// prizeNames is copied out here because onPause later clears prizeList; initLotteryView
		// reads prizeNames to decide whether to start PromoPostRunnable.
		prizeList = (List) extras.getSerializable("jiangcontent");
		//取出奖品名称
		prizeNames = new ArrayList();
		for(int i=0;i<prizeList.size();i++){
		prizeNames.add(((PrizeUrl)prizeList.get(i)).getName());
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which fixes the order of these
		// calls.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.setContentView(R.layout.productfreeinfonew);
		
		context = ProdfreeJiangNew.this;
		// ShareSDK is set up before any share dialog can open.
		ShareSdkConfig.initShareSdk(this);
		// User prefs load first because initViews puts userId into the detail URL. Extras load
		// next because initLotteryView and initViews read prizeNames and the product fields.
		loadUserPrefs();
		loadIntentExtras();
		screenWidth = ImageUrlUtils.getActivityWidth(context);
		screenHeight = ImageUrlUtils.getActivityHeight(context);
		
		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);			//默认绑定音量键和音乐
		
		this.initLotteryView();
		
		// Inflated before initPoPView, which builds the popup window around this view.
		popupView = LayoutInflater.from(this).inflate(
				R.layout.popu_itemjiang, null);
		rootLayout = (RelativeLayout)findViewById(R.id.layout_huodong);
		this.initViews();
		this.initPoPView(popupView);
		// Created after initViews so the views it writes exist, and before loadInitialData, whose
		// background task reports back to it.
		lotteryHandler = new LotteryHandler();
		this.loadInitialData();
		handler = new Handler();
		ActivityStackControlUtil.addActivity(this);
	}

	
	
    public  void initLotteryView() {
		// prizeScroll is bound here rather than in initViews; LotteryHandler later fills it with
		// winner lines.
		prizeScroll = (VerticalScrollTextView)findViewById(R.id.lotteryWheelPrize);
		lotteryButton = (Button)findViewById(R.id.btn_choujiang);
		lotteryButton.setOnClickListener(this);
		lotteryTextView = (TextView)findViewById(R.id.lottery_circle_tv);
		// PromoPostRunnable starts only when there are at least three prize names; two names, or
		// none, skip it.
		if( prizeNames != null && prizeNames.size() >= 3 ) {
			new Thread(new PromoPostRunnable(this)).start();
		}
		
		FrameLayout lotteryVertialLayout = (FrameLayout)findViewById(R.id.Lottery);
		
		// The wheel spans the screen width less 18dp and is 300dp tall, centred in its frame, and
		// it receives a SoundCallback built on this activity.
		lotteryWheel = new LotteryView(this,screenWidth-LotteryUtils.dpToPx(this,18.0F), new SoundCallback(this));
		
		RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LotteryUtils.dpToPx(this, 300.0F));
		layParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		lotteryVertialLayout.addView(lotteryWheel, layParam);
	}
    
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_choujiang:			
			 // A spin needs joinedFlag "0" and autoStopFlag 1, plus either the task page opened in
			 // the popup (workPageLoaded 1) or the rating variant (androidPjFlag "1"). For
			 // example, autoStopFlag 1 with workPageLoaded 0 and androidPjFlag "" gives the
			 // finish-tasks toast.
			 if(joinedFlag.equals("0")){
				 if((workPageLoaded==1&&autoStopFlag==1)||(autoStopFlag==1&&androidPjFlag.equals("1"))){
					ToastUtils.showToast(context, "亲,会‘自动停止’并提示中奖结果哦~");	
				    lotteryWheel.setStopped(false);
				    // Any earlier roll stream is stopped before a new one starts; play with loop
				    // -1 repeats the sound until it is stopped.
				    if(lastStreamId!=0){
				    soundPool.stop(lastStreamId);
				    }
				    streamId = soundPool.play(rollSoundId, 1, 1, 0, -1, 1);
				    // A new main-thread handler is put in postHandler before the request thread
				    // starts, so it is in place while SignRequestRunnable runs.
				    this.postHandler = new Handler();
					Thread aThread = new Thread(new SignRequestRunnable(this));
					aThread.start();
				 }else{
				   ToastUtils.showToast(context, "亲,请先完成所有任务哦~");
				}
			 }else{
			   ToastUtils.showToast(context, "亲,您今天已经参加过该活动,先逛逛吧~");
			 }
			
			break;
		case R.id.btn_shoucang:
			//收藏任务
		    ToastUtils.showToast(context, "亲,提示成功才算完成本任务哦~");
		    // The signature is the MD5 of the task, user and event ids joined by commas with a
		    // constant suffix. The same three ids go into the query together with DeviceType 2 and
		    // the app version.
		    String text = workId+","+userId+","+eventId+",YOUR_SIGN_SALT";
			String aa = SignUtils.md5(text);
			String url = "http://app.freebies.example/fav.ashx?TaskId="+workId+"&userid="+userId+"&EventId="+eventId+"&DeviceType=2&Ver="+version+"&Md5="+aa;
			 postHandler = new Handler();
			requestFavorite(url);			
		    // The popup opens right away, without waiting for the favorite request thread to
		    // finish.
		    showPopup();
			break;
		case R.id.btn_PingJia:
			//去应用市场评价
			ToastUtils.showToast(context, "亲,选择任何一个市场评价均有效哦~");
			// Opens this app's own store listing through a market: URI, in a new task.
			Uri uri = Uri.parse("market://details?id=" +  getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity(intent);				
			break;
        case R.id.btn_fenxiang:
        	//分享
        	ToastUtils.showToast(context, "亲,提示成功才算完成本任务哦~");
        	// shareRunnable runs on its own thread; the share counts as a finished task only
        	// through the ShareSDK callbacks below.
        	new Thread(shareRunnable).start();
			 break;
		}
	}

	/**
	 * Does nothing when no pool exists, so onPause, onResume and onDestroy can all call it. The
	 * field is set to null so that initSound builds a new pool next time.
	 */
	private void releaseSound() {
		if (soundPool != null) {
			soundPool.stop(rollSoundId);
			soundPool.release();
			soundPool = null;
		}
	}

	/**
	 * Loads the roll and win sounds into a pool of up to ten streams; the returned ids are what
	 * onClick passes to play.
	 */
	private void initSound() {
		if (soundPool == null) {
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			rollSoundId = soundPool.load(this, R.raw.roate, 1);
			winSoundId = soundPool.load(this, R.raw.win, 1);
		}
	}

	private Runnable shareRunnable = new ShowDialogRunnable(this);
	
	/**
	 * Read once, when the activity object is built; getSharePicPath builds its cache paths under
	 * this directory.
	 */
	private String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
	
	/**
	 * 通过 postHandler 提交任务结果
	 * 
	 * @param s
	 *            任务标识，如 work2
	 */
	public void postWorkResult(String s) {
		// postHandler must already exist. The runnable receives the task key, for example "work2"
		// after a successful share.
		this.postHandler.post(new TaskCompletionRunnable(
				this, s));
	}

	/**
	 * 在后台线程中执行 ReceivePrizeRunnable
	 */
	public void fetchDataAsync(String json) {
		// Each call starts a new thread, and nothing limits how many run at once.
		Thread aThread = new Thread(new ReceivePrizeRunnable(
				this, json));
		aThread.start();
	}

	/**
	 * 在后台线程中请求收藏任务地址
	 */
	public void requestFavorite(String url) {
		// The favorite request runs off the main thread; its outcome is not reported to onClick.
		Thread aThread = new Thread(new FavoriteUrlRunnable(
				this, url));
		aThread.start();
	}



	/**
	 * Each ShareSDK result is packed into a what=2 message and routed through UIHandler to
	 * handleMessage. arg1 is 1 for success, 2 for error and 3 for cancel, and arg2 is the platform
	 * action code.
	 */
	@Override
	public void onComplete(Platform paramPlatform, int paramInt,
			HashMap<String, Object> paramHashMap) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = paramInt;
		msg.obj = paramPlatform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = paramInt;
		msg.obj = paramPlatform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		// The throwable itself travels as msg.obj, so handleMessage can choose the failure text
		// from its class name.
		paramThrowable.printStackTrace();

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = paramInt;
		msg.obj = paramThrowable;
		UIHandler.sendMessage(msg, this);

		ShareSDK.logDemoEvent(4, paramPlatform);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dispatches on what: 1 shows msg.obj as a toast, 2 is a share result, 3 cancels a
		// notification, and anything else announces that sharing is in progress for three seconds.
		// It returns false in every case.
		switch (msg.what) {
	
		case 1: {
			// 显示提示
			String tips = String.valueOf(msg.obj);
			Toast.makeText(context,tips, Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {


			switch (msg.arg1) {
			// On success, a two-second notification appears and the share task is then reported as
			// work2.
			case 1: {
				// 成功
				showNotification(2000, context.getString(R.string.share_completed));
				
				//分享成功后提交任务 work2
				postWorkResult("work2");
			}
				break;
			case 2: {
				// 失败
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					showNotification(2000, context.getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					showNotification(2000, context.getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(expName)) {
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
			// 关闭Notification
			NotificationManager nsn = (NotificationManager) msg.obj;
			if (nsn != null) {
				nsn.cancel(msg.arg1);
			}
		}
			break;
		default: {
			showNotification(3000, context.getString(R.string.sharing));
		}
			break;
		}
		return false;
	}
	
	private void showNotification(long cancelTime, String text) {
		try {
			Context app = context;
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id (2147483647/13+1 = 165191050), so each call cancels and replaces the
			// previous notification instead of stacking a new one.
			final int id = Integer.MAX_VALUE / 13 + 1;
			nm.cancel(id);

			long when = System.currentTimeMillis();
			Notification notification = new Notification(notificationIcon,
					text, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
			notification.setLatestEventInfo(app, appName, text, pi);
			// FLAG_AUTO_CANCEL removes the notification when the user taps it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			// A positive cancelTime schedules a what=3 message carrying the manager and id, so
			// handleMessage removes the notification after that many milliseconds; zero or less
			// leaves it up.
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
    /**
     * Pipe-separated keywords from the first task; only the first keyword is matched in
     * onPageFinished. For example, "detail.htm|x" matches any URL containing "detail.htm".
     */
    public String workUrlKeywords;
    
	/**
	 * 初始化弹出窗口
	 */
	public void initPoPView(View view) {
		// The popup covers the whole activity and is focusable, so it receives key events while it
		// is shown.
		popupWindow = new PopupWindow(view, screenWidth,
				screenHeight, true);

		popupWebView = (WebView) view.findViewById(R.id.wv);
		popupWebView.setScrollbarFadingEnabled(true);
		popupWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = popupWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setSupportZoom(true);

		popupWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// The WebViewClient decides which task pages count as opened; the chrome client gets this
		// activity for progress display.
		popupWebView.setWebViewClient(new TaobaoWebViewClient());
		popupWebView.setWebChromeClient(new ProdfreeJiangNewProgressWebChromeClient(this));
		popupCloseButton = (ImageView) view
				.findViewById(R.id.btn_close);
		popupCloseButton
				.setOnClickListener(new ProdfreeJiangNewPopupCloseClickListener(this));
	}

	public void initViews() {

		// The version is read first because the detail URL and the request URLs include it.
		version = AppUtils.getVersionName(context);
		
		this.backButton = (Button) findViewById(R.id.btn_back);
		this.headerShareButton = (Button)findViewById(R.id.btn_share);

		this.buyButton = (ImageView)findViewById(R.id.btn_buy);
		

        this.recordButton = (ImageView)findViewById(R.id.btn_record) ;
 
		
		//返回
		this.backButton.setOnClickListener(new BackClickListener(this));
		// Disabled until LotteryHandler has bound the detail data.
		this.headerShareButton.setEnabled(false);
		this.headerShareButton.setOnClickListener(new ProdfreeJiangNewRuleClickListener(this));
		this.buyButton.setOnClickListener(new ProdDetailClickListener(this));
		this.recordButton.setOnClickListener(new JiangClickListener(this));
		shopTitleText = (TextView) findViewById(R.id.shop_title);
		shopImage = (ImageView)findViewById(R.id.shop_djimg);
		// Header fields are set here only when the extras carried a non-default value;
		// LotteryHandler fills the rest after loading.
		if(!shopName.equals("")){
			this.shopTitleText.setText(shopName);
		}
		
		mainImage = (ImageView) findViewById(R.id.main_img);
		mainImage.setOnClickListener(new NewShopClickListener(this));
		infoText = (TextView) findViewById(R.id.txt_info);
		freeText = (TextView) findViewById(R.id.txt_free);
		originalPriceText = (TextView) findViewById(R.id.txt_yuan);
		totalText = (TextView) findViewById(R.id.txt_total);
		yuText = (TextView) findViewById(R.id.txt_yu);
		renText = (TextView) findViewById(R.id.txt_ren);
		
		if (!desc.equals("")) {
			this.infoText.setText(Html.fromHtml("<font color='red'>活动:</font>" + desc));
		}
		
		if (!priceText.equals("0")) {
			this.freeText.setText("￥" + priceText + "");
		}
		// Strikes through the original price, whatever text it later receives.
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if (!oldPrice.equals("0")) {
			this.originalPriceText.setText("￥" + oldPrice + "");
		}
		if (!sumCount.equals("0")) {
			this.totalText.setText(sumCount + "份");
		}
		
		// Unlike the other counts, the remaining count is always shown, so a missing value still
		// displays as "0份".
		this.yuText.setText(yuCount + "份");
		if (!userCount.equals("0")) {
			this.renText.setText(userCount + "人");
		}
		if (!imageUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imageUrl, mainImage,imageLoadListener);
		}

		shareButton = (Button) findViewById(R.id.btn_fenxiang);
		favButton =   (Button) findViewById(R.id.btn_shoucang);
		favButton.setEnabled(false);
		
		pingJiaButton = (Button) findViewById(R.id.btn_PingJia);
		workContentView = (TextView)findViewById(R.id.txt_workcontent);
		workPjView = (TextView)findViewById(R.id.txt_workPJ);
		
		lotteryButton = (Button) findViewById(R.id.btn_choujiang);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		lotteryButton.setOnClickListener(this);
		pingJiaButton.setOnClickListener(this);
		
		userInfo = AppPrefs.getAndroidpj(context);
		// When the stored flag is "1", the favorite task is hidden and the store-rating task is
		// shown in its place. androidPjFlag is set only in this case, and onClick then accepts it
		// in place of workPageLoaded.
		if(userInfo.get("androidpj")!=null&&""!=userInfo.get("androidpj")){
	      if(((String)userInfo.get("androidpj")).equals("1")){
				
	    	  this.androidPjFlag =  (String)userInfo.get("androidpj");
	    	  
	    	  this.favButton.setVisibility(View.GONE);
				this.workContentView.setVisibility(View.GONE);
				
				this.pingJiaButton.setVisibility(View.VISIBLE);
				this.workPjView.setVisibility(View.VISIBLE);
				
				
			}
		}

		detailWebView = (WebView) findViewById(R.id.wvdetials);
		detailWebView.setScrollbarFadingEnabled(true);
		detailWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings ws = detailWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		// 设置支持放大缩小
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		detailWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// The detail page gets its own redirect client, hands downloads to other apps and reports
		// progress through NewProgressChromeClient.
		detailWebView.setWebViewClient(new TaobaoRedirectWebViewClient(this));
		detailWebView.setDownloadListener(new DownloadStarter());
		detailWebView.setWebChromeClient(new NewProgressChromeClient(this));
		scrollView = (ScrollView) findViewById(R.id.my_scrollview);
		// Asking the ScrollView to focus infoText keeps the screen at the header text rather than
		// at the WebView below it.
		scrollView.requestChildFocus(infoText,null);	
		detailWebView.setOnTouchListener(new ProdfreeJiangTouchListener(this));
		
		// The URL needs eventId, version and userId, which is why loadUserPrefs, loadIntentExtras
		// and the version lookup must all run before this line.
		detailUrl =  "http://app.freebies.example/detailEvent.ashx?EventId="+eventId+"&ver="+version+"&deviceType=2&UserId="+userId;
        // postHandler is created on the main thread before the loading thread starts.
        postHandler = new Handler();
		loadDetailPage(detailUrl);
	}
	
	public void loadInitialData() {
	    this.loadingDialog = new TipsLoadingDialog(context);
	    loadingDialog.show();
		// The pool has two threads but runs one task. Calling shutdown right after execute lets
		// that task finish while refusing new ones, so the later shutdown in onDestroy changes
		// nothing.
		executor = Executors.newFixedThreadPool(2);
		executor.execute(new ProdfreeJiangDataRunnable(
				ProdfreeJiangNew.this));		
		executor.shutdown();		
	}
	
	/**
	 * 在后台线程中加载商品详情
	 * 
	 * @param url
	 */
	public void loadDetailPage(String url) {
		// The detail page loads on a new thread each time this is called.
		Thread aThread = new Thread(new LoadUrlRunnable(this,url));
		aThread.start();
	}
	
	public void showPopup() {
		// The popup is centred over rootLayout, and update applies the flags set before it was
		// shown. The touch interceptor handles touches on the blank area.
		this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);

		this.popupWindow.update();
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		// 点击甚至触摸空白处的行为监听
		this.popupWindow
				.setTouchInterceptor(new DismissPopupTouchListener(this));
	}
	
	// 正式分享部份--------------------------------------------------------
	void showShareDialog(boolean silent,String plform) {
		
		// Builds a one-key share for the current event; with silent set it shares without the
		// editing step, and with plform set it targets that platform only.
		OnekeyShare oks = new OnekeyShare();
	
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		
		oks.setAddress("");
		oks.setTitle("百万用户【好运小铺APP•天天免费】"+this.desc);
		// Both the share link and the image URL carry the event and user ids; for example, event
		// 12 and user 34 give a link ending in /e/12/34.
		String aaPath  = "http://freebies.example/e/"+eventId+"/"+userId;
	    String sharePath = "http://app.freebies.example/eimg.ashx?uid="+userId+"&eid="+eventId+"&pic="+imageUrl;
		oks.setText("这里有白吃！大家快来抢啊！"+"【"+this.desc+"】"+"免费领！\n\r--来自百万MM最爱的【好运小铺APP】天天免费活动\r\n"+aaPath);

		// 在QQ空间使用, titleUrl是标题的网络链接
		oks.setTitleUrl(aaPath);
		
		oks.setSite("好运小铺APP");
		// url在微信、Facebook等平台中使用
		oks.setSiteUrl(aaPath);
		// The imageUrl field itself is replaced by the sized share-image URL, so later code that
		// reads imageUrl sees this value instead of the product image.
		imageUrl = ImageUrlUtils.ensureImageSizeSuffix(sharePath, context);
		// The local copy is downloaded here, on the calling thread, and may be null if that fails;
		// the remote image URL is set as well.
		oks.setImagePath(getSharePicPath(imageUrl,productId));// 确保SDcard下面存在此张图片
		oks.setImageUrl(this.imageUrl);		
		// url仅在微信（包括好友和朋友圈）中使用
		
		oks.setUrl(aaPath);
		oks.setSilent(silent);
		if(plform!=null){
			oks.setPlatform(plform);
		}
		// When only that one platform is allowed, the other five platforms are hidden from the
		// share list.
		if(onlyWeixinFlag.equals("1")){
			oks.addHiddenPlatform(SinaWeibo.NAME);
			oks.addHiddenPlatform(TencentWeibo.NAME);
			oks.addHiddenPlatform(Email.NAME);
			oks.addHiddenPlatform(QQ.NAME);
			oks.addHiddenPlatform(QZone.NAME);
		}		
		oks.setCallback(this);
		oks.show(context);
		
	}
	
	
	/**
	 * Caches one file per product at <external
	 * storage>/xmb/photo/photo<productID>prodfreenewdg.jpg; productID 7 gives
	 * photo7prodfreenewdg.jpg. An existing file is returned without downloading, and any failure
	 * returns null.
	 */
	private String getSharePicPath(String uri2Icon,String productID) {
		boolean isExistOnStorage = false;
		String filePathAndName = null;
		// 使用一个相对不能重复的key来命名
		try {
			filePathAndName = externalStorageDir + "/xmb/photo"
					+ "/photo"	+productID+"prodfreenewdg" + ".jpg";
			File file = new File(filePathAndName);
			isExistOnStorage = file.exists();
			if (isExistOnStorage) {
				return filePathAndName;
			}
		} catch (Throwable e2) {
			e2.printStackTrace();
			return null;
		}

		if (!isExistOnStorage) {
			try {
				new DefaultHttpClient();
				String rootDir = externalStorageDir + "/xmb/photo" + "/";
				File rootDirFile = new File(rootDir);
				if (!rootDirFile.exists()) {
					ensureDir(rootDir);// 确保目录存在，目录存在不处理
				}
				filePathAndName = rootDir  + "photo"
						+ productID+"prodfreenewdg" + ".jpg";// 确保SDcard存在一张图片
				URL u = new URL(uri2Icon);

				// The content object is cast to an InputStream and copied in 4096-byte chunks
				// until read returns -1.
				Object o = u.getContent();
		        /* 将Url中的数据以InputStream读取出来 */
				InputStream is = (InputStream) o;
				DataInputStream dis = new DataInputStream(is);

				FileOutputStream fileOutputStream = new FileOutputStream(
						filePathAndName);
				byte[] buffer = new byte[4096];
				int count = 0;
				while ((count = dis.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, count);
				}
				dis.close();
				fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				new File(filePathAndName).delete();
				return null;
			} catch (Throwable e) {
				e.printStackTrace();
				return null;
			}

		}
		return filePathAndName;
	}

	/**
	 * 判断目录是否存在，如果不存在则新建
	 * 
	 * @param temp
	 */
	public static void ensureDir(String temp) {
		File tempFile = new File(temp);
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}
	}
	

	private Handler finishHandler = new DismissMessageHandler(this);

	/** 根据店铺信誉等级和店铺类型返回对应的图标 */
	public int getPrizeIcon(String iconHint, String deptHint) {
		// Shop type "1" always wins. Otherwise credit "2" to "20" map to drawables b to t, while
		// "1" or any other value keeps the default a. For example, ("5","0") gives e and ("5","1")
		// gives tmall_logo.
		int icon = R.drawable.a;
		// 天猫旗舰店
		if (deptHint.equals("1")) {
			icon = R.drawable.tmall_logo;
		} else {
			if (!iconHint.equals("1")) {
				if (iconHint.equals("2")) {
					icon = R.drawable.b;
				} else if (iconHint.equals("3")) {
					icon = R.drawable.c;
				} else if (iconHint.equals("4")) {
					icon = R.drawable.d;
				} else if (iconHint.equals("5")) {
					icon = R.drawable.e;
				} else if (iconHint.equals("6")) {
					icon = R.drawable.f;
				} else if (iconHint.equals("7")) {
					icon = R.drawable.g;
				} else if (iconHint.equals("8")) {
					icon = R.drawable.h;
				} else if (iconHint.equals("9")) {
					icon = R.drawable.i;
				} else if (iconHint.equals("10")) {
					icon = R.drawable.j;
				} else if (iconHint.equals("11")) {
					icon = R.drawable.k;
				} else if (iconHint.equals("12")) {
					icon = R.drawable.l;
				} else if (iconHint.equals("13")) {
					icon = R.drawable.m;
				} else if (iconHint.equals("14")) {
					icon = R.drawable.n;
				} else if (iconHint.equals("15")) {
					icon = R.drawable.o;
				} else if (iconHint.equals("16")) {
					icon = R.drawable.p;
				} else if (iconHint.equals("17")) {
					icon = R.drawable.q;
				} else if (iconHint.equals("18")) {
					icon = R.drawable.r;
				} else if (iconHint.equals("19")) {
					icon = R.drawable.s;
				} else if (iconHint.equals("20")) {
					icon = R.drawable.t;
				}
			}
		}
		return icon;
	}
	
	/**
	 * userId falls back to "0" when the stored value is missing, while sessionId and
	 * onlyWeixinFlag keep their current values.
	 */
	public void loadUserPrefs() {
		//返回用户Id的。
		userInfo = AppPrefs.getUserId(context);
		if(userInfo.get("userid")!=null&&""!=userInfo.get("userid")){
		this.userId = (String) userInfo.get("userid");
		}else{
		this.userId = "0";	
		}
		userInfo = AppPrefs.getSid(context);
		if(userInfo.get("sid")!=null&&""!=userInfo.get("sid")){
		this.sessionId = (String) userInfo.get("sid"); 
		}
		//返回是否只用微信
		userInfo = AppPrefs.getOnlyweixin(context);
		if(userInfo.get("onlyweixin")!=null&&""!=userInfo.get("onlyweixin")){
		  this.onlyWeixinFlag = (String) userInfo.get("onlyweixin");
		}
	}

	
	// 接口返回的数据
	List workList = new ArrayList();
	
	/**
	 * These result holders are read by LotteryHandler. Each one starts non-null, so its checks see
	 * empty data rather than null before a load completes.
	 */
	TaskItem workModel = new TaskItem();
	
	List taskList = new ArrayList();
	
	PrizeItem userModel = new PrizeItem();
	
	PrizeModel ticketModel  = new PrizeModel();
	
	List lotteryList = new ArrayList();
	
	ResultGroup taskModel = new ResultGroup();
	
	List winnerList = new ArrayList();	
	
	PrizeUrl jiangModel = new PrizeUrl();
	
	DetailRecord detailModel = new DetailRecord();
	
	LastUser winnerModel = new LastUser();

	VerticalScrollTextView prizeScroll;
	
	String detailUrl;
	
	/** 图片第一次显示时淡入 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so the fade plays only on the first successful load of each
		 * URI, across all instances for the life of the process. Nothing ever removes entries from
		 * it.
		 */
		static final List loadedUris = Collections
				.synchronizedList(new LinkedList());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					// A 500 ms fade for the first display; repeat loads set the bitmap directly.
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				} else {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}
	private ImageLoadingListener imageLoadListener = new FadeInImageListener();
	/**
	 * Refreshes userId from prefs and asks ApiResponseParser for the result code with the product
	 * id. It then always posts an empty message to uiHandler, even after a JSON error.
	 */
	class UserInfoThread extends Thread{
			
		@Override
		public void run() {					
			try {
				//获得一个用户信息。
				userInfo = AppPrefs.getUserId(context);					
				if(userInfo.get("userid")!=null&&""!=userInfo.get("userid")){
					userId = (String) userInfo.get("userid");
				}
				ApiResponseParser.getResultCode(userId,"2","0",productId,context);				
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		    Message msgW = uiHandler.obtainMessage();  
		    uiHandler.sendMessage(msgW);
		}
	 }
	/**
	 * Only defers to Handler, so messages sent to it cause no action.
	 */
	class BaseShareHandler extends Handler{
    	@Override
		public void handleMessage(Message msg) {
    	  super.handleMessage(msg);
    	  
		}
	}
	/**
	 * 返回键：pushFlag 为 "0" 时关闭当前页面，为 "1" 时跳转到主界面
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		
		// The back key closes the page when pushFlag is "0" and opens the main tab when it is "1";
		// any other value consumes the key without leaving. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pushFlag.equals("0")) {
				this.finish();
				((Activity) context).overridePendingTransition(
						R.anim.open_main, R.anim.close_next);
			} else if (pushFlag.equals("1")) {
				Intent intent = new Intent(this, newMainTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("userid", userId);
				bundle.putString("version", version);
				bundle.putString("sid","");
				bundle.putString("lastime","0");
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.translucent_enter,
						R.anim.translucent_exit);
				finish();
			}
			flag = true;
		}

		return flag;

	}

	@Override
	public void onDestroy() {
		// Releases the sound pool, signals finishHandler, interrupts the helper thread and stops
		// the executor, and closes the progress dialog. It also stops both WebViews (destroying
		// the popup one) before removing the activity from the stack.
		super.onDestroy();
		releaseSound();
		finishHandler.sendEmptyMessage(1);
        if(userInfoThread!=null){
        try {
			userInfoThread.interrupt();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
        }
		if (executor != null) {
			executor.shutdown();
		}
		if (this.progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}

		if (popupWebView != null) {
			popupWebView.stopLoading();
			popupWebView.setVisibility(WebView.GONE);
			popupWebView.setFocusable(true);
			popupWebView.removeAllViews();
			popupWebView.destroy();
		}
		if (detailWebView != null) {
			detailWebView.stopLoading();
			detailWebView.setVisibility(WebView.GONE);
			detailWebView.setFocusable(true);
			detailWebView.removeAllViews();

		}
		ActivityStackControlUtil.removeActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Releasing before initialising ensures each resume gets a fresh pool, even if one is left
		// over.
		releaseSound();//环境释放
		initSound();
		MobclickAgent.onResume(this);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		releaseSound();
		// Only the extras list is cleared; prizeNames keeps its own copy of the names.
		if(prizeList!=null){
		prizeList.clear();
		}
		// Paired with the onResume call so analytics sessions match the visible time.
		MobclickAgent.onPause(this); 
		
	}

	/**
	 * Keeps ordinary links inside the popup WebView and stops loads that use either of the two app
	 * schemes. It reports every URL as handled unless loadUrl throws.
	 */
	class TaobaoWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean handled = true;
			if (!url.startsWith("taobao://") && !url.startsWith("itaobao://")) {
				try {
					view.loadUrl(url);
				} catch (Exception e) {
					view.goBack();
					handled = false;
				}
			} else if (url.indexOf("mmlsnojump") != -1) {
				try {
					if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
						view.stopLoading();
					}
				} catch (Exception e) {
					view.goBack();
				}
			} else {
				// Other app-scheme URLs get "&sche=mmls" appended to the local copy when it is
				// absent, and loading then stops as well.
				if (url.indexOf("sche=mmls") == -1) {
					url = url + "&sche=mmls";
				}
				try {
					if (url.startsWith("taobao://") || url.startsWith("itaobao://")) {
						view.stopLoading();
					}
				} catch (Exception e) {
					try {
						view.goBack();
					} catch (Exception e2) {
						view.goBack();
					}
				}
			}
			return handled;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load, so the page is not shown.
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Stops app-scheme pages marked mmlsnojump as soon as they start.
			if ((url.startsWith("taobao://") || url.startsWith("itaobao://")) && url.indexOf("mmlsnojump") != -1) {
				view.stopLoading();
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A login page resets workPageLoaded to 0. Otherwise, a page whose URL contains the
			// first task keyword sets it to 1, where it stays until a login page appears.
			if (url.indexOf("login.htm") != -1) {
				workPageLoaded = 0;
			} else if (workPageLoaded == 0 && url.indexOf("login.htm") == -1) {
				// 打开的页面包含任务关键字时视为任务页面已打开
				String[] keywords = workUrlKeywords.split("\\|");
				if (0 < keywords.length && url.indexOf(keywords[0]) != -1) {
					workPageLoaded = 1;
				}
			} else if (url.indexOf("login.htm") != -1) {
				workPageLoaded = 0;
			}
		}
	}

	/**
	 * Hands download URLs to another app through ACTION_VIEW instead of saving them from the
	 * WebView.
	 */
	private class DownloadStarter implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				ProdfreeJiangNew.this.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app can open this URL; the download is ignored.
			}
		}
	}
}
