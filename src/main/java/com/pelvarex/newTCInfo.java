/*
 * Shows the detail page for one item named by the "tcid" extra: its text, a background image, a
 * list of spec groups and a two-column list of recommended products that loads more pages as the
 * user scrolls. onCreate reads the extras, sets up image loading and views, then, when a network
 * is up, runs InfoLoadTask to fetch and render the detail and starts TCIntentService with the
 * request for the first product page. Product pages come in as "action_product" broadcasts handled
 * by MessageReceiverInfo, and later pages come from onLoadMore through ProductLoadTask. Both paths
 * share the info, products and lastIndex fields, with lastIndex as the paging cursor. onDestroy
 * cancels the tasks, unregisters the receiver and clears the static references.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.AdapterHost;
import com.solmeria.adapter.ProductInfoAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListViewnohead;
import com.solmeria.customerControl.TCScrollView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.MyParcelableTeChanInfo;
import com.solmeria.model.MyParcelableTeChanProducts;
import com.solmeria.model.OrderRecord;
import com.solmeria.model.TcInfo;
import com.solmeria.model.TcInfo.ImageItem;
import com.solmeria.model.TcInfo.SpecGroup;
import com.solmeria.model.TcInfo.SpecValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 方案详情
 */

public class newTCInfo extends Activity implements RefreshListViewnohead.OnLoadMoreListener {
	
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to the instance being
	 * destroyed, so a newer instance's value is not wiped.
	 */
	static Context appContext;
	/**
	 * Static so the static nested ImageLoadListener can read it; it sizes both the background
	 * layout and the loaded background image.
	 */
	static int screenWidth = 0;
	static int sdkVersion;
	private TCScrollView scrollView = null;
	private static FrameLayout backgroundLayout;
	//方案背景图imageview
	private ImageView backgroundImage;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	//详情文字
	private TextView infoText;
	//组图文字
	private TextView imagesText;
	//组类文字
	private TextView classContentText;
	//推荐商品列表
	private RefreshListViewnohead productList;
	//返回,首页
	private Button backButton;
	private Button homeButton;
	//网络加载StateView
	LoadStateView loadStateView;
	private ProductInfoAdapter productDataList;
	AdapterHost productAdapter;
	InfoLoadTask infoTask;
	private ProductLoadTask productTask;
	
