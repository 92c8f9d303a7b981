/*
 * Shows a free-product lottery event page: product fields arrive as intent extras, the page fills
 * its views, loads event data in the background, and lets the user spin a prize wheel once its
 * tasks are done. onCreate reads the stored user id, reads the extras, and builds the wheel, the
 * detail views and the popup. It then starts LotteryDataLoader on a pool thread, and
 * DataLoadHandler message 1 copies the loaded event models into fields and views. The wheel opens
 * only when lotteryState is "0" and both pageLoaded and tasksCompleted equal 1; the popup's
 * DetailWebViewClient sets pageLoaded from the URLs it finishes loading. onResume rebuilds the
 * wheel and its SoundPool, and onPause releases them. Share callbacks go through UIHandler into
 * handleMessage, which posts status-bar notices and reports "work2" through postWork.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnora.view.LotteryView;
import com.alnora.view.ResultListener;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.AnnouncementItem;
import com.solmeria.customerControl.LineEditText;
import com.solmeria.customerControl.TipsLoadingDialog;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.customerControl.VerticalScrollTextView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.EventDetail;
import com.solmeria.model.EventStatus;
import com.solmeria.model.PrizeContent;
import com.solmeria.model.PrizeImage;
import com.solmeria.model.TaskInfo;
import com.solmeria.model.PrizeItem;
import com.solmeria.model.WinnerInfo;
import com.solmeria.utils.AppUtils;
import com.solmeria.utils.SignUtils;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class ProdfreeJiangInfo extends Activity implements View.OnClickListener, ResultListener, Handler.Callback, PlatformActionListener {

	/**
	 * Fades an image in the first time its URI finishes loading and sets the bitmap directly on
	 * later loads. cachedUrls is static and synchronized, so every instance shares it, and it
	 * lasts as long as the class. A URI already seen on an earlier opening of this page is
	 * therefore shown without the fade.
	 */
	private static class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List cachedUrls = Collections.synchronizedList(new LinkedList());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap leaves the view as it was and does not record the URI.
			if(loadedImage == null)
				return;
			ImageView imageView = (ImageView) view;
			// The ternary is just "not yet recorded". For example, the first load of URI X fades
			// in over 500 ms and records X, and a second load of X calls setImageBitmap instead.
			if (cachedUrls.contains(imageUri) ? false : true) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				cachedUrls.add(imageUri);
			} else {
				imageView.setImageBitmap(loadedImage);
			}
			
		}
	}
	
	/**
	 * Created in onCreate on the main thread, so handleMessage runs there and may touch views
	 * directly.
	 */
	public class DataLoadHandler extends Handler {
		public DataLoadHandler() {
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 1: // 活动数据加载完成
				// eventModel starts as a new EventStatus in the constructor, so the toast branch
				// is taken only if it has been set to null.
				if (eventModel != null) {
					// onClick treats "0" as open, and any other code makes every lottery tap show
					// the already-played toast.
					lotteryState = eventModel.getCode();
					if (detailModel != null && "" != detailModel.description) {
						// "0" is the default productId when the extras gave none, and a real id
						// from the extras is kept.
						if(productId.equals("0")){
							productId = detailModel.getProductId();
						}
						sellerName = detailModel.getSellerName();
						productTitle = detailModel.getProductTitle();
						shopType=detailModel.getShopType();
						shopCreditScore = detailModel.getShopCreditScore();
						// A shop type of "1" gives the mall logo whatever the score. Otherwise the
						// score picks one of twenty icons, for example "5" gives R.drawable.e.
						shopImage.setImageResource(getShopIconRes(shopCreditScore,shopType));
						// Values from the extras win. Each field below is replaced from
						// detailModel only while it still holds its default ("" or "0"), and its
						// view is set at the same time, because initDetailViews filled views only
						// for non-default values.
						if (shopName.equals("")) {
							shopName = detailModel.getShopName();
							shopTitleText.setText(shopName);
						}
						if(sellerId.equals("")){
							sellerId = detailModel.getSid();
						}
						
						if (description.equals("")) {
							description = detailModel.getDescription();
							infoText.setText(Html.fromHtml("<font color='red'>活动:</font>"+description));
						}
						if (price.equals("0")) {
							price = detailModel.getPrice();
							freeText.setText("￥"+price);
						}
						if (oldPrice.equals("0")) {
							oldPrice = detailModel.getOldPrice();
							yuanText.setText("￥"+oldPrice);
						}
						if (saleCount.equals("0")) {
							saleCount = detailModel.getSumCount();
							totalText.setText(saleCount+"份");
						}
						if (userCount.equals("0")) {
							userCount = detailModel.getUserCount();
							peopleText.setText(userCount+"人");
						}
						if (imageUrl.equals("")) {
							imageUrl = detailModel.getImageUrl();
							ImageLoader.getInstance().displayImage(imageUrl, mainImage,
									imageListener);
						}
					}
					// Only the first task is used. Its keywords drive
					// DetailWebViewClient.onPageFinished, and the collect button stays disabled
					// from initDetailViews until this point.
					if (taskList != null && taskList.size() > 0) {
						checkKeywords = ((TaskInfo) taskList.get(0)).getCheckKeywords();
						taskId = ((TaskInfo) taskList.get(0)).getTaskId();
						workContent = ((TaskInfo) taskList.get(0)).getWorkContent();
						buttonText = ((TaskInfo) taskList.get(0)).getButtonText();
						workContentEdit.setText(workContent);
						collectButton.setText(buttonText);
						collectButton.setEnabled(true);
					}
					// Each winner becomes one scrolling line with the user number masked after
					// four characters. For example, "12345678" with prize P gives
					// "乐品号:1234****抽中P". substring(0, 4) needs a number at least four characters
					// long.
					if (winnerList != null && winnerList.size() > 0) {
						List list = new ArrayList();
						for (int i = 0; i < winnerList.size(); i++) {
							list.add(
									i,
									new AnnouncementItem(i, "乐品号:"
											+ ((WinnerInfo) winnerList.get(i)).getUserNumber().substring(
													0, 4) + "****抽中"
											+ ((WinnerInfo) winnerList.get(i))
													.getPrizeName()));
						}
						scrollPrizeText.setItems(list);
						scrollPrizeText.startScrolling();
					}
					// Sharing becomes possible only after a successful load, since initDetailViews
					// disabled this button.
					shareImageButton.setEnabled(true);
				} else {
					ToastUtils.showToast(ProdfreeJiangInfo.this.context,"网速不给力哦~");
				}
				// closeHandler gets message 1 on both branches, so its post-load step runs whether
				// or not data arrived.
				closeHandler.sendEmptyMessage(1);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only delegates to the base class, so messages from UserInfoThread have no effect beyond
	 * being delivered.
	 */
	class ReplyHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
		}
	}
	
	/**
	 * Reads the stored user id on a background thread and then calls
	 * ApiResponseParser.getResultCode with "2", "0" and the current productId. A JSONException is
	 * printed, and the reply message is still sent.
	 */
	class UserInfoThread extends Thread {
		@Override
		public void run() {
			try {
				userInfoMap = AppPrefs.getUserId(ProdfreeJiangInfo.this.context);
				// An empty branch: a missing stored id leaves userId at its current value.
				if ((String) userInfoMap.get("userid") == null || ""==(String) userInfoMap.get("userid")) {/**判断本地存储的用户信息存不存在*/
				
				} else {
					ProdfreeJiangInfo.this.userId =  (String) userInfoMap.get("userid");
				}
				ApiResponseParser.getResultCode(ProdfreeJiangInfo.this.userId, "2","0",ProdfreeJiangInfo.this.productId, ProdfreeJiangInfo.this.context);
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			Message localMessage = ProdfreeJiangInfo.this.replyHandler.obtainMessage();
			ProdfreeJiangInfo.this.replyHandler.sendMessage(localMessage);
		}
	}
	
	/** 弹出窗口中webview使用的WebViewClient */
	public class DetailWebViewClient extends WebViewClient {
		public DetailWebViewClient() {
		}

		/**
		 * A URL outside the two app schemes tested below is loaded in this same view and true is
		 * returned. If loading throws, the view goes back and false is returned. URLs in the app
		 * schemes have their loading stopped and true returned, so the popup never follows them.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = true;
			if (!url.startsWith("taobao://") && !url.startsWith("itaobao://")) {
				try{
					view.loadUrl(url);
				}catch(Exception e){
					view.goBack();
					flag = false;
				}
			} else {
				if(url.indexOf("mmlsnojump") != -1){
					try{
						if (url.startsWith("taobao://") || url.startsWith("itaobao://"))
							view.stopLoading();
					}catch(Exception e){
						view.goBack();
					}
				}else{
					if(url.indexOf("sche=mmls") == -1){
						url += "&sche=mmls";
					}
					try{
						if (url.startsWith("taobao://") || url.startsWith("itaobao://"))
							view.stopLoading();
					}catch(Exception e){
						try{
							view.goBack();
						}catch(Exception ex){
							view.goBack();
						}
					}
				}
			}
			return flag;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel(); // 证书无效时不继续加载
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// App-scheme URLs that carry the no-jump marker are also stopped when a page starts,
			// in case they were not intercepted earlier.
			if(url.startsWith("taobao://") || url.startsWith("itaobao://")){
				if(url.indexOf("mmlsnojump") != -1){
					view.stopLoading();
				}
			}
		}

		@Override
		public void onPageFinished(WebView v, String url) {
			// pageLoaded works as a two-state task flag. At 0, a finished URL that contains the
			// first "|"-separated keyword sets it to 1; for example, keywords "ok_page|x" match
			// any URL containing "ok_page". At 1, a finished URL containing "login.htm" drops it
			// back to 0, so the task must be finished again after a login page.
			if(pageLoaded==0){
				// 只检查第一个关键字
				String[] strs = checkKeywords.split("\\|");
				if (0 < strs.length && url.indexOf(strs[0]) != -1) {
					pageLoaded = 1;
				}
			}else{
				if(url.indexOf("login.htm") != -1){
					pageLoaded = 0;
				}
			}
			super.onPageFinished(v, url);
		}
	}
	
	/**
	 * Plain holder for one reading of the display size in pixels.
	 */
	private class ScreenMetrics{
		public int width=0;
		public int height=0;
	}
	
	/**
	 * Set by computeWheelSize from the screen width. Both always hold the same value.
	 */
	private int wheelWidth;
	private int wheelHeight;
	/**
	 * Built in readIntentExtras: a fixed first label, one label per PrizeContent, then a fixed
	 * last label.
	 */
	private List prizeLabels;
	private int[] wheelColors;
	/**
	 * Created in setupLottery and released and nulled in resetLottery, so it exists only between
	 * onResume and onPause.
	 */
	SoundPool soundPool = null;
	private int rollSoundId = 0;
	int winSoundId = 0;
	int lastStreamId = 0;
	/**
	 * Stream id returned by the last looping roll play. startSpin stops it before starting a new
	 * one.
	 */
	int rollStreamId = 0;
	Button arrowButton;
	LotteryView lotteryView;
	TextView costText;
	VerticalScrollTextView scrollPrizeText;
	Context context;
	String pushFlag;
	private Button backButton;
	private Button shareButton;
	private Button collectButton;
	private Button shareImageButton;
	private ImageView buyImage;
	private ImageView againImage;
	private LineEditText workContentEdit;
	String sellerId = "";
	String buttonText;
	private Button lotteryButton;
	
	/**
	 * Must equal 1, together with pageLoaded, before the wheel can be spun.
	 */
	int tasksCompleted=0;
	/**商品信息*/
	WebView detailWebView;/**详细介绍webview*/
	String taskId,workContent;
	public String checkKeywords;
	private TextView infoText;
	private TextView freeText;
	private TextView yuanText;
	private TextView totalText;
	private TextView remainText;
	private TextView peopleText;
	private ImageView mainImage;
	private ImageView shopImage;
	private ImageView recordButton;
	private TextView shopTitleText;
	String shopName = "";
	String eventId="0";/**商品的eventid*/
	String productId = "0";/**商品的productid*/
	String imageUrl = "";/**商品的图片路径*/
	String price = "0";/**商品免费价格*/
	String oldPrice="0";/**商品原价*/
	String saleCount="0";/**商品总的免费份数*/
	String remainCount="0";/**商品剩余的免费份数*/
	String userCount="0";/**商品已经申请的人数*/
	String description="";/**商品的活动信息*/
	String shopType="0";/**店铺类型*/
	String sellerName;/**卖家昵称*/
	String productTitle;/**商品标题*/
	String extraText = "";
	String shopCreditScore = "0";/**店铺等级*/
	
	ScrollView detailScrollView;/**滚动视图*/
	int popupWidth;
	int popupHeight;
	/**根布局对象*/
	RelativeLayout rootLayout;
	/**
	 * "0" means the event is open to this user. DataLoadHandler overwrites it with the event code.
	 */
	String lotteryState = "0";
	String detailUrl;
	String scheme = "sc";
	/**弹出的提示窗口包含的webview*/
	WebView popupWebView;
	/**弹出的提示窗口的关闭按钮*/
	ImageView popupCloseButton;
	/**popup对象*/
	PopupWindow popupWindow;
	View popupView;
	/**加载转圈界面*/
	TipsLoadingDialog loadingDialog;
	/**异步加载数据*/
	DataLoadHandler dataLoadHandler;
	
	public HashMap userInfoMap;
	public String userId = "0";/**用户的id*/
	public String sessionId = "";
	
	UserInfoThread userInfoThread;
	ProgressDialog progressDialog;
	ReplyHandler replyHandler;
	
	private int notificationIcon = R.drawable.ic_launcher;
	private String appName = "乐品分享";
	
	private Handler uiHandler;
	/**
	 * A Handler created on the main thread just before each background task starts, so postWork
	 * from that task runs on the UI thread. postWork uses whichever Handler was created last.
	 */
	Handler shareHandler=null;
	private Runnable shareRunnable=new LotteryRefreshTask(this);
	
	/**
	 * A missing stored id resets userId to "0", but a missing sid leaves sessionId at "".
	 * userInfoMap is reused for both reads, so after this call it holds the sid map.
	 */
	public void loadUserInfo(){
		userInfoMap = AppPrefs.getUserId(context);
		if ((String) userInfoMap.get("userid") == null || "" == (String) userInfoMap.get("userid")) {/**判断本地存储的用户信息存不存在*/
			userId = "0";
		} else {
			userId =  (String) userInfoMap.get("userid");
		}
		userInfoMap = AppPrefs.getSid(context);
		if ((String) userInfoMap.get("sid") == null || "" == (String) userInfoMap.get("sid")) {
	
		} else {
			sessionId =  (String) userInfoMap.get("sid");
		}
		
	}
	
	/**
	 * When extras exist, each field is overwritten from its key. With two PrizeContent entries,
	 * prizeLabels ends up with four labels: the fixed first label, the two prize labels, and the
	 * fixed last label.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			imageUrl = bundle.getString("img");
			eventId = bundle.getString("eventid");
			price = bundle.getString("price");
			oldPrice = bundle.getString("oldprice");
			productId = bundle.getString("productid");
			saleCount = bundle.getString("sumcount");
			remainCount = bundle.getString("yucoung");
			userCount = bundle.getString("usercount");
			description = bundle.getString("desc");
			sellerId = bundle.getString("Sid");
			shopName = bundle.getString("ShopName");
			shopCreditScore = bundle.getString("ShopScreditScore");
			pushFlag = bundle.getString("pushflag");
			// pushFlag picks the back-key behaviour in onKeyDown, and "0" means a plain finish.
			if (pushFlag == null) pushFlag = "0";
			contentList = (List)bundle.getSerializable("jiangcontent");
			prizeLabels = new ArrayList();/**转盘上显示的奖品文字*/
			prizeLabels.add("明日再来");
			for (int i=0;i<contentList.size();i++){
				prizeLabels.add(((PrizeContent)contentList.get(i)).getLabel());
			}
			prizeLabels.add("再抽一次");
		}
	}

	/**
	 * Field initializers run before the constructor body, so this list exists before
	 * readIntentExtras replaces it.
	 */
	List contentList = new ArrayList();/**抽奖奖品内容*/
	String appVersion = "";
	private Handler closeHandler = new ProdfreeDismissHandler(this);
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new ImageLoadListener();
	
	/**
	 * Order matters here. context must be set before loadUserInfo and the views use it. The extras
	 * must be read before the detail views display them and before detailUrl is built from
	 * eventId. The popup size is computed before initPoPView builds the PopupWindow, and
	 * dataLoadHandler must exist before startLoading hands work to the loader.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.productfreeinfos);
		context = ProdfreeJiangInfo.this;/** 保存上下文*/
		loadUserInfo();
		readIntentExtras();/** 获取intent信息*/
		// Volume keys then control the music stream, the same stream the SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		initViews();
		popupWidth = ImageUrlUtils.getActivityWidth(ProdfreeJiangInfo.this.context);
		popupHeight = ImageUrlUtils.getActivityHeight(ProdfreeJiangInfo.this.context);
		LayoutInflater inflater = LayoutInflater.from(this);
		popupView = inflater.inflate(R.layout.popu_itemjiang, null);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_huodong);
		initDetailViews();
		initPoPView(popupView);
		dataLoadHandler = new DataLoadHandler();
		startLoading();
		
		ShareSdkConfig.initShareSdk(this);
		uiHandler = new Handler();
		
		ActivityStackControlUtil.addActivity(this);
		
	}

	/**
	 * Colours and size are computed before the views are sized. For a 480 px wide screen, the
	 * wheel is 480 - 120 = 360 px, and the view is set to 385 px each way.
	 */
	public void initViews() {
		initWheelColors();
		computeWheelSize();
		costText = (TextView)findViewById(R.id.lotteryWheelCost);
		arrowButton = (Button) findViewById(R.id.lotteryWheelArrow);
		scrollPrizeText = (VerticalScrollTextView)findViewById(R.id.lotteryWheelPrize);
		lotteryButton = (Button) findViewById(R.id.btn_choujiang);
		
		lotteryView = (LotteryView) findViewById(R.id.lotteryView);
		lotteryView.getLayoutParams().width = wheelHeight+25;
		lotteryView.getLayoutParams().height = wheelWidth+25;
		lotteryView.setBackgroundColor(0);
		againImage = (ImageView) findViewById(R.id.lotteryAgainImg);
		arrowButton.setOnClickListener(this);
		lotteryView.setResultListener(this);
		lotteryView.startDrawing();
		lotteryButton.setOnClickListener(this);
	}
	
	/**
	 * Needs soundPool from setupLottery. The roll sound loops (loop -1) at full volume until it is
	 * stopped here or in resetLottery.
	 */
	private void startSpin(float speed, int decelerateTime, boolean speedIndex) {
		if (rollStreamId!=0)
			soundPool.stop(rollStreamId);
		lotteryView.setSpinParams(speed, decelerateTime, speedIndex);
		lotteryView.startSpinning();
		rollStreamId = soundPool.play(rollSoundId, 1, 1, 0, -1, 1);
	}
	
	int defaultIndex = -5;
	// 抽奖结束后把结果交给dataHandler处理
	@Override
	public void onResult(String result) {
		Message msg = new Message();
		msg.obj = result;
		dataHandler.sendMessage(msg);	   
	}
	
	public Handler dataHandler = new LotteryResultHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only unlocks the arrow button. The spin itself starts from the arrow in the
		// lotteryWheelArrow case.
		case R.id.btn_choujiang:/**抽奖界面的继续抽奖按钮*/
			if(lotteryState.equals("0")){/**开放抽奖*/
				if(pageLoaded == 1 && tasksCompleted == 1){
					againImage.setVisibility(View.GONE);
					arrowButton.setEnabled(true);
					ToastUtils.showToast(ProdfreeJiangInfo.this.context, "点击转盘中间按钮可以开始抽奖啦~");
				}else{
					ToastUtils.showToast(ProdfreeJiangInfo.this.context,"亲,请先完成所有任务哦~");
				}
			}else{
				ToastUtils.showToast(ProdfreeJiangInfo.this.context,"亲,您今天已经参加过该活动,先逛逛吧~");
			}
			break;
		case R.id.btn_shoucang:
			ToastUtils.showToast(ProdfreeJiangInfo.this.context, "亲,提示成功才算完成本任务哦~");
			// The signature covers taskId, userId and eventId joined by commas in that order, and
			// the same three values go into the query. Both must change together.
			String taskKey = SignUtils.sign(taskId+","+userId+","+eventId+",YOUR_SIGN_SALT");
			String taskUrl = "http://app.shop-demo.example/fav.ashx?TaskId="+taskId+"&userid="+userId+"&EventId="+eventId+"&DeviceType=2&Ver="+appVersion+"&Md5="+taskKey;
			// Created on the main thread before FavoriteUrlLoader starts, so any postWork from
			// that task posts back to the UI.
			shareHandler = new Handler();
			requestFavorite(taskUrl);
			showPopup();
			break;
		case R.id.btn_fenxiang://分享按钮
			ToastUtils.showToast(ProdfreeJiangInfo.this.context, "亲,提示成功才算完成本任务哦~");
			new Thread(shareRunnable).start();
			break;
		// First tap with the gates met starts a spin at speed 10 and decelerate time 5. A second
		// tap while it is spinning but not yet decelerating starts LotteryDrawTask. If the gates
		// are not met but the wheel is decelerating, LotteryDrawTaskRetry runs, drawing stops and
		// pageLoaded is forced to 1.
		case R.id.lotteryWheelArrow:
			if(lotteryState.equals("0")){/**开放抽奖*/
				if(pageLoaded == 1 && tasksCompleted == 1){
					againImage.setVisibility(View.GONE);
					if (!lotteryView.isSpinning()) {
						ToastUtils.showToast(ProdfreeJiangInfo.this.context,"开奖会缓慢停止哦~");
						startSpin(Math.abs(10), 5, false);
						arrowButton.setBackgroundResource(R.drawable.lottery_arrow_start_btn);
					} else if (!lotteryView.isDecelerating()) {
						shareHandler = new Handler();
						new Thread(new LotteryDrawTask(ProdfreeJiangInfo.this)).start();
					}
				}else{
					if(lotteryView.isDecelerating()){
						shareHandler = new Handler();
						new Thread(new LotteryDrawTaskRetry(ProdfreeJiangInfo.this)).start();
						lotteryView.stopDrawing();
						pageLoaded=1;
					}else{
						ToastUtils.showToast(ProdfreeJiangInfo.this.context,"亲,请先完成所有任务哦~");
					}
				}
			}else{
				ToastUtils.showToast(ProdfreeJiangInfo.this.context,"亲,您今天已经参加过该活动,先逛逛吧~");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called from onResume before setupLottery, from onPause and from onDestroy. The null checks
	 * make repeated calls harmless, and nulling soundPool makes the next setupLottery build a
	 * fresh one.
	 */
	private void resetLottery() {
		costText.setText("");
		if (lotteryView!=null) {
			lotteryView.stopSpinning();
			lotteryView.stopDrawing();
		}
		if (soundPool!=null) {
			soundPool.stop(rollSoundId);
			soundPool.release();
			soundPool = null;
		}
	}
	
	/**
	 * Passes the same width buckets and margins as computeWheelSize, halved. For example, a width
	 * of 720 gives (720 - 230) / 2 = 245, and a width of 1080 gives (1080 - 280) / 2 = 400. Font
	 * sizes come from dimension resources, except in the smallest bucket, which passes 11.
	 */
	private void setupLottery() {
		arrowButton.setBackgroundResource(R.drawable.lottery_arrow_start_btn);
		if (lotteryView != null) {
			if(getScreenMetrics().width <= 240){
				lotteryView.setup(wheelColors, prizeLabels,(getScreenMetrics().width-70)/2,2, 11,22,5,0);
			}else if (getScreenMetrics().width > 240 && getScreenMetrics().width <= 320){
				 float font = getResources().getDimension(R.dimen.micro_text_size0);
				lotteryView.setup(wheelColors, prizeLabels,(getScreenMetrics().width-90)/2,3, font,43,8,0);
			}else if (getScreenMetrics().width > 320 && getScreenMetrics().width <= 480){
				float font = getResources().getDimension(R.dimen.micro_text_size);
				lotteryView.setup(wheelColors, prizeLabels,(getScreenMetrics().width-120)/2,3,font,65,9,0);
			}else if (getScreenMetrics().width > 480 && getScreenMetrics().width < 720){
				float font = getResources().getDimension(R.dimen.small_text_size);
				lotteryView.setup(wheelColors, prizeLabels,(getScreenMetrics().width-190)/2,3,font,75,10,0);
			}else if (getScreenMetrics().width >= 720 && getScreenMetrics().width <= 960){
				float font = getResources().getDimension(R.dimen.small_text_size);
				lotteryView.setup(wheelColors, prizeLabels,(getScreenMetrics().width-230)/2,3,font,85,11,0);
			}else if (getScreenMetrics().width > 960 && getScreenMetrics().width <= 1280){
				float font = getResources().getDimension(R.dimen.medium_text_size);
				lotteryView.setup(wheelColors, prizeLabels,(getScreenMetrics().width-280)/2,3,font,125,12,0);
			}else{
				float font = getResources().getDimension(R.dimen.medium_text_size2);
				lotteryView.setup(wheelColors, prizeLabels,(getScreenMetrics().width-280)/2,3,font,135,15,0);
			}
			lotteryView.startDrawing();
		}
		// Allows up to 10 streams. SoundPool.load is asynchronous, so a sound becomes playable
		// only once its load completes.
		if (soundPool==null) {
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			rollSoundId = soundPool.load(this, R.raw.roate, 1);
			winSoundId = soundPool.load(this, R.raw.win, 1);
		}
	}
	
	/**
	 * The margin subtracted from the screen width depends on the width bucket: up to 240 subtracts
	 * 70, up to 320 subtracts 90, up to 480 subtracts 120, below 720 subtracts 190, up to 960
	 * subtracts 230, and wider screens subtract 280. For example, 1080 gives 800.
	 */
	private void computeWheelSize() {
		if(getScreenMetrics().width <= 240){
			wheelWidth = getScreenMetrics().width -70;
			wheelHeight = getScreenMetrics().width-70;
		}else if (getScreenMetrics().width > 240 && getScreenMetrics().width <= 320){
			wheelWidth = getScreenMetrics().width -90;
			wheelHeight = getScreenMetrics().width-90;
		}else if (getScreenMetrics().width > 320 && getScreenMetrics().width <= 480){
			wheelWidth = getScreenMetrics().width -120;
			wheelHeight = getScreenMetrics().width-120;
			Log.e("ＷＨ",String.valueOf(wheelWidth)+" "+String.valueOf(wheelHeight));
		}else if (getScreenMetrics().width > 480 && getScreenMetrics().width < 720){
			wheelWidth = getScreenMetrics().width -190;
			wheelHeight = getScreenMetrics().width-190;
			Log.e("ＷＨ",String.valueOf(wheelWidth)+" "+String.valueOf(wheelHeight));
		}else if (getScreenMetrics().width >= 720 && getScreenMetrics().width <= 960){
			wheelWidth = getScreenMetrics().width -230;
			wheelHeight = getScreenMetrics().width-230;
		}else if (getScreenMetrics().width > 960 && getScreenMetrics().width <= 1280){
			wheelWidth = getScreenMetrics().width -280;
			wheelHeight = getScreenMetrics().width-280;
		}else{
			wheelWidth = getScreenMetrics().width -280;
			wheelHeight = getScreenMetrics().width-280;
		}
	}
	
	/**
	 * Two opaque colours alternate over six entries, one per wheel sector passed to
	 * LotteryView.setup.
	 */
	private void initWheelColors() {
		int cl1 = Color.argb(0xff, 0xf9, 0xed, 0xc7);
		int cl2 = Color.argb(0xff, 0xff, 0xde, 0x6b);
		wheelColors = new int[] { cl1, cl2, cl1, cl2, cl1, cl2 };
	}
	
	/**
	 * Reads the current display on every call, so after a rotation the width buckets use the new
	 * width.
	 */
	private ScreenMetrics getScreenMetrics(){
		ScreenMetrics sm = new ScreenMetrics();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;
		sm.width=mScreenWidth;
		sm.height=mScreenHeight;
		return sm;
	}
	
	int pageLoaded = 0;
	/**
	 * shareHandler must already exist. initDetailViews creates the first one, so it is set once
	 * onCreate has run.
	 */
	public void postWork(String str){
		shareHandler.post(new TaskCompleteToast(ProdfreeJiangInfo.this,str));/**子线程中启动UI线程*/
	}
	
	public void submitTask(String eventid) {
		new Thread(new RewardClaimTask(this, eventid)).start();
	}
	
	public void requestFavorite(String url) {
		new Thread(new FavoriteUrlLoader(this, url)).start();
	}
	
	/**
	 * Models are created up front so the handlers can read their fields before any data has
	 * loaded.
	 */
	public ProdfreeJiangInfo() {
		/**活动信息*/
		eventModel = new EventStatus();
		detailModel = new EventDetail();
		rewardList = new ArrayList();
		prizeUrlModel = new PrizeContent();
		winnerList = new ArrayList();/**中奖记录列表*/
		winnerModel = new WinnerInfo();
		prizeList = new ArrayList();
		prizeModel = new PrizeImage();
		taskList = new ArrayList();/**任务列表*/
		taskModel = new TaskInfo();
		/**用户信息	*/
		userModel = new PrizeItem();
	}
	/**活动信息*/
	EventStatus eventModel;
	EventDetail detailModel;
	List rewardList;
	PrizeContent prizeUrlModel;
	List winnerList;/**中奖记录列表*/
	WinnerInfo winnerModel;
	List prizeList;
	PrizeImage prizeModel;
	List taskList;/**任务列表*/
	TaskInfo taskModel;
	/**用户信息	*/
	PrizeItem userModel;
	
	/**
	 * The dialog is shown before the loader starts. shutdown accepts no new tasks but lets
	 * LotteryDataLoader finish, after which the pool's thread ends.
	 */
	public void startLoading() {
		loadingDialog = new TipsLoadingDialog(context);
		loadingDialog.show();
		/**利用线程池直接开启一个线程 & 执行该线程*/
		ExecutorService exec = Executors.newFixedThreadPool(2);
		exec.execute(new LotteryDataLoader(this));
		exec.shutdown();
	}
	
	public void loadDetail(String url){
		new Thread(new UrlLoadRunnable(this,url)).start();
	}
	
	/**
	 * Centres the popup on rootLayout, which onCreate must have set. PopupDismissTouchListener
	 * decides how touches affect the popup.
	 */
	public void showPopup() {
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
		popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		popupWindow.update();
		popupWindow.setTouchable(true); // 设置popupwindow可点击
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.setTouchInterceptor(new PopupDismissTouchListener(this));
	}
	/**分享弹出界面*/
	void shareContent(boolean silent, String platFormString){
		// The share link is built from eventId and userId and used as title, site and page URL.
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle("免费申请:"+description);
		String url = "http://shop-demo.example/e/"+eventId+"/"+userId;
		oks.setText(description+" 内容来自'乐品'客户端 "+url);
		oks.setTitleUrl(url);
		oks.setSite("乐品APP");
		oks.setSiteUrl(url);
		// A URL without a ".jpg_" size part gets one added, and the field itself is updated, so
		// later shares reuse the sized URL.
		if(imageUrl.indexOf(".jpg_") == -1){
			imageUrl = ImageUrlUtils.ensureImageSizeSuffix(imageUrl, context);
		}
		// getImagePath may download over the network on whichever thread calls shareContent.
		String sdcardPath = getImagePath(imageUrl,productId);
		oks.setImagePath(sdcardPath);
		oks.setImageUrl(imageUrl);
		oks.setUrl(url);
		oks.setSilent(silent);
		// With no platform given, the share dialog lets the user choose one.
		if(platFormString != null){
			oks.setPlatform(platFormString);
		}
		oks.setDialogMode();
		// Results come back to onComplete, onError or onCancel on this activity.
		oks.setCallback(this);
		oks.show(context);
	}
	
	/** 返回商品图片的本地路径，本地没有时先下载 */
	private String getImagePath(String imageUrl,String productId){
		// Caches the image at <sd>/xmb/photo/photo<productId>prodfreedg.jpg, so productId 123
		// gives photo123prodfreedg.jpg. An existing file is returned without downloading.
		// Otherwise the URL content is copied in 4096-byte chunks. On any failure the partial file
		// is deleted and null is returned.
		String sdcardPath = null;
		String siteFileName = "";
		try
		{
			sdcardPath = sdCardPath + "/xmb/photo/photo"+productId+"prodfreedg.jpg";
			File myImageFile = new File(sdcardPath);
			if(myImageFile.exists()){
				return sdcardPath;
			}
			boolean fileExisted = myImageFile.exists();
			if(fileExisted)
			{
				return sdcardPath;
			}
			else
			{
				try {
					DefaultHttpClient client = new DefaultHttpClient();
					
					String path = sdCardPath+"/xmb/photo/";
					File destDir = new File(path);
					if(!destDir.exists())	ensureDirectory(path);
					
					siteFileName = imageUrl;
					sdcardPath = path+"photo"+productId+"prodfreedg.jpg";
					InputStream inputStream = (InputStream)new URL(siteFileName).getContent();
					DataInputStream dis = new DataInputStream(inputStream);
			        FileOutputStream outputStream = new FileOutputStream(sdcardPath); 
			        byte[] buffer = new byte[4096]; 
			        int count = 0; 
			        while ((count = dis.read(buffer)) != -1) { 
			                 outputStream.write(buffer, 0, count); 
			        } 
			        dis.close(); 
			        outputStream.close(); 
				} catch (Exception e) {
					e.printStackTrace();
					new File(sdcardPath).delete();
					return null;
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
			return null;
		}
		return sdcardPath;
	}
	
	/**
	 * mkdirs also creates any missing parent directories.
	 */
	public static void ensureDirectory(String path){
		File destDir = new File(path);
		if (! destDir.exists()) {
			destDir.mkdirs();
		}
	}
	
	/**
	 * Read once when the activity object is constructed.
	 */
	private String sdCardPath = Environment.getExternalStorageDirectory().getPath();

	/** 根据店铺类型和等级返回店铺图标 */
	public int getShopIconRes(String star, String shoppttype) {
		// Any score outside "1" to "20", including the default "0", keeps the first icon.
		int newid = R.drawable.a;
		if(shoppttype.equals("1")){
			newid = R.drawable.tmall_logo;
		}else {
			if(star.equals("1")){
				newid = R.drawable.a;
			}else if(star.equals("2")){
				newid = R.drawable.b;
			}else if(star.equals("3")){
				newid = R.drawable.c;
			}else if(star.equals("4")){
				newid = R.drawable.d;
			}else if(star.equals("5")){
				newid = R.drawable.e;
			}else if(star.equals("6")){
				newid = R.drawable.f;
			}else if(star.equals("7")){
				newid = R.drawable.g;
			}else if(star.equals("8")){
				newid = R.drawable.h;
			}else if(star.equals("9")){
				newid = R.drawable.i;
			}else if(star.equals("10")){
				newid = R.drawable.j;
			}else if(star.equals("11")){
				newid = R.drawable.k;
			}else if(star.equals("12")){
				newid = R.drawable.l;
			}else if(star.equals("13")){
				newid = R.drawable.m;
			}else if(star.equals("14")){
				newid = R.drawable.n;
			}else if(star.equals("15")){
				newid = R.drawable.o;
			}else if(star.equals("16")){
				newid = R.drawable.p;
			}else if(star.equals("17")){
				newid = R.drawable.q;
			}else if(star.equals("18")){
				newid = R.drawable.r;
			}else if(star.equals("19")){
				newid = R.drawable.s;
			}else if(star.equals("20")){
				newid = R.drawable.t;
			}
		}
		return newid;
	}
	/** 初始化详情展示界面*/
	public void initDetailViews() {
		// The views show values from the extras only when they are not defaults, and
		// DataLoadHandler fills in the rest. The collect and share buttons stay disabled until
		// event data arrives.
		appVersion = AppUtils.getAppVersion(context);
		backButton = (Button) findViewById(R.id.btn_back);
		shareImageButton = (Button) findViewById(R.id.btn_share);
		buyImage = (ImageView) findViewById(R.id.btn_buy);
		recordButton = (ImageView) findViewById(R.id.btn_record);
		backButton.setOnClickListener(new BackNavigationClickListener(this));
		shareImageButton.setEnabled(false);
		shareImageButton.setOnClickListener(new RuleClickListener(this));
		buyImage.setOnClickListener(new ProductDetailClickListener(this));
		recordButton.setOnClickListener(new JiangFragmentClickListener(this));
		shopTitleText = (TextView)findViewById(R.id.shop_title);
		shopImage=(ImageView)findViewById(R.id.shop_djimg);
		if(!shopName.equals("")){
			shopTitleText.setText(shopName);
		}
		mainImage = (ImageView) findViewById(R.id.main_img);
		OpenTaobaoClickListener mainImgOnClickListener = new OpenTaobaoClickListener(this);
		mainImage.setOnClickListener(mainImgOnClickListener);
		infoText = (TextView) findViewById(R.id.txt_info);
		freeText = (TextView) findViewById(R.id.txt_free);
		yuanText = (TextView) findViewById(R.id.txt_yuan);
		totalText = (TextView) findViewById(R.id.txt_total);
		remainText = (TextView) findViewById(R.id.txt_yu);
		peopleText = (TextView) findViewById(R.id.txt_ren);
		if(!description.equals("")){
			infoText.setText(Html.fromHtml("<font color='red'>活动:</font>"+description));
		}
		if(!price.equals("0")){
			freeText.setText("￥"+price);
		}
		// Strikes through the original price so it reads as crossed out next to the free price.
		yuanText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if(!oldPrice.equals("0")){
			yuanText.setText("￥"+oldPrice);
		}
		if(!saleCount.equals("0")){
			totalText.setText(saleCount+"份");
		}
		// Set unconditionally, unlike the other counts, so "0份" can appear.
		remainText.setText(""+remainCount+"份");
		if(!userCount.equals("0")){
			peopleText.setText(userCount+"人");
		}
		if(!imageUrl.equals("")){
			ImageLoader.getInstance().displayImage(imageUrl, mainImage, imageListener);
		}
		shareButton = (Button) findViewById(R.id.btn_fenxiang);//分享
		collectButton = (Button) findViewById(R.id.btn_shoucang);
		collectButton.setEnabled(false);
		workContentEdit = (LineEditText) findViewById(R.id.txt_workcontent);
		lotteryButton = (Button) findViewById(R.id.btn_choujiang);
		shareButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		lotteryButton.setOnClickListener(this);
		detailWebView = (WebView) findViewById(R.id.wvdetials);
		detailWebView.setScrollbarFadingEnabled(true);
		detailWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = detailWebView.getSettings();
		// The detail page needs JavaScript and DOM storage.
		webSettings.setJavaScriptEnabled(true);
		detailWebView.getSettings().setDomStorageEnabled(true);
		detailWebView.getSettings().setSupportZoom(true);
    	detailWebView.getSettings().setBuiltInZoomControls(true);//允许缩放，出现缩放工具
    	detailWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    	// TaobaoUrlWebViewClient handles page navigation in this view.
    	detailWebView.setWebViewClient(new TaobaoUrlWebViewClient(ProdfreeJiangInfo.this));
    	detailWebView.setDownloadListener(new FileDownloadListener());
		detailWebView.setWebChromeClient(new ProgressWebChromeClient(ProdfreeJiangInfo.this));
		detailScrollView = (ScrollView) findViewById(R.id.my_scrollview);
		detailScrollView.requestChildFocus(infoText,null);/**滑动到顶端*/
		// ScrollInterceptTouchListener handles this web view's touches inside the outer
		// ScrollView.
		detailWebView.setOnTouchListener(new ScrollInterceptTouchListener(ProdfreeJiangInfo.this));
		detailUrl = "http://app.shop-demo.example/detailEvent.ashx?EventId=" + eventId + "&ver="+appVersion+"&deviceType=2&UserId="+userId;
		// A Handler is created on the main thread before UrlLoadRunnable starts, so its postWork
		// calls reach the UI.
		shareHandler = new Handler();
		loadDetail(detailUrl);
	}
	
	/**
	 * Hands any download URL to an app that can view it. If no app matches, nothing happens.
	 */
	private class FileDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app can open this URL; the download is ignored.
			}
		}
	}
	
	/**
	 * The popup is sized to the activity and focusable. Its web view uses DetailWebViewClient,
	 * which is what moves pageLoaded.
	 */
	public void initPoPView(View view) {
		popupWindow = new PopupWindow(view, popupWidth, popupHeight, true);
		popupWebView = (WebView) view.findViewById(R.id.wv);
    	popupWebView.setScrollbarFadingEnabled(true);
    	popupWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = popupWebView.getSettings();
    	webSettings.setJavaScriptEnabled(true);
    	popupWebView.getSettings().setDomStorageEnabled(true);
    	popupWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    	popupWebView.setWebViewClient(new DetailWebViewClient());
    	popupWebView.setWebChromeClient(new ProgressChromeClient(ProdfreeJiangInfo.this));
    	popupCloseButton = (ImageView) view.findViewById(R.id.btn_close);
		popupCloseButton.setOnClickListener(new PopupCloseClickListener(this));	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		resetLottery();
		closeHandler.sendEmptyMessage(1);
		if(ProdfreeJiangInfo.this.progressDialog != null){
			ProdfreeJiangInfo.this.progressDialog.dismiss();
			ProdfreeJiangInfo.this.progressDialog.cancel();
		}
		if(popupWebView != null) {
			popupWebView.stopLoading();
			popupWebView.setVisibility(View.GONE);
			popupWebView.setFocusable(true);
			popupWebView.removeAllViews();
            popupWebView.destroy();
		}
		if(detailWebView != null) {
			detailWebView.stopLoading();
			detailWebView.setVisibility(View.GONE);
			detailWebView.setFocusable(true);
			detailWebView.removeAllViews();
			detailWebView.destroy();
		}
		ActivityStackControlUtil.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i == KeyEvent.KEYCODE_BACK) {
			if(pushFlag.equals("0")){
				finish();
				((Activity)context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}else if(pushFlag.equals("1")){
				Intent tintent = new Intent(ProdfreeJiangInfo.this, newMainTab.class);
				/** 新建Bundle存放需要传递的数据 */
				Bundle bundle = new Bundle();
				bundle.putString("userid", userId);
				bundle.putString("version", appVersion);
				bundle.putString("sid", "");
				bundle.putString("lastime", "0");
				tintent.putExtras(bundle);/**	给intent带上这些数据*/
	
				startActivity(tintent);/**开启主界面*/
				ProdfreeJiangInfo.this.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
				ProdfreeJiangInfo.this.finish();
			}
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resetLottery();
		setupLottery();
		// 友盟统计
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resetLottery();
		// 友盟统计
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();

		// 通知请求事件
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

		ShareSDK.logDemoEvent(4, plat);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {// 提示文字
				String text = String.valueOf(msg.obj);
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
			break;
			case 2: {// 分享回调
				switch (msg.arg1) {
					case 1: // 成功
						showNotice(2000, this.context.getString(R.string.share_completed));
						// A successful share reports task "work2" through postWork.
						postWork("work2");
						break;
					case 2: // 失败
						// The error class's simple name picks the message, so a missing client app
						// gets its own notice and anything else gets the generic failure notice.
						String expName = msg.obj.getClass().getSimpleName();
						if ("WechatClientNotExistException".equals(expName)
								|| "WechatTimelineNotSupportedException"
								.equals(expName)) {
							showNotice(2000, this.context.getString(R.string.wechat_client_inavailable));
						} else if ("GooglePlusClientNotExistException"
								.equals(expName)) {
							showNotice(2000, this.context.getString(R.string.google_plus_client_inavailable));
						} else if ("QQClientNotExistException".equals(expName)) {
							showNotice(2000, this.context.getString(R.string.qq_client_inavailable));
						}else{
							showNotice(2000,this.context.getString(R.string.share_failed));
						}
						break;
					case 3: {// 取消
						showNotice(2000, this.context.getString(R.string.share_canceled));
					}
					break;
				}
			}
			break;
			case 3: {// 取消通知
				NotificationManager nm = (NotificationManager) msg.obj;
				if (nm != null) {
					nm.cancel(msg.arg1);
				}
			}
			break;
			default:{
				showNotice(3000, this.context.getString(R.string.sharing));
			}
			break;
		}
		return false;
	}
	
	// 在状态栏提示分享操作
	@SuppressWarnings("deprecation")
	private void showNotice(long cancelTime, String text) {
		// Cancelling the fixed id first keeps a single notice showing. With a cancelTime above 0,
		// for example 2000, a what 3 message cancels the notice after that many milliseconds. With
		// 0, only auto-cancel on tap removes it. Any exception is printed and the notice is
		// skipped.
		try{
			Context context = this.context;
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager nm =(NotificationManager) context.getSystemService(ns);
			nm.cancel(165191050);

			long when = System.currentTimeMillis();
			Notification notification = new Notification(notificationIcon,text, when);
			PendingIntent pi = PendingIntent.getActivity(context, 0,new Intent(), 0);
			notification.setLatestEventInfo(context,appName,text, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(165191050, notification);

			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = 165191050;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
