/*
 * Shows one product's detail screen for the product id passed in the intent, and lets the user
 * like, share, enlarge or buy it. onCreate starts worker threads. One fetches the product record
 * and hands it to a main-thread handler that fills the views and enables sharing. Another records
 * the view locally and reports it to the server. The user id comes from prefs or from a background
 * login. Each worker ends by posting to a handler, which is always created before that worker is
 * started.
 */
package com.pelvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ExtendedRecord;
import com.solmeria.model.SessionInfo;
import com.solmeria.utils.AppUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

/**
 * The inner thread and handler pairs pass results through this activity's fields, such as
 * productDetail, likeResult, loginResult and userId, and not through the Message itself.
 */
public class Pushproduct extends Activity {
	Context context;
	private TextView backView;
	private ImageView shareView;
	private ImageView likeView;
	private ImageView productImage;
	private ImageView buyView;
	private TextView infoText;
	private TextView priceText;
	private TextView salesCountText;
	private TextView commentCountText;
	private NoopHandler viewHandler;
	LikeToggleThread likeThread;
	LikeResultHandler likeHandler;
	private Handler mainHandler;
	private ProductLoadThread productLoadThread;
	private ProductInfoHandler productInfoHandler;
	private ProductViewThread viewThread;
	LocalDataStore likeManager;
	/**
	 * Starts as "0" and is replaced by the stored user id, by the login result, or by a re-read of
	 * prefs inside the like and view threads.
	 */
	public String userId = "0";
	public String appVersion = "0";
	public String sessionId = "";
	/**
	 * Written by LikeToggleThread as "delok", "insertok" or "error" and read by LikeResultHandler
	 * to decide how to update the like button.
	 */
	String likeResult = "";
	/**
	 * Set in initViews from the local like store, and flipped only by LikeResultHandler after a
	 * successful toggle.
	 */
	int likeState = 0;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();
	String intentProductId;
	/**
	 * Copied from the intent id in onCreate, so the view thread and the like thread can use it
	 * before ProductInfoHandler sets it again.
	 */
	String productId = "0";

	ExtendedRecord productDetail = null;
	SessionInfo loginResult = null;
	public HashMap userInfo;
	String imageUrl;
	String price;// 价格
	String salesCount;// 销量
	String commentCount;// 评论数量
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;
	UserLoadThread userInfoThread;
	UserInitHandler userInfoHandler;
	String title;
	/**
	 * Root folder for the share images that cachePhoto keeps under /xmb/photo/.
	 */
	private String storageDir = Environment.getExternalStorageDirectory()
			.getPath();
	/**
	 * Run on a fresh thread by the share button listener.
	 */
	Runnable task = new PushproductRefreshRunnable(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productinfo);
		context = this;
		Intent intent = getIntent();
		intentProductId = intent.getStringExtra("productid");
		productId = intentProductId;

		// likeManager has to be assigned before initViews, because initViews asks it whether this
		// product is already liked.
		likeManager = MyApp.logic;
		initViews();
		ShareSdkConfig.initShareSdk(this);
		// May start a background login, whose handler later overwrites userId.
		loadUserInfo();
		mainHandler = new Handler();

		// Each handler is made here on the main thread, so its handleMessage runs on the UI
		// thread, and it exists before its thread starts and posts to it.
		productLoadThread = new ProductLoadThread();
		productInfoHandler = new ProductInfoHandler();
		productLoadThread.start();
		viewThread = new ProductViewThread();
		viewHandler = new NoopHandler();
		viewThread.start();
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

