/*
 * Shows one product's detail screen. It reads the product id, image, price, title and push flag
 * from the launching intent, then runs a loader task on a two-thread pool and fills the views when
 * DetailHandler receives message 1. Background threads record the view and toggle the like state,
 * and each one posts a message to its own handler on the main thread. Sharing goes through
 * OnekeyShare with this activity as the callback. Share results are relayed through UIHandler into
 * handleMessage, which shows timed notifications and starts a ProductSignTask after a successful
 * share. The statics screenWidth and sdkVersion are written in onCreate and read by the static
 * image listener.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.DetailImage;
import com.solmeria.model.OrderDetail;
import com.solmeria.model.PhotoInfo;
import com.solmeria.model.ProductComment;
import com.solmeria.model.ProductDetailData;
import com.solmeria.model.ShopInfo;
import com.solmeria.utils.AppUtils;
import com.solmeria.utils.DensityUtils;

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
import java.util.regex.Pattern;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * Implements Handler.Callback so that messages sent through UIHandler come back to handleMessage.
 * Implements PlatformActionListener so that OnekeyShare can report completion, error and cancel to
 * this activity.
 */
public class ProductActivity extends Activity implements Handler.Callback, PlatformActionListener {

	private Handler handler;

	/**
	 * Static so that the static ProductImageListener can read it. onCreate sets it from
	 * ImageUrlUtils.getActivityWidth, and every instance of this activity shares it.
	 */
	static int screenWidth = 0;	

	private Button backButton;
	private Button shareButton;
	

	private ImageView mainImage;
	private TextView infoText;
	private TextView priceText;
	private TextView saleCountText;
	private TextView commentCountText;

	TextView shopTitle;
	private ImageView shopImage;
	private TextView shopAddress;
	private ImageView shopMoreImage;

	private ImageView desImage;
	private TextView desValue;
	private ImageView taiduImage;
	private TextView taiduValue;
	private ImageView suduImage;
	private TextView suduValue;

	private LinearLayout commentsLayout;
	private LinearLayout detailsLayout;
	/**
	 * Holds the ProductSignTask started after the most recent successful share; each success
	 * replaces it.
	 */
	private AsyncTask shareTask;

	private InfoThread infoThread;
	private InfoHandler infoHandler;

	DetailHandler detailHandler;

	CommentsThread commentsThread;
	CommentsHandler commentsHandler;

	LikeThread likeThread;
	LikeHandler likeHandler;
	private LinearLayout priceLayout;
	private LinearLayout saleCountLayout;
	private LinearLayout commentsCountLayout;

	RelativeLayout shopLayout;

	/**
	 * Set in onCreate only when the stored value is non-null and passes the empty check. Otherwise
	 * it stays null and is passed as null to startShareTask.
	 */
	String prodScore;
	LoadStateView loadStateView;

	ExecutorService executor;
	
	/**
	 * Reused scratch map. loadUserSettings, onCreate and the Info, Comments and Like threads each
	 * overwrite it with a different AppPrefs lookup, so its contents depend on whichever call ran
	 * last.
	 */
	public HashMap prefs; 
	public LocalDataStore likeManager;
	
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;
	String imageUrl;
	String price;
	/**
	 * Stays "0" only when the intent carries no extras. With extras but no "productid" key it
	 * becomes null.
	 */
	String productId = "0";
	String title;
	String pushFlag = "0";
	String shareTitle;
	String shareUrl;
	String productCode;
	String shopId;
	String rewardValue = "";
	
	private int notificationIcon = R.drawable.ic_launcher;
	private String appName = "美美挑食分享";	
	
	Context appContext; 
	
	/**
	 * Defaults to "0". loadUserSettings and the background threads refresh it from AppPrefs, and
	 * both share URLs embed it.
	 */
	public String userId = "0";
	public String sid = "";
	String feedbackResult = "";	
	/**
	 * 1 means the product is in the local liked set and the button shows the unlike art; 2 means
	 * it is not. initViews sets it, LikeHandler flips it, and LikeThread reads it to choose
	 * between removing and adding.
	 */
	int likeState = 0;
	
	/**
	 * Builds the extras bundle that onCreate reads, so these keys must match the getString keys
	 * there. A pushflag of "1" makes the back key open newMainTab instead of only finishing.
	 */
	public static Bundle createArguments(String img, String price,
			String productid, String desc,String pushflag) {
		Bundle bundle = new Bundle();

		bundle.putString("img", img);
		bundle.putString("price", price);
		bundle.putString("productid", productid);
		bundle.putString("desc", desc);
		bundle.putString("pushflag", pushflag);

		return bundle;
	}	