	//版本号
	String version;
	//用户id
	String userId = "0";
	//ID
	String tcId = "0";
	//信息
	TcInfo info = new TcInfo();
	//推荐商品集合
	private List products = new ArrayList();
	//加载列表显示的集合大小
	int pageSize = 10;
	//下一页请求的索引值
	private String lastIndex = "0";
	//接收广播
	private MessageReceiverInfo infoReceiver;

	
	/**
	 * Passed to every displayImage call for the background, so it resizes and offsets the image
	 * once the bitmap arrives.
	 */
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new ImageLoadListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if content has
		// already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tc_info);	
		appContext = this;
		screenWidth = ImageUrlUtils.getActivityWidth(appContext);
		sdkVersion = Build.VERSION.SDK_INT;
		// Order matters: the extras must be read before initViews, because ProductInfoAdapter gets
		// userId and version when it is built. initImageOptions must run before the task, whose
		// showInfo uses imageLoader and displayOptions.
		readIntentExtras();
		initImageOptions();
		initViews();
		// When offline, checkNetwork has already shown a toast; no task or service starts, but the
		// receiver below is still registered, which onDestroy's unregister depends on.
		if (checkNetwork()) {
			loadStateView.showLoading();
			infoTask = new InfoLoadTask();
			infoTask.execute((Void) null);
			//调用获取信息服务
			Intent intent = new Intent(this, TCIntentService.class);
			intent.putExtra("tcid",tcId);
			intent.putExtra("userid",userId);
			intent.putExtra("version",version);
			// First-page request: direction "0", cursor "1" and a page size of "10" taken from
			// pageSize.
			intent.putExtra("UpDown","0");
			intent.putExtra("IndexValue","1");
			intent.putExtra("ReqNum",String.valueOf(pageSize));
			startService(intent);
		}
		else {
			loadStateView.hideLoading();
		}
		//广播条件过滤
		IntentFilter filter = new IntentFilter();
		// The filter lists only "action_product"; onReceive also checks for "action_info".
		filter.addAction("action_product");
		//创建广播接收器
		infoReceiver = new MessageReceiverInfo();
		//注册广播
		registerReceiver(infoReceiver, filter);
		//添加当前Activity到控制类
		ActivityStackControlUtil.addActivity(this);
	}
	public void initViews() {
		//滚动视图
		scrollView = (TCScrollView) this.findViewById(R.id.personal_scrollView);
		//背景方案图Image
		backgroundImage = (ImageView) this.findViewById(R.id.background_image);
		// The background image becomes the scroll view's header view.
		scrollView.setHeader(backgroundImage);
		//背景信息Layout
		backgroundLayout = (FrameLayout) this.findViewById(R.id.background_info);
		// Integer arithmetic makes this the larger half: a width of 1080 gives 1080 - 540 = 540,
		// and 721 gives 721 - 360 = 361.
		backgroundLayout.getLayoutParams().height = screenWidth - screenWidth * 1 / 2;
		//推荐商品List
		productList = (RefreshListViewnohead) this.findViewById(R.id.tc_prodlist);
		// With pauseOnScroll false and pauseOnFling true, image loading pauses only while the list
		// is being flung.
		productList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		// The adapter gets items later through addItems, not through the products list it is given
		// here, so replacing products later does not change what it holds.
		productDataList = new ProductInfoAdapter(appContext, products, userId, version);
		productAdapter = new AdapterHost(appContext, productDataList);
		productAdapter.setColumnCount(2);
		productList.setAdapter(productAdapter);
		// The footer stays hidden until the first non-empty product page arrives in the receiver.
		productList.hideFooterView();
		//方案文字详情
		infoText = (TextView) this.findViewById(R.id.txt_infotc);
		//组图文字详情
		imagesText = (TextView) this.findViewById(R.id.images_info);
		//组类文字详情
		classContentText = (TextView) this.findViewById(R.id.txt_classcontent);
		//返回按钮
		backButton = (Button)this.findViewById(R.id.btn_back);
		//home按钮
		homeButton = (Button)this.findViewById(R.id.btn_home);
		//事件监听
		homeButton.setOnClickListener(new TCInfoBackListener(this));
		backButton.setOnClickListener(new TCInfoCloseListener(this));
		//加载StateView
		loadStateView = (LoadStateView) this.findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new TCInfoServiceStarter(this)
		);
	}
	//读取传递参数
	private void readIntentExtras() {
		// The activity must be started with extras; a missing key leaves the matching field null,
		// and with no extras at all getExtras returns null here.
		Bundle extras = getIntent().getExtras();
		version = extras.getString("version");
		userId = extras.getString("userid");
		tcId = extras.getString("tcid");
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
		if (products != null) {
			products.clear();
		}
		
		// Hides the loading view before the background tasks are cancelled.
		loadStateView.hideLoading();
		if (infoTask != null) {
			// cancel(true) interrupts the background thread, and AsyncTask then skips
			// onPostExecute, so no view is touched after destruction.
			infoTask.cancel(true);
		}
		if(productTask != null) {
			productTask.cancel(true);
		}
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(infoReceiver);
		infoReceiver.clearAbortBroadcast();
		if (imageLoader != null) {
			imageLoader.stop();
		}
		//从控制类移除当前Activity
		ActivityStackControlUtil.removeActivity(this);
		if (appContext == this) {
			appContext = null;
			backgroundLayout = null;
		}
	}
	//获取信息task
	class InfoLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; the UI work is left to onPostExecute.
			return loadInfo(params);
		}
		@Override
		protected void onPostExecute(Void result) {
			showInfo();
		}
		protected Void loadInfo(Void... params) {
			try {
				// On JSONException the assignment is skipped, so info keeps its previous value,
				// which at first is the empty TcInfo created with the field.
				info = ApiResponseParser.getTcDetail(userId, version, tcId, newTCInfo.this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		protected void showInfo() {
			// Runs on the UI thread; nothing is rendered unless info is present and both text
			// checks pass.
			if (info != null && info.getImagesText() != "" && info.getInfoText() != "") {
				imagesText.setText(info.getImagesText());
				infoText.setText(info.getInfoText());
				List<ImageItem> images = info.getImages();
				if (images != null && images.size()>0) {
					Log.e("imgs", images.get(0).getUrl());
					backgroundImage.setOnClickListener(new TCInfoEmptyListener(this));
				}
				// A URL containing either substring is rewritten through getSquareImageUrl for a
				// square variant; any other URL is loaded unchanged.
				if(info.getImageUrl().indexOf("taobao") != -1 || info.getImageUrl().indexOf("alicdn") != -1) {
					imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(info.getImageUrl(), appContext), backgroundImage, displayOptions, imageLoadingListener);
				}
				else {
					imageLoader.displayImage(info.getImageUrl(), backgroundImage, displayOptions, imageLoadingListener);
				}
				//设置组类文字详情
				List<SpecGroup> groups = info.getSpecGroups();
				List<SpecValue> values = info.getSpecValues();
				StringBuilder strBuild = new StringBuilder();
				// For each group, this appends the group name as a colored label, then every value
				// whose groupId equals the group id, each followed by a space. Example: group {id
				// "1", name Color} with values red and blue in group "1" gives "Color : red blue".
				for(int i=0;i<groups.size();i++){
					strBuild.append("<p><font color='#ff5500'>"+ groups.get(i).getName() +" : "+"</font>");
					for(int j=0;j<values.size();j++) {
						if(groups.get(i).getId().equals(values.get(j).getGroupId())) {
							strBuild.append("<font color='#524d4d'>"+values.get(j).getValue()+"</font>"+"&nbsp;");
						}
					}
					strBuild.append("");
				}
			   // fromHtml turns the font tags into styled spans for the TextView.
			   CharSequence  newCtx = Html.fromHtml(strBuild.toString());
			   classContentText.setText(newCtx);
			}
		}
	}
	//获取商品task
	class ProductLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return loadProducts(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			showProducts();
		}

		protected Void loadProducts(Void... params) {
			try {
				// Waits 500 ms before fetching; if cancel(true) interrupts the sleep, the stack
				// trace is printed and the fetch still runs.
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();

			}
			// Only the previous page is cleared; pages already shown live in the adapter through
			// addItems.
			if (products != null) {
				products.clear();
			}
			try {
				// Asks for the page after lastIndex. If a JSONException is thrown, products stays
				// as the list cleared above, so showProducts sees 0 items and marks the list as
				// complete.
				products = ApiResponseParser.getTcProducts(userId, version,tcId,"1", lastIndex, String.valueOf(pageSize), newTCInfo.this);
				// The loop body runs only once, for the last item. Its index value becomes lastIndex, the
				// cursor sent with the next load-more request. If more than pageSize items come
				// back, lastIndex keeps its old value.
				if(products != null && products.size() <= pageSize) {
					for(int i = products.size() - 1;i >= 0;i --) {
						if(i == products.size() - 1) {
							lastIndex  = ((OrderRecord)products.get(i)).getIndexValue();
							Log.e("index2", "" + lastIndex);
							break;
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/** task完成后 */
		protected void showProducts() {
			// Appends this page to the items already shown, then invalidates the adapter so the
			// grid redraws.
			if (products != null && products.size() > 0) {
				productDataList.addItems(products);
				productAdapter.notifyDataSetInvalidated();
			}
			// A short page means the list is at its end: 7 items against a pageSize of 10 stop
			// further loading, while exactly 10 allow another request. A null list falls to the
			// else branch.
			if(products != null && products.size() < pageSize) {
				productList.setNoMoreData(true);
			}
			else {
				productList.setNoMoreData(false);
			}
		}
	}	
	//判断网络是否可用
	public Boolean checkNetwork() {
		if (isNetworkAvailable(this)) {
			return true;
		}
		else {
			ToastUtils.showToast(this, "无法连接到网络,请检查网络设置");
			return false;
		}

	}
	/**
	 * Uses the application context; returns true only when an active network exists and reports
	 * itself available.
	 */
	public static boolean isNetworkAvailable(Activity activity)
	{
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
		{
			return false;
		}
		else
		{
			// 获取当前活动网络信息
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null || !info.isAvailable())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}
	//下滑到底部加载商品
	@Override
	public void onLoadMore() {
		// A new task is needed for each request, because an AsyncTask instance can execute only
		// once; the field keeps the latest task so onDestroy can cancel it.
		productTask = new ProductLoadTask();
		productTask.execute((Void) null);
	}
	
	private void initImageOptions() {
		// The same stub drawable covers loading, empty URIs and failures. RGB_565 uses 2 bytes per
		// pixel instead of ARGB_8888's 4, and IN_SAMPLE_INT downsamples by whole-number factors.
		displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_stub)
		.showImageOnFail(R.drawable.ic_stub)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
		.build();
		imageLoader = ImageLoader.getInstance();
	}	
	private static class ImageLoadListener  extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so it is shared by every listener; it records which URIs have
		 * already faded in, so each URI fades in only on its first display in the process.
		 */
		static final List displayedUris = Collections.synchronizedList(new LinkedList());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if(loadedImage != null) {
				BitmapDrawable drawable = new BitmapDrawable(null, loadedImage);
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUris.add(imageUri);
				}
				// Keeps the bitmap's aspect ratio at the screen width minus 5. With a screen 1080
				// wide and an 800x600 bitmap, width 1075 and height 1075*600/800 = 806, since
				// multiplying before dividing keeps precision.
				int tempWidth = screenWidth - 5;
				int tempHeight =  (tempWidth) * loadedImage.getHeight()
						/ loadedImage.getWidth();
				imageView.getLayoutParams().width = tempWidth;
				imageView.getLayoutParams().height = tempHeight;
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(tempWidth, tempHeight);
				// The negative top margin of a sixth of the height shifts the image up. With the
				// 806 height above, -806/6 truncates to -134.
				param.setMargins(0, -tempHeight * 1 / 6, 0, 0);
				imageView.setLayoutParams(param);
			}
		}
	}
	//接收广播数据
	public class MessageReceiverInfo extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets info from the broadcast and renders it much as showInfo does, but loads no
			// image. It shows the error state when info cannot be rendered, and hides the loading
			// view in both cases.
			if(intent.getAction().equals("action_info")){
				Bundle bun = intent.getExtras();					
				MyParcelableTeChanInfo info = (MyParcelableTeChanInfo)bun.getParcelable("message_info");
				newTCInfo.this.info = info.getInfo();
				if (newTCInfo.this.info != null && newTCInfo.this.info.getImagesText() != "" && newTCInfo.this.info.getInfoText() != ""){
					imagesText.setText(newTCInfo.this.info.getImagesText());
					infoText.setText(newTCInfo.this.info.getInfoText());		
					List<ImageItem> images = newTCInfo.this.info.getImages();
					if (images != null && images.size()>0) {
						backgroundImage.setOnClickListener(new TCInfoReceiverEmptyListener(this));
					}
					if(newTCInfo.this.info.getImageUrl().indexOf("taobao") == -1) {
						newTCInfo.this.info.getImageUrl().indexOf("alicdn");
					}
					//设置组类文字详情
					List<SpecGroup> groups = newTCInfo.this.info.getSpecGroups();
					List<SpecValue> values = newTCInfo.this.info.getSpecValues();
					StringBuilder strBuild = new StringBuilder();
					// Unlike showInfo, this adds " : " after each value and ends each group with
					// "</br>" instead of opening with "<p>".
					for(int i=0;i<groups.size();i++){
						strBuild.append("<font color='#ff5500'>"+ groups.get(i).getName() +" : "+"</font>");
						for(int j=0;j<values.size();j++) {
							if(groups.get(i).getId().equals(values.get(j).getGroupId())) {
								strBuild.append("<font color='#524d4d'>"+values.get(j).getValue()+" : "+"</font>"+"&nbsp;");
							}
						}
						strBuild.append("</br>");
					}
					CharSequence  newCtx = Html.fromHtml(strBuild.toString());
					classContentText.setText(newCtx);
				}
				else {
					loadStateView.showError();
				}
				loadStateView.hideLoading();				
			}
			else if(intent.getAction().equals("action_product")) {
				//清空现有商品集合
				if (products != null) {
					products.clear();
				}
				//加载数据
				Bundle bun = intent.getExtras();					
				MyParcelableTeChanProducts items = (MyParcelableTeChanProducts)bun.getParcelable("message_product");
				products = items.getItems();
				if (products != null && products.size() > 0) {
					// Same cursor rule as in loadProducts: the last item's index value becomes lastIndex,
					// and only when the page has at most pageSize items.
					if(products.size() <= pageSize) {
						for(int i = products.size() - 1;i >= 0;i --) {
							if(i == products.size() - 1) {
								lastIndex  = ((OrderRecord)products.get(i)).getIndexValue();
								Log.e("index2", "" + lastIndex);
								break;
							}
						}
					}
					
					// The load-more listener is attached only after a non-empty first page, so
					// scrolling cannot start ProductLoadTask before lastIndex has been set from a
					// page.
					productList.showFooterView();
					productDataList.addItems(products);
					productAdapter.notifyDataSetInvalidated();
					productList.setOnLoadMoreListener(newTCInfo.this);
					if(products.size() < pageSize) {
						productList.setNoMoreData(true);
					}
					else {
						productList.setNoMoreData(false);
					}
				}
				else {
					// An empty or null page only shows a toast; the footer and load-more listener
					// are not set up.
					ToastUtils.showToast(context, "没有相关商品哦~");
				}
				loadStateView.hideLoading();
			}
		}
	}
	/**
	 * 广播接收
	 */
	public class MessageReceiverProducts extends BroadcastReceiver {
		/**
		 * onReceive dereferences this field throughout, so it must refer to an activity before any
		 * broadcast is delivered.
		 */
		newTCInfo activity;
		@Override
		public void onReceive(Context context, Intent intent) {
			// The list is cleared before the action is checked, so any intent delivered here
			// empties the current page.
			if (activity.products != null) {
				activity.products.clear();
			}
			if(intent.getAction().equals("action_product")) {
				Bundle bun = intent.getExtras();					
				MyParcelableTeChanProducts items = (MyParcelableTeChanProducts)bun.getParcelable("message_product");
				activity.products = items.getItems();
				// No products means a toast plus the error state, and loading is still hidden
				// below.
				if (activity.products == null || activity.products.size() <= 0) {
					ToastUtils.showToast(context, "没有相关商品哦~");
					activity.loadStateView.showError();
				}
				else {
					if(activity.products.size() <= activity.pageSize) {
						for(int i = activity.products.size() - 1;i >= 0;i --) {
							if(i == activity.products.size() - 1) {
								activity.lastIndex  = ((OrderRecord)activity.products.get(i)).getIndexValue();
								break;
							}
						}
					}
					
					activity.productList.showFooterView();
					activity.productDataList.addItems(activity.products);
					activity.productAdapter.notifyDataSetInvalidated();
					activity.productList.setOnLoadMoreListener(activity);
					
					// Same end-of-list rule as showProducts: fewer than pageSize items disable
					// further loading.
					if(activity.products.size() < activity.pageSize) {
						activity.productList.setNoMoreData(true);
					}
					else {
						activity.productList.setNoMoreData(false);
					}
				}
				activity.loadStateView.hideLoading();
			}
		}
	}
}