	public void initViews() {
		appVersion = AppUtils.getAppVersion(context);

		backView = (TextView) findViewById(R.id.txt_back);
		shareView = (ImageView) findViewById(R.id.btn_share);
		likeView = (ImageView) findViewById(R.id.btn_like);

		if (likeManager.hasLikedProduct(intentProductId)) {
			likeView.setBackgroundResource(R.drawable.botton_like_round_click);
			likeState = 1;// 1已喜欢、2未喜欢
		} else {
			likeView.setBackgroundResource(R.drawable.botton_like_round);
			likeState = 2;
		}
		productImage = (ImageView) findViewById(R.id.product_mainimg);
		buyView = (ImageView) findViewById(R.id.btn_buy);
		infoText = (TextView) findViewById(R.id.txt_info);
		priceText = (TextView) findViewById(R.id.txt_price);
		salesCountText = (TextView) findViewById(R.id.txt_salecount);
		commentCountText = (TextView) findViewById(R.id.txt_comment);
		// The image area is at least as tall as the activity is wide; the text and buy button
		// scale from screen width, so a 720-pixel screen gives 576 for the info text and 288 for
		// the button.
		productImage.setMinimumHeight(ImageUrlUtils.getActivityWidth(context));
		infoText.setWidth(ImageUrlUtils.getScreenWidth(context) * 4 / 5);
		buyView.setMaxWidth(ImageUrlUtils.getScreenWidth(context) * 2 / 5);
		backView.setOnClickListener(new PushproductMainTabListener());
		productImage.setOnClickListener(new PushproductPhotosListener());
		// Sharing stays off until ProductInfoHandler has filled title and imageUrl, both of which
		// shareProduct reads.
		shareView.setEnabled(false);
		shareView.setOnClickListener(new PushproductRefreshListener());
		likeView.setOnClickListener(new PushproductStartTasksListener());
		buyView.setOnClickListener(new PushproductDetailListener());
		// RGB_565 stores 2 bytes per pixel instead of 4, and the options cache loaded images in
		// memory and on disc.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onDestroy() {

		// Stops the shared loader's pending work when the screen goes away.
		if (imageLoader != null) {
			imageLoader.stop();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event (repeat count 0) is handled, and it opens the main tab with
		// the same extras as the back text listener: an empty sid and lastime "0".
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(Pushproduct.this, newMainTab.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", userId);
			bundle.putString("version", appVersion);
			bundle.putString("sid", "");
			bundle.putString("lastime", "0");
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.translucent_enter,
					R.anim.translucent_exit);
			Pushproduct.this.finish();
			return true;
		} else {

			return false;
		}

	}