	static int sdkVersion;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productinfos);

		// Must be set before loadUserSettings and initViews, which both read appContext.
		appContext = this;		
		sdkVersion = android.os.Build.VERSION.SDK_INT;
				
		// Must be assigned before initViews, which calls likeManager.hasLikedProduct.
		likeManager = MyApp.logic;
		screenWidth = ImageUrlUtils.getActivityWidth(appContext);				
		loadUserSettings();
		// The extras are parsed before initViews because initViews uses productId to pick the like
		// button art.
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null) {
			imageUrl = bundle.getString("img");
			price = bundle.getString("price");
			productId = bundle.getString("productid");
			
			// Keep only the leading digits of the product id
			if(productId != null && productId != "" && Pattern.compile("^\\d+(.+)").matcher(productId).matches()){
				// Example: "123abc" matches the pattern, and the loop copies 1, 2 and 3, then
				// stops at 'a', giving "123". A lone digit such as "7" fails the pattern because
				// it needs a character after the digits, so it stays unchanged. So does any id
				// that starts with a non-digit.
				StringBuilder productIdBuilder = new StringBuilder();
				for (int i = 0; i < productId.toCharArray().length; i++){						
					if(Pattern.compile("\\d").matcher(String.valueOf(productId.toCharArray()[i])).matches())						
						productIdBuilder.append(productId.toCharArray()[i]);
					else					
						break;
				}		
				productId = productIdBuilder.toString();
			}
			
			// When extras exist but lack "pushflag", pushFlag becomes null, which the back key
			// handler treats as "0".
			pushFlag = bundle.getString("pushflag");
			title = bundle.getString("desc");
		}

		initViews();
		
		ShareSdkConfig.initShareSdk(this);		
		
		handler = new Handler();
				
		// Created before loadData so that the handler already exists when the pool's task starts.
		detailHandler = new DetailHandler();		
		//Load product data into views
		loadData();

		// Record the product view in the background
		infoThread = new InfoThread();
		// infoHandler must be assigned before start(), because InfoThread.run ends by calling
		// infoHandler.obtainMessage.
		infoHandler = new InfoHandler();				
		infoThread.start();	

		// Until this line, version holds its initial "". LikeThread and the back key's restart of
		// newMainTab read it.
		version = AppUtils.getVersionName(appContext);
		
		prefs = AppPrefs.getProdScore(appContext);
		if (prefs.get("ProdScore") != null
				&& "" != prefs.get("ProdScore")) {
			prodScore = (String) prefs.get("ProdScore");
		}		

		// Add this activity to the stack	
		ActivityStackControlUtil.addActivity(this);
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
	 * Binds the views and sets each of the three stats columns to a third of the screen width. It
	 * also picks the like button art from the local liked set, attaches the click listeners and
	 * builds the display options used for every product image. productId and likeManager must
	 * already be set.
	 */
	public void initViews() {

		// Get screen width
		int width = ImageUrlUtils.getScreenWidth(appContext);
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new ProductActionClickListener(this));
		

		// Display stats area
		priceLayout = (LinearLayout) findViewById(R.id.layout_price);
		// Example: on a 1080-pixel screen each column gets a minimum width of 1080 / 3 - 10 = 350
		// pixels.
		priceLayout.measure(0, 0);
		priceLayout.setMinimumWidth((width * 1 / 3) - 10);
		saleCountLayout = (LinearLayout) findViewById(R.id.layout_salecount);
		saleCountLayout.measure(0, 0);
		saleCountLayout.setMinimumWidth((width * 1 / 3) - 10);
		commentsCountLayout = (LinearLayout) findViewById(R.id.layout_comnets);
		commentsCountLayout.measure(0, 0);
		commentsCountLayout.setMinimumWidth((width * 1 / 3) - 10);

		backButton = (Button) findViewById(R.id.btn_back);
		shareButton = (Button) findViewById(R.id.btn_share);
		buyButton = (ImageView) findViewById(R.id.btn_buy);
		likeButton = (ImageView) findViewById(R.id.btn_like);
		// The starting likeState comes from local storage only; the server is not consulted here.
		if (likeManager.hasLikedProduct(productId)) {			
			likeButton.setBackgroundResource((R.drawable.button_unlike));
			likeState = 1;
		} else {
			likeButton.setBackgroundResource((R.drawable.button_like));
			likeState = 2;
		}

		// Shop info stuff
		shopTitle = (TextView) findViewById(R.id.shop_title);
		shopImage = (ImageView) findViewById(R.id.shop_djimg);
		shopAddress = (TextView) findViewById(R.id.shop_address);
		shopMoreImage = (ImageView) findViewById(R.id.shop_moreimg);
		shopLayout = (RelativeLayout) findViewById(R.id.rlayout_shop);		

		desValue = (TextView) findViewById(R.id.des_value);
		desImage = (ImageView) findViewById(R.id.des_img);
		taiduValue = (TextView) findViewById(R.id.taidu_value);
		taiduImage = (ImageView) findViewById(R.id.taidu_img);
		suduValue = (TextView) findViewById(R.id.sudu_value);
		suduImage = (ImageView) findViewById(R.id.sudu_img);

		shopMoreImage.setOnClickListener(new ProductShopClickListener(this));
		shopLayout.setOnClickListener(new ProductShopCopyClickListener(this));

		// End shop info stuff

		commentsLayout = (LinearLayout) findViewById(R.id.layout_comments);
		detailsLayout = (LinearLayout) findViewById(R.id.layout_detials);

		mainImage = (ImageView) findViewById(R.id.main_img);

		infoText = (TextView) findViewById(R.id.txt_info);
		priceText = (TextView) findViewById(R.id.prod_price);
		saleCountText = (TextView) findViewById(R.id.prod_salecount);
		commentCountText = (TextView) findViewById(R.id.prod_comntcount);

		// Set the default image size
		mainImage.getLayoutParams().height = (screenWidth - DensityUtils
				.dipToPx(appContext, 26.0F));

		backButton.setOnClickListener(new ProductBackClickListener(this));
		mainImage.setOnClickListener(new ProductPhotosClickListener(this));
		// Sharing stays disabled until DetailHandler has a product title to share.
		shareButton.setEnabled(false);
		shareButton
				.setOnClickListener(new ProductThreadStartClickListener(this));
		likeButton.setOnClickListener(new ProductStartTasksClickListener(this));
		buyButton.setOnClickListener(new ProductTaobaoClickListener(this));

		// Uses the stub image while loading, for empty URLs and on failure. Caches in memory and
		// on disk, and decodes at RGB_565 with power-of-two subsampling to reduce bitmap memory.
		imageOptions = (new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)).build();

		imageLoader = ImageLoader.getInstance();
		

		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loadStateView.hideLoading();

		// interrupt only sets the thread's flag. A non-interruptible call inside InfoThread.run
		// can still finish and post to infoHandler.
		if (infoThread != null) {
			try {
				infoThread.interrupt();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}

		// shutdown refuses new tasks but lets a running task finish. Calling it again after
		// loadData's own shutdown has no further effect.
		if (executor != null) {
			executor.shutdown();
		}

		// Remove this activity from the stack.
		ActivityStackControlUtil.removeActivity(this);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A null or "0" flag just finishes with a slide animation. "1", meaning opened from a
		// push, starts newMainTab with the user id and version and then finishes. Any other flag
		// value does nothing, and the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pushFlag == null || pushFlag.equals("0")) {
				finish();
				((Activity) appContext).overridePendingTransition(
						R.anim.open_main, R.anim.close_next);
			} else if (pushFlag.equals("1")) {				
				Intent intent = new Intent(this, newMainTab.class);
				Bundle bundle = new Bundle();
				bundle.putString("userid", userId);
				bundle.putString("version", version);
				bundle.putString("sid", "");
				bundle.putString("lastime", "0");
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.translucent_enter,
						R.anim.translucent_exit);
				finish();
			}
		}
		return false;
	}

	public void loadData() {

		// Creates a fresh pool on each call and runs one task on it. Calling shutdown right after
		// execute still lets that queued task run, but the pool then accepts no more work, so a
		// retry has to call loadData again.
		loadStateView.showLoading();
        executor = Executors.newFixedThreadPool(2);
        executor.execute(new ProductDataLoadRunnable(this));        			
		executor.shutdown();
	}

	
	// Read the stored user id and session id
	String version = "";
	/**
	 * When no stored id exists, userId falls back to "0". sid keeps its previous value, initially
	 * "", in that case.
	 */
	public void loadUserSettings(){
		
		prefs = AppPrefs.getUserId(appContext);
		if (prefs.get("userid") != null
				&& "" != prefs.get("userid")) {
			userId = (String) prefs.get("userid");
		} else{
			userId = "0";
		}
		
		prefs = AppPrefs.getSid(appContext);
		if (prefs.get("sid") != null
				&& "" != prefs.get("sid")) {
			sid = (String) prefs.get("sid");
		}		
				
	}	
	
	/**
	 * DetailHandler reads these models and lists when message 1 arrives. Each one starts as an
	 * empty instance.
	 */
	ProductDetailData productModel = new ProductDetailData();
	ShopInfo shopInfo  = new ShopInfo();
	OrderDetail productDetail = new OrderDetail();
	
	List commentList = new ArrayList();
	ProductComment commentItem = new ProductComment();
	
	List extraList = new ArrayList();
	PhotoInfo extraModel = new PhotoInfo();
	
	List photoList = new ArrayList();
	DetailImage photo = new DetailImage();

	/**
	 * An iconValue of "1" takes precedence and selects the tmall_logo drawable. Otherwise keys "1"
	 * to "20" select R.drawable.a through R.drawable.t in order, and any other key falls back to
	 * R.drawable.a. iconValue must be non-null, and iconKey must be too unless iconValue is "1".
	 */
	public int getShopIconRes(String iconKey, String iconValue){
		int tmal = R.drawable.a;
		
		if(iconValue.equals("1"))
			tmal = R.drawable.tmall_logo;
		else{
			
			if (iconKey.equals("1"))
				tmal = R.drawable.a;
			else if (iconKey.equals("2"))
				tmal = R.drawable.b;
			else if (iconKey.equals("3"))
				tmal = R.drawable.c;
			else if (iconKey.equals("4"))
				tmal = R.drawable.d;
			else if (iconKey.equals("5"))
				tmal = R.drawable.e;
			else if (iconKey.equals("6"))
				tmal = R.drawable.f;
			else if (iconKey.equals("7"))
				tmal = R.drawable.g;
			else if (iconKey.equals("8"))
				tmal = R.drawable.h;
			else if (iconKey.equals("9"))
				tmal = R.drawable.i;
			else if (iconKey.equals("10"))
				tmal = R.drawable.j;
			else if (iconKey.equals("11"))
				tmal = R.drawable.k;
			else if (iconKey.equals("12"))
				tmal = R.drawable.l;
			else if (iconKey.equals("13"))
				tmal = R.drawable.m;
			else if (iconKey.equals("14"))
				tmal = R.drawable.n;
			else if (iconKey.equals("15"))
				tmal = R.drawable.o;
			else if (iconKey.equals("16"))
				tmal = R.drawable.p;
			else if (iconKey.equals("17"))
				tmal = R.drawable.q;
			else if (iconKey.equals("18"))
				tmal = R.drawable.r;
			else if (iconKey.equals("19"))
				tmal = R.drawable.s;
			else if (iconKey.equals("20"))
				tmal = R.drawable.t;
		}
		
		return tmal;
	}
	
	/**
	 * Scales each loaded product image to the screen width minus 10dp while keeping its aspect
	 * ratio. It fades an image in the first time its URL completes.
	 */
	private static class ProductImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by all instances for the life of the process. A URL fades in
		 * only on its first completed load.
		 */
		static final List loadedUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			// Get screen width
			int width = ImageUrlUtils.getScreenWidth(view.getContext());

			// A null bitmap leaves the view as the loader left it.
			if (loadedImage == null)
				return;
			
			new BitmapDrawable(null, loadedImage);

			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}

			// Both sides of this check apply the same sizing. Images at least a fifth of the
			// screen wide are scaled; narrower ones collapse the view to zero height.
			if (screenWidth >= 960) {

				// Example: with a width of 1080 the cutoff is 216 pixels, so a 200-pixel-wide
				// image is hidden.
				if (loadedImage.getWidth() >= (width * 0.2)) {
					if (loadedImage.getWidth() < loadedImage.getHeight()) {

						// Set resolution
						int lastwidth = screenWidth
								- DensityUtils.dipToPx(view.getContext(), 10.0F);
						int lastheight = ((screenWidth * loadedImage
								.getHeight()) / loadedImage.getWidth());

						imageView.getLayoutParams().width = lastwidth;
						imageView.getLayoutParams().height = lastheight;
						if (sdkVersion < 11) {
							imageView.setImageBitmap(loadedImage);
						} else {
							imageView.setImageBitmap(loadedImage);
						}
					} else {

						// Set resolution
						int lastwidth = screenWidth
								- DensityUtils.dipToPx(view.getContext(), 10.0F);
						// For landscape or square images the height follows lastwidth. Example: a
						// lastwidth of 1050 and a 1200x800 image give a height of 800 * 1050 /
						// 1200 = 700.
						int lastheight = ((loadedImage.getHeight() * lastwidth) / loadedImage
								.getWidth());
						imageView.getLayoutParams().width = lastwidth;
						imageView.getLayoutParams().height = lastheight;

						if (sdkVersion < 11) {
							imageView.setImageBitmap(loadedImage);
						} else {
							imageView.setImageBitmap(loadedImage);
						}
					}
				} else {
					// A zero height hides the slot, so very narrow images take no space in the
					// details list.
					imageView.getLayoutParams().height = 0;
					imageView.setImageBitmap(null);
				}

			} else {
				if (loadedImage.getWidth() >= (width * 0.2)) {
					if (loadedImage.getWidth() < loadedImage.getHeight()) {

						int lastwidth = screenWidth
								- DensityUtils.dipToPx(view.getContext(), 10.0F);
						int lastheight = ((screenWidth * loadedImage
								.getHeight()) / loadedImage.getWidth());
						imageView.getLayoutParams().width = lastwidth;
						imageView.getLayoutParams().height = lastheight;
						if (sdkVersion < 11) {
							imageView.setImageBitmap(loadedImage);
						} else {
							imageView.setImageBitmap(loadedImage);
						}
					} else {

						// Set resolution
						int lastwidth = screenWidth
								- DensityUtils.dipToPx(view.getContext(), 10.0F);
						int lastheight = ((loadedImage.getHeight() * lastwidth) / loadedImage
								.getWidth());
						imageView.getLayoutParams().width = lastwidth;
						imageView.getLayoutParams().height = lastheight;

						if (sdkVersion < 11) {
							imageView.setImageBitmap(loadedImage);
						} else {
							imageView.setImageBitmap(loadedImage);
						}
					}
				} else {
					imageView.getLayoutParams().height = 0;
					imageView.setImageBitmap(null);
				}
			}
		}
	}

	/**
	 * Fades an image in on the first completed load of its URL and sets the bitmap directly on
	 * later loads. It does no resizing.
	 */
	private static class FadeImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		static final List loadedUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener productImageListener = new ProductImageListener();

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener fadeImageListener = new FadeImageListener();

	/**
	 * Only calls super, so the message InfoThread posts when it finishes causes no UI change.
	 */
	class InfoHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Records the product view through likeManager.addLookRecord and refreshes userId from
	 * AppPrefs. It then calls ApiResponseParser.getResultCode with "1" as its second argument. A
	 * JSONException is logged, and the completion message is still sent.
	 */
	class InfoThread extends Thread {

		public InfoThread() {
			super();
		}

		@Override
		public void run() {

			try {
				likeManager.addLookRecord(appContext, productId);
				
				prefs = AppPrefs.getUserId(appContext); 
				if (prefs.get("userid") != null
						&& "" != prefs.get("userid")) {
					userId = (String) prefs.get("userid");
				}
				
				ApiResponseParser.getResultCode(userId, "1",
						"0", productId, appContext);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}

			Message msg = infoHandler.obtainMessage();
			infoHandler.sendMessage(msg);			
		}
	}

	/**
	 * Runs on the main thread. For message 1 it copies productDetail, shopInfo, photoList and
	 * commentList into the views and then hides the loading state; other message codes are
	 * ignored.
	 */
	class DetailHandler extends Handler {
		final ProductActivity owner = ProductActivity.this;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				if (productModel != null) {

					// The price, counts, title, main image and share button are filled only when a
					// title has arrived. The title also replaces the one from the intent for
					// sharing.
					if ((productDetail != null)
							&& (productDetail.getTitle() != null)) {
						saleCountText.setText(productDetail.getSaleCount());
						commentCountText.setText(productDetail
								.getCommentCount());
						priceText.setText("￥" + productDetail.getPrice());
						infoText.setText(productDetail.getTitle());												
						title = productDetail.getTitle();						
						
						// URLs containing either host substring are rewritten through
						// ImageUrlUtils.getSquareImageUrl before loading; other URLs load as
						// given. getImageUrl must be non-null here.
						if(((productDetail.getImageUrl().indexOf("taobao") != -1) || productDetail.getImageUrl().indexOf("alicdn") != -1)){							
							imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(productDetail.getImageUrl(), appContext),
									mainImage, imageOptions, productImageListener);	
						} else{							
							imageLoader.displayImage(
									productDetail.getImageUrl(),
									mainImage, imageOptions,
									productImageListener);
						}
						shareButton.setEnabled(true);
					}					
					
					if(shopInfo != null && "" != shopInfo.getShopName()){	
						
						shareTitle = shopInfo.getShareTitle();
						productCode = shopInfo.getProductCode();
						shopId = shopInfo.getShopId();
						// The share link is assembled from the product code, the app version, a
						// fixed device type of 2, and the current userId and sid.
						shareUrl = "http://app.storefront.example/sdetail.ashx?pid="	+ shopInfo.getProductCode() + "&ver=" + version + "&DeviceType=2&UserId=" + userId + "&Sid=" + sid;						
						
						shopTitle.setText(shopInfo.getShopName());
						shopAddress.setText(shopInfo.getAddress());
											
						// Each of the three scores is parsed as a double and stays 0.0 if parsing
						// fails. Positive values show in red with the up icon; zero or negative
						// values show in green with the down icon, always as an absolute value.
						// For example, "-1.5" shows 1.5% with the down icon, "2" shows 2.0% with
						// the up icon, and "abc" shows 0.0% with the down icon.
						Double desPercent = 0.0;
	
						try{
							desPercent = Double.parseDouble(shopInfo.getDesPercent());							
						} catch(Exception e){
						}
	
						if(desPercent > 0)
						{
							desValue.setText(Html.fromHtml("<font color='#c10000'>" + String.valueOf(Math.abs(desPercent)) + "%</font>"));
							desImage.setImageResource(R.drawable.shop_up);
						} else{
							desValue.setText(Html.fromHtml("<font color='#78b000'>" + String.valueOf(Math.abs(desPercent)) + "%</font>"));
							desImage.setImageResource(R.drawable.shop_down);
						}
	
						Double taiduPercent = 0.0;					
	
						try{
							taiduPercent = Double.parseDouble(shopInfo.getTaiduPercent());							
						} catch(Exception e){
						}
	
						if(taiduPercent > 0)
						{
							taiduValue.setText(Html.fromHtml("<font color='#c10000'>" + String.valueOf(Math.abs(taiduPercent)) + "%</font>"));
							taiduImage.setImageResource(R.drawable.shop_up);
						} else{
							taiduValue.setText(Html.fromHtml("<font color='#78b000'>" + String.valueOf(Math.abs(taiduPercent)) + "%</font>"));
							taiduImage.setImageResource(R.drawable.shop_down);
						}
	
						Double suduPercent = 0.0;					
	
						try{
							suduPercent = Double.parseDouble(shopInfo.getSuduPercent());							
						} catch(Exception e){
						}
	
						if(suduPercent > 0)
						{
							suduValue.setText(Html.fromHtml("<font color='#c10000'>" + String.valueOf(Math.abs(suduPercent)) + "%</font>"));
							suduImage.setImageResource(R.drawable.shop_up);
						} else{
							suduValue.setText(Html.fromHtml("<font color='#78b000'>" + String.valueOf(Math.abs(suduPercent)) + "%</font>"));
							suduImage.setImageResource(R.drawable.shop_down);
						}
						
						// The shop's icon key and value pick the badge through getShopIconRes.
						shopImage.setImageResource(getShopIconRes(shopInfo.getIconKey(), shopInfo.getIconValue()));
					}					
							
					// Adds one full-width ImageView per detail photo, in list order. Each loads
					// with productImageListener, so it is resized or hidden when loading
					// completes. The views are appended to whatever detailsLayout already holds.
					if ((photoList != null)
							&& photoList.size() > 0) {
						
						for (int i = 0; i < photoList.size(); i++) {
							ImageView itemImage = new ImageView(appContext);
							itemImage.setLayoutParams(new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
							itemImage.setOnClickListener(new ProductImagesClickListener(this));
							
							if( ((DetailImage) photoList.get(i)).getImageUrl().indexOf("taobao") != -1 || ((DetailImage)photoList.get(i)).getImageUrl().indexOf("alicdn") != -1){								
								try{ 
									imageLoader.displayImage(ImageUrlUtils.getResizedImageUrl(((DetailImage)photoList.get(i)).getImageUrl(),
											appContext), itemImage, imageOptions, productImageListener);									
								} catch(Exception ex){
									imageLoader.displayImage(((DetailImage)photoList.get(i)).getImageUrl(), itemImage, imageOptions, productImageListener);
								}
								
							} else{								
								imageLoader.displayImage(((DetailImage)photoList.get(i)).getImageUrl(), itemImage, imageOptions, productImageListener);								
							}	
							
							detailsLayout.addView(itemImage);
						}						
					}					

					if ((commentList != null)
							&& commentList.size() > 0) {
						for (int i = 0; i < commentList.size(); i++) {
							// Each comment inflates its own row, filled with the content and
							// username, and is appended to commentsLayout.
							View commentView = LayoutInflater.from(appContext)
									.inflate(R.layout.productcomments, null);

							TextView comment = (TextView) commentView
									.findViewById(R.id.coment_contents);
							comment.setText(((ProductComment) commentList.get(i))
									.getContent());
							TextView username = (TextView) commentView
									.findViewById(R.id.comment_username);
							username.setText(((ProductComment) commentList.get(i))
									.getUsername());							
							commentsLayout.addView(commentView);

						}
					}				
					
				} else {

					// Reached only if productModel has been set to null; the loading view then
					// switches to its error state.
					ToastUtils.showToast(appContext, "网速不给力哦~");
					loadStateView.showError();
				}

				// Runs on both the success and error paths.
				loadStateView.hideLoading();

				break;
			}
		}
	}
	
	/**
	 * Only calls super, so the message CommentsThread posts causes no UI change.
	 */
	class CommentsHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			

		}
	}

	/**
	 * Makes the same call as InfoThread, but with "2" as the second argument and without recording
	 * a local view.
	 */
	class CommentsThread extends Thread {

		public CommentsThread() {
			super();
		}

		@Override
		public void run() {

			try {
				
				prefs = AppPrefs.getUserId(appContext); 
				if (prefs.get("userid") != null
						&& "" != prefs.get("userid")) {
					userId = (String) prefs.get("userid");
					
				}
				
				ApiResponseParser.getResultCode(userId, "2",
						"0", productId, appContext);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			Message msg = commentsHandler.obtainMessage();
			commentsHandler.sendMessage(msg);

		}
		
	}
		
	private ImageView buyButton;
	private ImageView likeButton;
	

	/**
	 * Applies LikeThread's feedbackResult on the main thread. "insertok" switches to the unlike
	 * art and state 1, "delok" switches back to the like art and state 2, and "error" shows a
	 * toast. Any other value leaves the button unchanged.
	 */
	class LikeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			

			if(feedbackResult.equals("insertok")){
				likeButton.setBackgroundResource((R.drawable.button_unlike));
				likeState = 1;						
			} else if(feedbackResult.equals("error")){
				ToastUtils.showToast(appContext, "操作失败,请稍后在试~");
			} else if(feedbackResult.equals("delok")){
				likeButton.setBackgroundResource((R.drawable.button_like));				
				likeState = 2;
			}
		}
	}

	/**
	 * In state 1 it calls removeLikeProduct, and when that returns 1 it calls getStatusCode with
	 * "0". In state 2 it calls addLikeProduct: a return of 2 calls getStatusCode with "1", and a
	 * return of 5 marks an error. Other return codes leave feedbackResult as it was, so
	 * LikeHandler reapplies the earlier result.
	 */
	class LikeThread extends Thread {

		public LikeThread() {
			super();
		}

		@Override
		public void run() {

			try {
				
				if (likeState == 1) {
					
					switch(likeManager.removeLikeProduct(productId)){						
						case 1:
							feedbackResult = "delok";	
							
							prefs = AppPrefs.getUserId(appContext);
							if (prefs.get("userid") != null
									&& "" != prefs.get("userid")) {

								userId = (String) prefs.get("userid");
							}
							
							ApiResponseParser.getStatusCode(userId, version, "1", "0",productId, appContext);
							break;
					}
					
				} else if (likeState == 2) {				
					
					switch(likeManager.addLikeProduct(appContext, productId)){
						case 2:
							feedbackResult = "insertok";
							
							prefs = AppPrefs.getUserId(appContext);
							if (prefs.get("userid") != null
									&& "" != prefs.get("userid")) {

								userId = (String) prefs.get("userid");
							}
							
							ApiResponseParser.getStatusCode(userId, version, "1", "1",productId, appContext);
							break;
						case 5:
							feedbackResult = "error";
							break;
					}				
					
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			Message msg = likeHandler.obtainMessage();
			likeHandler.sendMessage(msg);

		}
	}


	/**
	 * Resolved once, when the activity object is constructed.
	 */
	private String externalPath = Environment.getExternalStorageDirectory()
			.getPath();

	Runnable backgroundTask = new ProductShowDialogRunnable(this);

	// =================== Share SDK ======================= //   

	void share(boolean customerLogo, String platformToShare) {

		
		// The title and text come from title. Every link field uses a product URL built from
		// productId and userId, and the image is supplied both as a cached local file and as the
		// remote imageUrl. customerLogo sets silent mode, and a null platformToShare leaves the
		// platform choice to the dialog.
		OnekeyShare oks = new OnekeyShare();

		oks.setNotification(R.drawable.ic_launcher,
				appContext.getString(R.string.app_name));
		oks.setAddress("");		
		oks.setTitle(title);
		String prodUrl = "http://storefront.example/p/" + productId + "/" + userId;		
		oks.setText(title + " 内容来自'美美挑食'客户端" + prodUrl);
		oks.setTitleUrl(prodUrl);
		oks.setSite("美美挑食APP");
		oks.setSiteUrl(prodUrl);

		// Rewrites the field in place, so later shares reuse the suffixed URL.
		if(imageUrl.indexOf("taobao") != -1)
			imageUrl = ImageUrlUtils.ensureImageSizeSuffix(imageUrl, appContext);
		
		// Returns null if the download fails; the image is then supplied only by URL.
		String imagePath = this.getCachedPhotoPath(imageUrl, productId);		
		oks.setImagePath(imagePath); 
				
		oks.setImageUrl(imageUrl);		

		oks.setUrl(prodUrl);
		oks.setSilent(customerLogo);

		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}

		oks.setCallback(this);		
		oks.show(appContext);
	}

	// Returns the cached copy of the product image, downloading it first if needed
	private String getCachedPhotoPath(String url, String productCode) {

		// Example: productCode "123" maps to <external storage>/xmb/photo/photo123productdg.jpg.
		// An existing file is returned without any network access; otherwise the URL is streamed
		// into that file in 8 KB chunks. Any failure returns null.
		String localImagePath = "";
		
		try { 

			localImagePath = externalPath + "/xmb/photo/photo"
					+ productCode + "productdg.jpg";
			File logoImgFile = new File(localImagePath);
			if (logoImgFile.exists())
				return localImagePath;
			
			if (logoImgFile.exists())
				return localImagePath;
			
			try {
				new DefaultHttpClient();
				InputStream is;
				DataInputStream in;
				FileOutputStream out;
				byte[] buffer;
				int len;
		
				String dirPath = externalPath + "/xmb/photo/";
				File dir = new File(dirPath);
				if (!dir.exists()) {
					 
					// Creates the photo directory first so that FileOutputStream can open the
					// file.
					ensureDirectory(dirPath);					
				}

				localImagePath = dirPath + "photo"
						+ productCode + "productdg.jpg";
				
				// The value of getContent is cast to InputStream. If a content handler returns
				// another type, the cast throws, and the catch below handles it.
				URL con = new URL(url);
				is = (InputStream) (con.getContent());
		
				in = new DataInputStream(is);
		
				out = new FileOutputStream(localImagePath);
				buffer = new byte[8192];
				len = 0;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				out.close();
		
			} catch (Exception e) {
				// A failed download deletes the partial file and returns null, so the next share
				// downloads it again.
				e.printStackTrace();
				new File(localImagePath).delete();
				return null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}

		return localImagePath;
	}
	
	/**
	 * Creates the directory and any missing parents. A failed mkdirs is ignored, so the error
	 * shows up later when the file is opened.
	 */
	public static void ensureDirectory(String dirPath) {
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
	}

	// ===================== Callback Methods ======================= //
	
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// All three callbacks pack their outcome into a what-2 message, with arg1 set to 1 for
		// success, 2 for error or 3 for cancel, and arg2 set to the action. They hand it to
		// UIHandler, which delivers it to handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// The Throwable goes in obj so that handleMessage can match it by class name.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

		ShareSDK.logDemoEvent(4, platform);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 2 reports share outcomes, what 3 cancels a notification that showNotification
		// posted, and what 1 shows msg.obj as a toast. Any other code shows the sharing
		// notification for three seconds. The method returns false in every case.
		switch (msg.what) {
		case 2: { // 分享结果的监听
			switch (msg.arg1) {
			case 1: { // 成功
				
				showNotification(2000, appContext.getString(R.string.share_completed));
				// Because of startShareTask's parameter order, "4" becomes ProductSignTask's
				// second argument and the stored prodScore its last.
				startShareTask("4", "分享商品", prodScore, title);									
			}
				break;
			case 2: { // 失败
				// Errors are matched by the simple class name of the exception, and each
				// client-not-installed case gets its own message. Anything else shows the generic
				// failure text.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					showNotification(2000,
							appContext.getString(R.string.wechat_client_inavailable));
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					showNotification(2000,
							appContext.getString(R.string.google_plus_client_inavailable));
				} else if ("QQClientNotExistException".equals(expName)) {
					showNotification(2000,
							appContext.getString(R.string.qq_client_inavailable));
				} else {
					showNotification(2000, appContext.getString(R.string.share_failed));
				}
			}
				break;
			case 3: { // 取消
				showNotification(2000, appContext.getString(R.string.share_canceled));
			}
				break;
			}
		}
			break;
		case 3: { // Cancel the share notification
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		case 1: { // Toast the message text
			String text = String.valueOf(msg.obj);
			Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
		}
			break;
		default:
			showNotification(3000, appContext.getString(R.string.sharing));
			break;
		}
		return false;
	}

	/**
	 * Keeps a single share notification. It cancels any earlier one with the fixed id, posts the
	 * new text, and when cancelTime is positive schedules a what-3 message that cancels it after
	 * that many milliseconds.
	 */
	private void showNotification(long cancelTime, String text) {
		try {
			Context app = appContext;
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Integer.MAX_VALUE / 13 + 1 = 165191049 + 1 = 165191050. Using the same id on every
			// call means each notification replaces the previous one.
			final int id = Integer.MAX_VALUE / 13 + 1;
			nm.cancel(id);

			long when = System.currentTimeMillis();
			Notification notification = new Notification(notificationIcon,
					text, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(),
					0);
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
		} catch (Exception e) {
			// Failures are logged only, and the share flow continues.
			e.printStackTrace();
		}
	}

	// ===================== Share Action Wrapper ======================= //
	
	private void startShareTask(String prodScore, String scoreHint, String feedback, String prodTitle){

		// The task receives prodScore, scoreHint, prodTitle and feedback in that order, so the
		// title comes before feedback.
		shareTask = new ProductSignTask(this, prodScore, scoreHint, prodTitle, feedback);
		shareTask.execute(new Void[0]);		
	}	
	
}
