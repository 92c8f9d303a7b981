/*
 * Shows one product's detail page, opened with intent extras for image, price, product id and
 * description. onCreate reads the extras, binds the views (the favourite button's look comes from
 * the local store), loads the stored user and session ids, then starts two background jobs:
 * PushDataLoader through a small executor, and a LoadProductThread that adds a look record and
 * calls ApiResponseParser.getResultCode. ProductDataHandler draws the page on message what 1 from
 * the model fields below, then enables sharing. Favouriting runs in LikeThread, which hands an
 * outcome string to LikeResultHandler to update the button. Sharing goes through OnekeyShare,
 * using a copy of the product image cached on external storage.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.utils.AppUtils;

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

public class PushProductActivity extends Activity {

	private Button backButton; // 返回主页
	private Button shareButton; // 分享
	private ImageView likeButton; // 收藏
	private ImageView buyButton; // 购买

	// 产品详细数据-图片
	private ImageView mainImage;

	// 产品详细数据-基本信息
	private TextView infoText; // 详细信息内容
	private TextView priceText;
	private TextView saleCountText;
	private TextView commentCountText;

	// 产品详细数据-店铺信息
	TextView shopTitle;
	private ImageView shopImage;
	private TextView shopAddress;
	private ImageView moreImage;
	private TextView descValue;
	private ImageView descImage;
	private TextView attitudeValue;
	private ImageView attitudeImage;
	private TextView speedValue;
	private ImageView speedImage;

	// 详细页评论
	private LinearLayout commentsLayout;

	// 详细页-图片列表
	private LinearLayout detailLayout;

	private LoadProductThread loadProductThread;
	Context context;
	private LoadDoneHandler loadDoneHandler;
	ProductDataHandler productDataHandler;
	private Handler uiHandler;
	ViewRecordThread viewRecordThread;
	ReloadHandler viewDoneHandler;
	LikeThread likeThread;
	LikeResultHandler likeResultHandler;
	LoadStateView loadStateView;

	public HashMap userInfo;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	public LocalDataStore favoriteStore;
	String imageUrl;
	String price;
	String desc;
	String version;

	/**
	 * Filled in onCreate from ImageUrlUtils.getActivityWidth and used as the base for image
	 * heights, e.g. 720 gives a main image minimum of 682 and detail images of 445.
	 */
	int screenHeight = 0;
	/**
	 * Stays "0" until a non-empty stored user id is found; it is also sent unchanged in the share
	 * link and to the main tab.
	 */
	public String userId = "0";
	public String sessionId = "";
	String likeResult = "";
	int likeState = 0; // 1 -已收藏 2 -未收藏

	// 首次显示的图片以淡入方式显示
	private static class FadeInDisplayListener extends
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Static, so every instance of the listener, across all activity instances in the process,
		 * shares one record of URIs already shown; the synchronized wrapper guards add and
		 * contains, which the loader may call from different threads.
		 */
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri,
				View view, Bitmap loadedBitmap) {
			// A null bitmap is ignored, so the view keeps whatever the display options put there.
			// The first completed load of a URI fades in over 500 ms; later loads of the same URI,
			// even into another view, are set directly without animation.
			if (loadedBitmap != null) {

				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
							.animate(imageView, 500);
					shownUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedBitmap);
				}
			}
		}
	}

	/**
	 * Shared by the main image and every detail image, so a URI that has faded in once will not
	 * fade again anywhere.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInDisplayListener();

	String productId = "0";

	com.solmeria.model.ProductDetailData productModel = new com.solmeria.model.ProductDetailData();
	com.solmeria.model.ShopInfo shopModel = new com.solmeria.model.ShopInfo();
	com.solmeria.model.OrderDetail productInfo = new com.solmeria.model.OrderDetail();
	List comments = new ArrayList();
	com.solmeria.model.ProductComment commentModel = new com.solmeria.model.ProductComment();
	List relatedList = new ArrayList();
	com.solmeria.model.PhotoInfo relatedItem = new com.solmeria.model.PhotoInfo();
	List productImages = new ArrayList();
	com.solmeria.model.DetailImage imageItem = new com.solmeria.model.DetailImage();
	com.solmeria.model.SessionInfo selectedItem = null;
	/**
	 * Computed once when the activity object is constructed; downloadImage builds every cached
	 * image path under it.
	 */
	private String storageRoot = Environment.getExternalStorageDirectory()
			.getPath();
	String shopCity;
	String shopRegion;
	String shopArea;
	Runnable refreshTask;

	/**
	 * refreshTask is built here, before onCreate, with a reference to this activity.
	 */
	public PushProductActivity() {
		refreshTask = new PushShareRunnable(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productinfos);
		context = this;
		version = AppUtils.getVersionName(context);
		favoriteStore = MyApp.logic;
		screenHeight = ImageUrlUtils.getActivityWidth(context);

		// Extras are optional; without them imageUrl, price and desc stay null and productId keeps
		// its "0" default. Later code, such as share's indexOf on imageUrl, expects the image
		// extra to be present.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			imageUrl = bundle.getString("img");
			price = bundle.getString("price");
			productId = bundle.getString("productid");
			desc = bundle.getString("desc");
		}
		// initViews must run after the extras are read and favoriteStore is set, because it looks
		// up productId in favoriteStore to pick the like button's state.
		initViews();
		ShareSdkConfig.initShareSdk(this);
		loadUserInfo();
		productDataHandler = new ProductDataHandler();
		loadData();

		uiHandler = new Handler();
		// loadDoneHandler is assigned before start() because the thread sends its completion
		// message through it. Created here on the main thread, the handler is bound to the main
		// looper.
		loadProductThread = new LoadProductThread();
		loadDoneHandler = new LoadDoneHandler();
		loadProductThread.start();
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

	/**
	 * Binds every view and its click listener, sets likeState from the favourites store, and
	 * builds the image options: the stub drawable appears while loading, for an empty URI and on
	 * failure. Images are cached in memory and on disc, decoded as RGB_565 (two bytes per pixel
	 * instead of four) and scaled down by an integer sample size.
	 */
	public void initViews() {
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new PushActionClickListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		shareButton = (Button) findViewById(R.id.btn_share);
		buyButton = (ImageView) findViewById(R.id.btn_buy);

		likeButton = (ImageView) findViewById(R.id.btn_like);
		// 如果元素已经收藏
		if (favoriteStore.hasLikedProduct(productId)) {
			likeButton.setBackgroundResource(R.drawable.button_unlike);
			likeState = 1;
		} else {
			likeButton.setBackgroundResource(R.drawable.button_like);
			likeState = 2;
		}

		shopTitle = (TextView) findViewById(R.id.shop_title);
		shopImage = (ImageView) findViewById(R.id.shop_djimg);
		shopAddress = (TextView) findViewById(R.id.shop_address);
		moreImage = (ImageView) findViewById(R.id.shop_moreimg);

		descValue = (TextView) findViewById(R.id.des_value);
		descImage = (ImageView) findViewById(R.id.des_img);

		attitudeValue = (TextView) findViewById(R.id.taidu_value);
		attitudeImage = (ImageView) findViewById(R.id.taidu_img);

		speedValue = (TextView) findViewById(R.id.sudu_value);
		speedImage = (ImageView) findViewById(R.id.sudu_img);

		moreImage.setOnClickListener(new ShopClickListener(this));

		commentsLayout = (LinearLayout) findViewById(R.id.layout_comments);
		detailLayout = (LinearLayout) findViewById(R.id.layout_detials);
		mainImage = (ImageView) findViewById(R.id.main_img);

		infoText = (TextView) findViewById(R.id.txt_info);
		priceText = (TextView) findViewById(R.id.prod_price);
		saleCountText = (TextView) findViewById(R.id.prod_salecount);
		commentCountText = (TextView) findViewById(R.id.prod_comntcount);

		// With screenHeight 720 the main image is at least 720 - 38 = 682 pixels tall before its
		// bitmap arrives.
		mainImage.setMinimumHeight(screenHeight - 38);


		backButton.setOnClickListener(new HomeClickListener(this));
		mainImage.setOnClickListener(new PushImagesClickListener(this));
		// Sharing stays disabled until ProductDataHandler has drawn the product, since share()
		// reads productInfo's title.
		shareButton.setEnabled(false);
		shareButton.setOnClickListener(new RefreshClickListener(this));

		likeButton.setOnClickListener(new PushLoadClickListener(this));

		buyButton.setOnClickListener(new PushBuyClickListener(this));
		// 图片缓存选项
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();

		// 获取实例
		imageLoader = ImageLoader.getInstance();
	}
 

	/**
	 * Stops the shared image loader so pending loads do not keep writing into this activity's
	 * views after it is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.stop();
		}
		loadStateView.hideLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back opens newMainTab with the user id, the app version, an empty session id and a
		// last-time of "0", then finishes this activity. Any other key returns false and is
		// reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PushProductActivity.this,
					newMainTab.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", userId);
			bundle.putString("version", version);
			bundle.putString("sid", "");
			bundle.putString("lastime", "0");
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.translucent_enter,
					R.anim.translucent_exit); // 淡入淡出的动画效果
			this.finish();
			handled = true;
		}
		return handled;
	}

	public void loadData() {
		loadStateView.showLoading();
		// Only one task is submitted; shutdown() lets it run to completion but refuses new tasks,
		// so the pool's threads end once the loader returns.
		ExecutorService service = Executors.newFixedThreadPool(3);
		service.execute(new PushDataLoader(this));
		service.shutdown();
	}

	/**
	 * Keeps the "0" user id and sets an empty session id when the stored values are missing or
	 * empty. userInfo is reused, so afterwards it holds the session map, not the user map.
	 */
	public void loadUserInfo() {
		userInfo = AppPrefs.getUserId(context);
		if (userInfo.get("userid") == null
				|| "" == userInfo.get("userid")) {

		} else {
			userId = (String) userInfo.get("userid");
		}
		// The worker threads read the stored id again before each report.

		userInfo = AppPrefs.getSid(context);
		if (userInfo.get("sid") == null
				|| "" == userInfo.get("sid")) {
			sessionId = "";
		} else {
			sessionId = (String) userInfo.get("sid");
		}
	}

	/**
	 * Receives LoadProductThread's completion message; handleMessage only defers to the base
	 * Handler, so the message triggers no UI change.
	 */
	class LoadDoneHandler extends Handler {
		public LoadDoneHandler() {
			super();
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	}

	class ReloadHandler extends Handler {
		public ReloadHandler() {
			super();
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Runs off the main thread: it adds a look record for productId and calls getResultCode with
	 * the literal code "1". It sends the completion message even when getResultCode throws
	 * JSONException, because the exception is caught first.
	 */
	class LoadProductThread extends Thread {

		@Override
		public void run() {
			try {
				// Written to userId from this background thread, so a login saved after onCreate
				// is picked up before the call.
				favoriteStore.addLookRecord(context,productId);
				userInfo = AppPrefs.getUserId(context);
				if (userInfo.get("userid") == null
						|| "" == userInfo.get("userid")) {

				} else {
					userId = (String) userInfo.get("userid");
				}

			
				ApiResponseParser.getResultCode(userId, "1","0", productId,
						context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = loadDoneHandler.obtainMessage(); // 从消息池获取msg
			loadDoneHandler.sendMessage(msg);
		}
	}

	class ViewRecordThread extends Thread {

		@Override
		public void run() {
			try {
				userInfo = AppPrefs.getUserId(context);
				if (userInfo.get("userid") == null
						|| "" == userInfo.get("userid")) {

				} else {
					userId = (String) userInfo.get("userid");
				}

				// Same sequence as LoadProductThread, but with code "2", no look record, and
				// viewDoneHandler as the receiver.
				ApiResponseParser.getResultCode(userId, "2","0", productId,
						context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = viewDoneHandler.obtainMessage(); // 从消息池获取msg
			viewDoneHandler.sendMessage(msg);
		}
	}

	class ProductDataHandler extends Handler {
		/**
		 * Inside this handler, this is the handler itself, so owner gives the enclosing activity
		 * explicitly.
		 */
		final PushProductActivity owner = PushProductActivity.this;

		public ProductDataHandler() {
			super();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 1 is handled; other message codes are ignored and leave the loading view
			// as it is.
			switch (msg.what) {
			case 1:
				if (productModel != null) {
					// The basic fields, shop block, images and comments are each drawn
					// independently, so a missing shop still lets images and comments appear.
					if (productInfo != null && "" != productInfo.imageUrl) {
						saleCountText
								.setText(productInfo.getSaleCount());
						commentCountText
								.setText(productInfo.getCommentCount());
						priceText
								.setText("￥" + productInfo.getPrice());
						infoText
								.setText(productInfo.getTitle());
					}

					if (shopModel != null && "" != shopModel.title) {
						shopCity = shopModel.getCity();
						shopArea = shopModel.getArea();
						shopRegion = shopModel.getRegion();
						shopTitle.setText(shopModel.getTitle());
						shopAddress.setText(shopModel.getAddress());

						// Each rate string must parse as a number; null or non-numeric text makes
						// parseDouble throw out of handleMessage. The sign only picks colour and
						// arrow: 2.5 shows "2.5%" in the first colour with shop_up, -1.2 shows
						// "1.2%" in the second colour with shop_down, and 0 takes the second
						// branch.
						Double descRate = Double.parseDouble(shopModel.getDescRate());
						if (descRate > 0) {
							descValue
									.setText(Html
											.fromHtml("<font color='#c10000'>"
													+ String.valueOf(Math
															.abs(descRate))
													+ "%</font>"));
							descImage
									.setImageResource(R.drawable.shop_up);
						} else {
							descValue
									.setText(Html
											.fromHtml("<font color='#78b000'>"
													+ String.valueOf(Math
															.abs(descRate))
													+ "%</font>"));
							descImage
									.setImageResource(R.drawable.shop_down);
						}

						Double attitudeRate = Double.parseDouble(shopModel
								.getAttitudeRate());
						if (attitudeRate > 0) {
							attitudeValue.setText(Html
									.fromHtml("<font color='#c10000'>"
											+ String.valueOf(Math
													.abs(attitudeRate))
											+ "%</font>"));
							attitudeImage
									.setImageResource(R.drawable.shop_up);
							;
						} else {
							attitudeValue.setText(Html
									.fromHtml("<font color='#78b000'>"
											+ String.valueOf(Math
													.abs(attitudeRate))
											+ "%</font>"));
							attitudeImage
									.setImageResource(R.drawable.shop_down);
						}

						Double speedRate = Double.parseDouble(shopModel
								.getSpeedRate());
						if (speedRate > 0) {
							speedValue.setText(Html
									.fromHtml("<font color='#c10000'>"
											+ String.valueOf(Math
													.abs(speedRate))
											+ "%</font>"));
							speedImage
									.setImageResource(R.drawable.shop_up);
						} else {
							speedValue.setText(Html
									.fromHtml("<font color='#78b000'>"
											+ String.valueOf(Math
													.abs(speedRate))
											+ "%</font>"));
							speedImage
									.setImageResource(R.drawable.shop_down);
						}
						// 级别标志
						int djIcon = iconForLevel(shopModel.getLevel());
						// The icon resource comes from iconForLevel, which falls back to its
						// default drawable for unknown levels.
						shopImage.setImageResource(djIcon);

					}

					if (productImages != null && productImages.size() > 0) {
						for (int i = 0; i < productImages.size(); i++) {
							ImageView imageView = new ImageView(context);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.FILL_PARENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							imageView.setLayoutParams(layoutParams);
							// Integer arithmetic: with screenHeight 720 each detail image is 720 *
							// 2 / 3 - 35 = 445 pixels tall, stretched to fill with FIT_XY.
							imageView.getLayoutParams().height = screenHeight * 2
									/ 3 - 35;
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							imageLoader
									.displayImage(ImageUrlUtils
											.getScaledImageUrl(
													((com.solmeria.model.DetailImage) productImages
															.get(i)).getImageUrl(),
													context),
											imageView, displayOptions,
											imageListener);
							// this is the ProductDataHandler here, not the activity; its owner
							// field reaches the enclosing activity.
							imageView.setOnClickListener(new PushImageGalleryClickListener(this));
							detailLayout.addView(imageView);
						}
					}

					// Each comment inflates its own row with no parent, showing the content and
					// user name, appended in list order.
					if (comments != null && comments.size() > 0) {
						for (int i = 0; i < comments.size(); i++) {
							View commentView = LayoutInflater.from(context)
									.inflate(R.layout.productcomments, null);
							((TextView) commentView
									.findViewById(R.id.coment_contents))
									.setText(((com.solmeria.model.ProductComment) comments
											.get(i)).getContent());
							((TextView) commentView
									.findViewById(R.id.comment_username))
									.setText(((com.solmeria.model.ProductComment) comments
											.get(i)).getUserName());
							commentsLayout.addView(commentView);
						}
					}

					// The main image uses the square-sized variant of productInfo's URL, unlike
					// the detail images, which use the scaled variant.
					imageLoader.displayImage(
							ImageUrlUtils.getSquareImageUrl(
									productInfo.getImageUrl(), context),
									mainImage, displayOptions,
							imageListener);
					// Sharing becomes available only after a successful render, which guarantees
					// productInfo is filled before share() reads its title.
					shareButton.setEnabled(true);
				} else {
					ToastUtils.showToast(context, "网速不给力哦~");
					loadStateView.showError();
				}
				// Runs for both outcomes, so the spinner always goes away after a what 1 message;
				// on failure showError has already switched the view to its retry state.
				loadStateView.hideLoading();
				break;
			}
		}
	}

	/**
	 * Matches the level string exactly: "1", and any string not listed, keeps the default drawable
	 * a. "2" through "20" each choose one drawable, e.g. "3" gives c. A null level throws on
	 * equals.
	 */
	public int iconForLevel(String levelId) {
		int djIcon = R.drawable.a;
		if (levelId.equals("1")) {

		} else if (levelId.equals("2")) {
			djIcon = R.drawable.b;
		} else if (levelId.equals("3")) {
			djIcon = R.drawable.c;
		} else if (levelId.equals("4")) {
			djIcon = R.drawable.d;
		} else if (levelId.equals("5")) {
			djIcon = R.drawable.e;
		} else if (levelId.equals("6")) {
			djIcon = R.drawable.f;
		} else if (levelId.equals("7")) {
			djIcon = R.drawable.g;
		} else if (levelId.equals("8")) {
			djIcon = R.drawable.h;
		} else if (levelId.equals("9")) {
			djIcon = R.drawable.i;
		} else if (levelId.equals("10")) {
			djIcon = R.drawable.j;
		} else if (levelId.equals("11")) {
			djIcon = R.drawable.k;
		} else if (levelId.equals("12")) {
			djIcon = R.drawable.l;
		} else if (levelId.equals("13")) {
			djIcon = R.drawable.m;
		} else if (levelId.equals("14")) {
			djIcon = R.drawable.n;
		} else if (levelId.equals("15")) {
			djIcon = R.drawable.o;
		} else if (levelId.equals("16")) {
			djIcon = R.drawable.p;
		} else if (levelId.equals("17")) {
			djIcon = R.drawable.q;
		} else if (levelId.equals("18")) {
			djIcon = R.drawable.r;
		} else if (levelId.equals("19")) {
			djIcon = R.drawable.s;
		} else if (levelId.equals("20")) {
			djIcon = R.drawable.t;
		}

		return djIcon;
	}
	 
	void share(boolean silent, String platform) {
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher,
				context.getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle(context.getString(R.string.share));

		// The page link is built from productId and userId, so with no stored user the "0" default
		// becomes part of the link.
		String sharePageUrl = "http://shop.example/p/" + productId + "/"
				+ userId;

		oks.setText(productInfo.getTitle() + " 内容来自 " + sharePageUrl);
		oks.setTitleUrl(sharePageUrl);
		oks.setSite("好味小铺APP");
		oks.setSiteUrl(sharePageUrl);

		// Only when the URL contains the checked marker is it passed through
		// ensureImageSizeSuffix. The result overwrites the imageUrl field, so later shares start
		// from the adjusted URL.
		if (imageUrl.indexOf("taobao") != -1) {
			imageUrl = ImageUrlUtils.ensureImageSizeSuffix(imageUrl, context);
		}

		// Blocks for network and file I/O unless the cached copy already exists. A null result is
		// passed straight to setImagePath, leaving only the remote image URL set.
		String shareFileImgUrl = downloadImage(imageUrl, productId);
		oks.setImagePath(shareFileImgUrl);
		oks.setImageUrl(imageUrl);
		oks.setUrl(sharePageUrl);
		oks.setSilent(silent);
		// A null platform leaves the platform unset on OnekeyShare, while a named platform is set
		// before the editor is shown.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		/* 执行图文分享 */
		oks.show(context);
	}

	/**
	 * Returns a per-product file path under storageRoot. An existing file is returned without
	 * downloading. A failed download deletes any partial file and yields null, as does a
	 * Throwable reaching the outer catch.
	 */
	private String downloadImage(String source, String path) {
		String ret = null;
		try {
			// Product id "42" yields storageRoot + "/xmb/photo/photo42proddgpush.jpg", one file
			// per product, never refreshed once written.
			ret = storageRoot + "/xmb/photo/photo" + path + "proddgpush.jpg";

			File localImage = new File(ret);

			if (localImage.exists()) {
				return ret;
			} else if (localImage.exists()) {
				return ret;
			}
			try {
				new DefaultHttpClient();
				String baseDir = storageRoot + "/xmb/photo/";

				// Creates the photo directory, and any missing parents, before the
				// FileOutputStream needs it.
				if (!new File(baseDir).exists()) {
					ensureDirectory(baseDir);
				}

				// Recomputes the same path as above from baseDir, so the file written is the one
				// the existence check looked for.
				ret = baseDir + "photo" + path + "proddgpush.jpg";
				URL url = null;
				InputStream iStream = null;
				DataInputStream diStream = null;
				FileOutputStream fos = null;
				// Copies the URL's content to the file in 4096-byte chunks until read returns -1.
				byte[] buffer = new byte[4096];
				int length;
				url = new URL(source);
				iStream = (InputStream) url.getContent();
				diStream = new DataInputStream(iStream);
				fos = new FileOutputStream(ret);

				while ((length = diStream.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}

				diStream.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Deleting on any failure keeps a partial file from being found by the existence
				// check and returned on the next call.
				new File(ret).delete();
				return null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			ret = null;
		}
		return ret;
	}

	/**
	 * mkdirs also creates missing parents; its boolean result is not checked, so a failed create
	 * shows up later when the file is opened.
	 */
	public static void ensureDirectory(String dir) {
		File root = new File(dir);
		if (!root.exists()) {
			root.mkdirs();
		}
	}

	/**
	 * Chooses the action from likeState: 1 removes the favourite, 2 adds it. Only a removal return
	 * of 1 or an add return of 2 counts as success and triggers a report (codes "3" and "4"); an
	 * add return of 5 sets "error". Any other return leaves likeResult unchanged, and the result
	 * message is sent in every case.
	 */
	class LikeThread extends Thread {

		@Override
		public void run() {
			try {

				// likeState is read on this thread but changed only by LikeResultHandler and
				// initViews, so it still holds the state from before this click.
				if (likeState == 1) {
					switch (favoriteStore.removeLikeProduct(productId)) {
					case 1:
						likeResult = "delok";
						userInfo = AppPrefs.getUserId(context);
						if (userInfo.get("userid") == null
								|| "" == userInfo.get("userid")) {

						} else {
							userId = (String) userInfo.get("userid");
						}

						ApiResponseParser.getResultCode(userId, "3","0",
								productId, context);
						break;
					default:
						break;
					}
				} else if (likeState == 2) {
					switch (favoriteStore.addLikeProduct(context,productId)) {
					case 2:
						likeResult = "insertok";
						userInfo = AppPrefs.getUserId(context);
						if (userInfo.get("userid") == null
								|| "" == userInfo.get("userid")) {

						} else {
							userId = (String) userInfo.get("userid");
						}

						ApiResponseParser.getResultCode(userId, "4","0",
								productId, context);
						break;
					case 5:
						likeResult = "error";
						break;
					default:
						break;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = likeResultHandler.obtainMessage(); // 从消息池获取msg
			likeResultHandler.sendMessage(msg);
		}
	}

	class LikeResultHandler extends Handler {
		public LikeResultHandler() {
			super();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Success flips both the button image and likeState, so the next LikeThread run does
			// the opposite action. "error" only shows a toast and keeps the state, and any other
			// value changes nothing.
			if (likeResult.equals("insertok")) {
				likeButton.setBackgroundResource(R.drawable.button_unlike);
				likeState = 1;
			} else if (likeResult.equals("error")) {
				Toast.makeText(context,
						"操作失败,请稍后在试!",
						Toast.LENGTH_SHORT).show();
			} else if (likeResult.equals("delok")) {
				likeButton.setBackgroundResource(R.drawable.button_like);
				likeState = 2;
			}
		}
	}
}