	class PushproductMainTabListener implements TextView.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Intent pushproductMainTab = new Intent(getApplicationContext(),
					newMainTab.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", userId);
			bundle.putString("version", appVersion);
			bundle.putString("sid", "");
			bundle.putString("lastime", "0");
			pushproductMainTab.putExtras(bundle);
			startActivity(pushproductMainTab);
			overridePendingTransition(R.anim.translucent_enter,
					R.anim.translucent_exit);
			finish();
		}

	};

	class PushproductPhotosListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {

			// Shows the square version of the product image in a dialog, and tapping the image
			// closes it.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			final Dialog dialg = builder.create();
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.activityimage, null);
			dialg.setOwnerActivity((Activity) context);
			ImageView image = (ImageView) view
					.findViewById(R.id.activity_image);
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialg.dismiss();
				}
			});

			String showimgurl = ImageUrlUtils.getSquareImageUrl(imageUrl,
					context);
			// 把大图显示在dialog里面
			ImageLoader.getInstance().displayImage(showimgurl, image, imageOptions,
					new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
					});
			dialg.show();
			// The window is sized after show(), to a square three quarters of the screen width
			// (720 gives 540 by 540), and then its content is replaced with the inflated view.
			Window window = dialg.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ImageUrlUtils.getScreenWidth(context)*3/4;
			lp.height = ImageUrlUtils.getScreenWidth(context)*3/4;
			window.setAttributes(lp);
			window.setContentView(view);
		}

	};

	class PushproductStartTasksListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A new thread and handler are made on each click, and the handler is created before
			// the thread starts posting to it.
			likeThread = new LikeToggleThread();
			likeHandler = new LikeResultHandler();
			likeThread.start();
		}

	};

	class LikeToggleThread extends Thread {

		@Override
		public void run() {
			// Removal counts as success only for return code 1, and adding only for 2 (success) or
			// 5 (error); any other code leaves likeResult as it was, and the message is still
			// posted.
			if (likeState == 1) {
				switch (likeManager.removeLikeProduct(productId)) {
				case 1:
					likeResult = "delok";
					// Prefs are re-read before the server call, so a login that finished after
					// onCreate supplies the user id.
					userInfo = AppPrefs.getUserId(context);
					if (userInfo.get("userid") != null
							&& "" != userInfo.get("userid")) {
						userId = (String) userInfo.get("userid");
					}
					try {
						ApiResponseParser.getResultCode(userId, "3", "0",
								productId, context);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				if (likeState == 2) {
					switch (likeManager.addLikeProduct(context, productId)) {
					case 2:
						likeResult = "insertok";
						userInfo = AppPrefs.getUserId(context);
						if (userInfo.get("userid") != null
								&& "" != userInfo.get("userid")) {
							userId = (String) userInfo.get("userid");
						}
						try {
							ApiResponseParser.getResultCode(userId, "4", "0",
									productId, context);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 5:
						likeResult = "error";
						break;
					}
				}
			}
			// Posting every time lets the handler apply likeResult on the UI thread whatever the
			// outcome.
			Message msg = likeHandler.obtainMessage();
			likeHandler.sendMessage(msg);
		}

	}

	class LikeResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (likeResult.equals("insertok")) {
				likeView.setBackgroundResource(R.drawable.botton_like_round_click);
				likeState = 1;
				// The count shown in txt_comment rises by one on a like, so "12" becomes "13".
				commentCountText.setText(String.valueOf(Integer.parseInt(commentCountText.getText().toString()) + 1));
			} else {
				if (likeResult.equals("error")) {
					Toast.makeText(context, "操作失败,请稍后在试!", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (likeResult.equals("delok")) {
						likeView.setBackgroundResource(R.drawable.botton_like_round);
						likeState = 2;
						// The decrement is skipped when the text equals "0", and otherwise the
						// shown number drops by one.
						if (!commentCountText.getText().equals("0"))
							commentCountText.setText(String.valueOf(Integer.parseInt(commentCountText.getText().toString())-1));
					}
				}
			}
		};

	}

	class PushproductDetailListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Opens the product page in an external viewer through ACTION_VIEW, with the product
			// id and user id in the path.
			Uri uri = Uri.parse("http://shop.example/tb/" + productId + "/" + userId + "?not_use_app=1");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}

	};

	class PushproductRefreshListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The share image may have to be downloaded, so the share runs on its own thread.
			new Thread(task).start();
		}

	};

	class ProductLoadThread extends Thread {
		@Override
		public void run() {
			// If parsing fails, productDetail stays null and the handler does nothing, so the
			// share button stays disabled.
			try {
				productDetail = ApiResponseParser.getProductInfo(
						intentProductId, context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = productInfoHandler.obtainMessage();
			productInfoHandler.sendMessage(msg);
		}
	}

	class ProductInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (productDetail != null) {
				// Maps the record's slots: 7 is the image URL, 8 the price, 16 the sales count, 1
				// the count shown in txt_comment, and 6 the title.
				imageUrl = productDetail.getSlot7();
				price = productDetail.getSlot8();
				productId = intentProductId;
				salesCount = productDetail.getSlot16();
				commentCount = productDetail.getSlot1();
				title = productDetail.getSlot6();
				// The price is shown after a yuan sign, so "99" is displayed as "￥99".
				priceText.setText("￥" + price);
				infoText.setText(title);
				salesCountText.setText(salesCount);
				commentCountText.setText(commentCount);
				shareView.setEnabled(true);
				imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(
						imageUrl, context), productImage, imageOptions, imageListener);
			}

		}
	}

	class ProductViewThread extends Thread {
		@Override
		public void run() {
			try {
				// Runs with productId still equal to the intent id set in onCreate, saves a local
				// look record, then reports code "1" to the server.
				likeManager.addLookRecord(context, productId);
				userInfo = AppPrefs.getUserId(context);
				if (userInfo.get("userid") != null
						&& "" != userInfo.get("userid")) {
					userId = (String) userInfo.get("userid");
				}
				ApiResponseParser.getResultCode(userId, "1", "0", productId,
						context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = viewHandler.obtainMessage();
			viewHandler.sendMessage(msg);
		}
	}

	/**
	 * Receives the view thread's message on the UI thread and does nothing further.
	 */
	class NoopHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * silent and platform go straight to OnekeyShare, and a null platform leaves the choice of
	 * target to the user.
	 */
	void shareProduct(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		// 通知栏标题
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		// 地址是通知栏和邮件信息之类使用
		oks.setAddress("");
		// 信息标题
		oks.setTitle(title);
		// The same link, built from productId and userId, serves as the text link, title link,
		// site link and WeChat link.
		String shareUrl = "http://shop.example/p/"
				+ productId + "/" + userId;
		oks.setText("" + title + " 内容来自 " + shareUrl);
		// 信息titleUrl网络地址
		oks.setTitleUrl(shareUrl);
		// 站点名称
		oks.setSite("好物推荐APP");
		// 站点网址
		oks.setSiteUrl(shareUrl);
		// URLs containing this substring are passed through ensureImageSizeSuffix before download,
		// and the rewritten URL is also the one shared.
		if (imageUrl.indexOf("taobao") != -1)
			imageUrl = ImageUrlUtils.ensureImageSizeSuffix(imageUrl,context);
		// cachePhoto downloads over the network and can return null, in which case no local path
		// reaches the share.
		String path = cachePhoto(imageUrl,productId);
		oks.setImagePath(path);// 确保SDcard下面存在此张图片
		oks.setImageUrl(imageUrl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shareUrl);
		oks.setSilent(silent);
		if (platform != null)
			oks.setPlatform(platform);
		oks.setDialogMode();
		oks.show(this);
	}

	public void loadUserInfo() {
		userInfo = AppPrefs.getUserId(context);
		// With no stored user id a login runs in the background; its result goes to prefs and,
		// once UserInitHandler runs, to userId; the like and view threads also re-read prefs.
		if (userInfo.get("userid") == null || "" == userInfo.get("userid")) {
			userInfoThread = new UserLoadThread();
			userInfoHandler = new UserInitHandler();
			userInfoThread.start();
		} else {
			userId = (String) userInfo.get("userid");
		}
		// userInfo is reused to hold the sid map, and sessionId changes only when a non-empty sid
		// is stored.
		userInfo = AppPrefs.getSid(context);
		if (userInfo.get("sid") != null && "" != userInfo.get("sid")) {
			sessionId = (String) userInfo.get("sid");
		}
	}

	class UserLoadThread extends Thread {
		@Override
		public void run() {
			String deviableId = AppUtils.getDeviceId(Pushproduct.this);
			String phoneNum = ImageUrlUtils
					.getPhoneNumber(Pushproduct.this);
			try {
				// Logs in with the name "shop" plus the device id, so device id "abc" gives
				// "shopabc". On a JSON error loginResult stays null, and the handler then falls
				// back to user id "0".
				loginResult = ApiResponseParser.login("2", "shop" + deviableId,
						deviableId, phoneNum,
						AppUtils.getAppVersion(Pushproduct.this), "0",
						Pushproduct.this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = userInfoHandler.obtainMessage();
			userInfoHandler.sendMessage(msg);
		}
	}

	class UserInitHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (loginResult != null) {
				// The login result's getRole value is stored as the user id and its getUserName
				// value as the sid.
				AppPrefs.setUserId(Pushproduct.this, loginResult.getRole());
				AppPrefs.setSid(Pushproduct.this, loginResult.getUserName());
				userId = loginResult.getRole();
			} else {
				userId = "0";
			}
		}
	}

	/**
	 * The URL list is static and synchronized, so it is shared by every instance. An image fades
	 * in over 500 ms only the first time its URL loads in the process, and later loads set the
	 * bitmap directly. URLs are added and never removed.
	 */
	private static class FadeInImageListener extends
			com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		static final List<String> displayedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUrls.add(imageUri);
				} else {
					imageView.setImageBitmap(loadedBitmap);
				}
			}

		}
	}

	// 下载商品图片到SD卡，返回本地路径；下载出错时删除残缺文件并返回null
	private String cachePhoto(String surl, String id) {
		// The file name is built from the id, so id 123 gives
		// storageDir/xmb/photo/photo123proddgpush.jpg, and an existing file is returned without
		// downloading.
		String photo;
		try {
			photo = storageDir + "/xmb/photo/" + "photo" + id
					+ "proddgpush.jpg";
			File fphoto = new File(photo);
			if (fphoto.exists()) {
				return photo;
			} else {
				if (fphoto.exists())
					return photo;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}

		try {
			HttpClient httpClient = new DefaultHttpClient();

			String object = storageDir + "/xmb/photo/";
			File of = new File(object);
			// The photo folder and any missing parents are created before the output stream opens.
			if (!of.exists()) {
				ensureDir(object);
			}
			photo = object + "photo" + id + "proddgpush.jpg";
			URL getUrl = new URL(surl);
			InputStream is = (InputStream) getUrl.getContent();
			DataInputStream dis = new DataInputStream(is);
			FileOutputStream fos = new FileOutputStream(photo);

			int length = 0;
			byte[] buffer = new byte[4096];
			// Copies the response in 4096-byte chunks until read returns -1.
			while ((length = dis.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			dis.close();
			fos.close();
			return photo;

		} catch (Exception e) {
			e.printStackTrace();
			// On an ordinary exception the partly written file is deleted, so a later call
			// downloads again instead of returning a truncated cached image.
			new File(photo).delete();
			return null;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Creates the directory and any missing parents only when the path does not already exist.
	 */
	public static void ensureDir(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

}
