/*
 * Shows the user's M币 account screen from the caller's extras, with cached AppPrefs values filling
 * in a missing nickname or a missing or "0" total. initViews starts an ImageRotateTicker thread
 * when a network is available, then fills the header, level icon and exchange-rate texts from
 * AppPrefs. Each clickable row goes through onClick, which opens another screen with the version
 * and user id and, for the phone and Alipay rows, an amount. initImageLoader prepares display
 * options, FadeInImageListener fades an image in only the first time its URI loads, and onPause
 * and onResume report to the analytics agent.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.Dialog.MyParcelableMB;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class newHuaMB extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button homeButton;
	private Button detailsButton;

	ImageView topicImage;

	String appVersion;
	String userId = "0";
	/**
	 * Read from the "isband" extra; only "1" shows the nickname, any other value shows the unbound
	 * notice.
	 */
	String isBound = "0";
	String nickname;
	String mmNumber;
	String level;
	String totalMb;

	private TextView totalMbText;

	private TextView phoneText1;
	private RelativeLayout phoneLayout1;
	private TextView phoneText2;
	private RelativeLayout phoneLayout2;

	private TextView alipayText1;
	private RelativeLayout alipayLayout1;
	private TextView alipayText2;
	private RelativeLayout alipayLayout2;

	private TextView scoreText;
	private RelativeLayout scoreLayout;

	int sdkVersion;
	Context context;
	ImageView vipImage;

	TextView numberText;
	TextView niceText;
	RelativeLayout userInfoLayout;

	/**
	 * Reused holder for AppPrefs lookups; each lookup reassigns it, so it holds only the last
	 * result read.
	 */
	public HashMap config;

	/**
	 * Built during construction on the UI thread, so work posted to it runs on that thread.
	 */
	Handler handler = new android.os.Handler();

	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();

	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;

	/**
	 * 首次显示的图片淡入，之后直接显示
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedBitmap);
				}
			}
		}
	}

	/* 显示滚动图片的list */
	List imageList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntentExtras and the sdkVersion read must come before initViews, which uses level,
		// the texts and sdkVersion; initImageLoader also runs first so its fields are set before
		// initViews starts the background thread.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhuamb);
		context = this;

		// Build.VERSION.SDK is a string, parsed here to compare against 11 later.
		sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);// 获取手机当前的
																	// sdk版本号
		readIntentExtras();
		initImageLoader();
		initViews();
		ActivityStackControlUtil.addActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * 读取上个页面传递过来的值
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		appVersion = extras.getString("version");// 软件版本号
		userId = extras.getString("userid");// 用户id
		isBound = extras.getString("isband");// 是否绑定
		nickname = extras.getString("nike");// 昵称

		// An empty or missing nickname falls back to the cached "bandname" value when one is
		// stored.
		if (nickname == null || nickname.length() == 0) {// 如果昵称为空的话，
			// 此时做出的解决方案是从缓存中读取
			config = AppPrefs.getBandName(context);
			if (config.get("bandname") != null
					&& "" != config.get("bandname")) {
				nickname = (String) config.get("bandname");// 读取缓存数据，然后赋值
			}
		}

		mmNumber = extras.getString("mmnumber");// 美美号

		level = extras.getString("level");// 等级

		totalMb = extras.getString("totalmb");// 总M币

		// The total falls back to the cached "allscore" value when the extra is missing, empty or
		// "0".
		if (totalMb == null || totalMb.length() == 0 || totalMb.equals("0")) {
			config = AppPrefs.getTotalScore(context);
			if (config.get("allscore") != null
					&& "" != config.get("allscore")) {
				totalMb = (String) config.get("allscore");// 读取缓存数据，然后赋值
			}
		}

		// Reads the image list from the "imglist" parcelable extra and replaces imageList with its
		// items.
		MyParcelableMB parcelable = extras.getParcelable("imglist");

		imageList = parcelable.getItems();
	}

	/**
	 * 初始化视图元素
	 * 
	 */
	@SuppressWarnings("deprecation")
	public void initViews() {
		int screenWidth = ImageUrlUtils.getScreenWidth(context);
		// The network check runs before the views are looked up; when offline it shows a toast and
		// no background thread is started.
		if (checkNetwork()) {
			startBackgroundTask();
		}

		// 回主页面
		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new HuaMBCloseListener(this));

		// 回退
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener((new HuaMBBackListener(this)));

		// 设置背景图片
		topicImage = (ImageView) findViewById(R.id.img_topic);
		topicImage.setImageResource(R.drawable.bg01);

		// The 0.5 alpha is applied only when sdkVersion is above 11.
		if (sdkVersion > 11) { // sdk版本大于11时设置透明度
			topicImage.setAlpha(0.5f);
		}
		// 根据屏幕的宽度，设置imageView的高度
		topicImage.getLayoutParams().height = ((screenWidth * 1) / 2) - 80;

		// 等级的图片
		vipImage = (ImageView) findViewById(R.id.img_vip);
		// Levels 0 to 4 map to user01..user05; any other number leaves the layout's image, and a
		// null or non-numeric level makes Integer.parseInt throw NumberFormatException.
		switch (Integer.parseInt(level)) {
		case 0:
			vipImage.setImageResource(R.drawable.user01);
			break;

		case 1:
			vipImage.setImageResource(R.drawable.user02);
			break;

		case 2:
			vipImage.setImageResource(R.drawable.user03);
			break;

		case 3:
			vipImage.setImageResource(R.drawable.user04);
			break;
		case 4:
			vipImage.setImageResource(R.drawable.user05);
			break;
		}

		// 美美号
		numberText = (TextView) findViewById(R.id.txt_number);
		numberText.setText("美美号:" + mmNumber);

		// 昵称
		niceText = (TextView) findViewById(R.id.txt_nice);
		if (isBound.equals("1")) {
			niceText.setText(nickname);
		} else {
			niceText.setText("(您还未绑定账号)");
		}

		// 用户个人信息布局
		userInfoLayout = (RelativeLayout) findViewById(R.id.layout_userinfo);
		userInfoLayout.setOnClickListener(this);

		// 到M币明细页面
		detailsButton = (Button) findViewById(R.id.btn_mbdetials);
		detailsButton.setOnClickListener(this);

		// 总M币
		totalMbText = (TextView) findViewById(R.id.txt_totalMB);
		totalMbText.setText(totalMb);

		// 话费 1
		phoneText1 = (TextView) findViewById(R.id.txt_huafei1);
		// The cached phone rate is multiplied by 10 for the 10-yuan row; e.g. "50" shows 500 M币. A
		// non-numeric value throws NumberFormatException.
		config = AppPrefs.getPhoneScale(context);
		if (config.get("PhoneScale") != null
				&& !"".equals(config.get("PhoneScale"))) {
			phoneText1.setText("每"
					+ Integer.parseInt((String) config.get("PhoneScale"))
					* 10 + "M币兑换10元话费");
		}
		phoneLayout1 = (RelativeLayout) findViewById(R.id.layout_huafei1);
		phoneLayout1.setOnClickListener(this);

		// 话费 2
		phoneText2 = (TextView) findViewById(R.id.txt_huafei2);
		// Same rate times 20 for the 20-yuan row; e.g. "50" shows 1000 M币.
		config = AppPrefs.getPhoneScale(context);
		if (config.get("PhoneScale") != null
				&& !"".equals(config.get("PhoneScale"))) {
			phoneText2.setText("每"
					+ Integer.parseInt((String) config.get("PhoneScale"))
					* 20 + "M币兑换20元话费");
		}
		phoneLayout2 = (RelativeLayout) findViewById(R.id.layout_huafei2);
		phoneLayout2.setOnClickListener(this);

		// 支付宝 1
		alipayText1 = (TextView) findViewById(R.id.txt_alipay1);
		// The Alipay rate is parsed to an int before display, so a non-numeric value throws here.
		config = AppPrefs.getAlipayScale(context);
		if (config.get("AlipayScale") != null
				&& !"".equals(config.get("AlipayScale"))) {
			alipayText1.setText("每"
					+ Integer.parseInt((String) config.get("AlipayScale"))
					+ "M币兑换1元,提现额最低10元");
		}
		alipayLayout1 = (RelativeLayout) findViewById(R.id.layout_alipay1);
		alipayLayout1.setOnClickListener(this);

		// 支付宝 2
		alipayText2 = (TextView) findViewById(R.id.txt_alipay2);
		// This row concatenates the cached string as it is, without parsing.
		config = AppPrefs.getAlipayScale(context);
		if (config.get("AlipayScale") != null
				&& "" != config.get("AlipayScale")) {
			alipayText2.setText("每"
					+ (String) config.get("AlipayScale")
					+ "M币兑换1元,提现额最低20元");
		}
		alipayLayout2 = (RelativeLayout) findViewById(R.id.layout_alipay2);
		alipayLayout2.setOnClickListener(this);

		// Only an "alishow" value of "0" hides both Alipay rows; a missing or other value leaves
		// them visible.
		config = AppPrefs.getAlishow(context);
		if (config.get("alishow") != null
				&& ((String) config.get("alishow")).equals("0")) {
			alipayLayout1.setVisibility(RelativeLayout.GONE);// 0就隐藏
			alipayLayout2.setVisibility(RelativeLayout.GONE);// 0就隐藏
		}

		// 抽奖说明
		scoreText = (TextView) findViewById(R.id.txt_score1);
		// The per-draw cost comes from the cached "precjscore" value and is shown as stored.
		config = AppPrefs.getPreChoujiangScore(context);
		if (config.get("precjscore") != null
				&& "" != config.get("precjscore")) {
			scoreText.setText("每抽一次花"
					+ (String) config.get("precjscore")
					+ "M币,最高奖励1000M币");
		}
		scoreLayout = (RelativeLayout) findViewById(R.id.layout_score1);
		scoreLayout.setOnClickListener(this);
	}

	/**
	 * 判断网络是否已经连接
	 */
	public Boolean checkNetwork() {
		Boolean flag = false;
		if (isNetworkAvailable(this)) {
			flag = true;
		} else {
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断当前是否有可用的网络
	 */
	public static boolean isNetworkAvailable(Activity context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return false;
		} else {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics agent can track the screen's visible
		// time.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this screen from the shared activity stack that onCreate added it to.
		ActivityStackControlUtil.removeActivity(this);// 堆栈控制
	}

	@Override
	public void onClick(View view) {
		// Every case builds a new Intent carrying the "version" and "userid" extras and plays
		// slide animations; the phone and Alipay rows add "moneys" as "10" or "20", the details
		// button adds an empty "sid", and unknown ids do nothing.
		switch (view.getId()) {
		case R.id.layout_userinfo:
			// 个人信息
			Intent intent0 = new Intent(context, newBinder.class);
			Bundle extras0 = new Bundle();
			extras0.putString("version", appVersion);// 软件版本号
			extras0.putString("userid", userId);// userid
			intent0.putExtras(extras0);
			context.startActivity(intent0);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;

		case R.id.btn_mbdetials:
			// 明细
			Intent intent1 = new Intent(context, newMBFragment.class);
			Bundle extras1 = new Bundle();
			extras1.putString("version", appVersion);// 软件版本号
			extras1.putString("userid", userId);// 用户号
			extras1.putString("sid", "");
			intent1.putExtras(extras1);
			context.startActivity(intent1);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;

		case R.id.layout_huafei1:
			// 话费 1
			Intent intent2 = new Intent(context, newPhone.class);
			Bundle extras2 = new Bundle();
			extras2.putString("version", appVersion);
			extras2.putString("userid", userId);
			extras2.putString("moneys", "10");// 充10元话费
			intent2.putExtras(extras2);
			context.startActivity(intent2);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;

		case R.id.layout_huafei2:
			// 话费 2
			Intent intent10 = new Intent(context, newPhone.class);
			Bundle extras10 = new Bundle();
			extras10.putString("version", appVersion);
			extras10.putString("userid", userId);
			extras10.putString("moneys", "20");// 充20元话费
			intent10.putExtras(extras10);
			context.startActivity(intent10);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;

		case R.id.layout_alipay1:
			// 支付宝 1
			Intent intent3 = new Intent(context, newAlipay.class);
			Bundle extras3 = new Bundle();
			extras3.putString("version", appVersion);
			extras3.putString("userid", userId);
			extras3.putString("moneys", "10");// 提现额最低10元
			intent3.putExtras(extras3);
			context.startActivity(intent3);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;

		case R.id.layout_alipay2:
			// 支付宝 2
			Intent intent6 = new Intent(context, newAlipay.class);
			Bundle extras6 = new Bundle();
			extras6.putString("version", appVersion);
			extras6.putString("userid", userId);
			extras6.putString("moneys", "20");// 提现额最低20元
			intent6.putExtras(extras6);
			context.startActivity(intent6);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;

		case R.id.layout_score1:
			// 抽奖
			Intent intent4 = new Intent(context, newChouJiang.class);
			Bundle extras4 = new Bundle();
			extras4.putString("version", appVersion);
			extras4.putString("userid", userId);
			intent4.putExtras(extras4);
			context.startActivity(intent4);
			((Activity) context).overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}

	/**
	 * 在新线程中执行后台任务
	 */
	public void startBackgroundTask() {
		// Runs ImageRotateTicker with this activity on a new plain thread; no reference to the
		// thread is kept.
		new Thread(new ImageRotateTicker(this)).start();
	}

	/**
	 * 初始化图片加载
	 */
	private void initImageLoader() {
		// Empty and failed URIs show ic_stub; images are cached in memory and on disk, decoded as
		// RGB_565 (2 bytes per pixel instead of 4) and scaled down by a whole-number sample
		// factor.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();

		// 图片
		imageLoader = ImageLoader.getInstance();
	}

}
