/*
 * Drives a discovery tab that sizes the shortcut tiles, shows a banner carousel and fills a
 * product grid and seven featured image slots. When the network is available, onCreateView starts
 * DataLoadThread, which takes slides from LocalDataStore or the API and then posts to FindTabItems
 * so the banner pages are built on the main thread. UserInfoLoadThread hands its result to
 * UserInfoHandler in the same way, and an intent service is started for the product data.
 * MessageReceiverFinds, registered from onResume to onPause, takes the productlist and top extras
 * of action_finds broadcasts into the grid adapter and the featured slots. From onStart to onStop
 * a scheduled task advances bannerIndex every three seconds and posts to refreshHandler, while
 * scrolling past the banner height shows topBar.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.MyGridView;
import com.solmeria.customerControl.ScrollViewExtend;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.MyParcelableFindProductlist;
import com.solmeria.model.MyParcelableFindlist;
import com.solmeria.utils.DateUtil;
import com.solmeria.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class newFindTabFragment extends Fragment implements View.OnClickListener,
ScrollViewExtend.OnScrollListener
{
	/**屏幕宽度*/
	static int screenWidth;
	static int sdkVersion;
	Context appContext;
	String version;
	String userId;
	String sid;
	/**
	 * Reused scratch holder for AppPrefs lookups; each getBanduser or getUserId call replaces the
	 * map it points to.
	 */
	public HashMap prefMap;

	private ScrollViewExtend scrollView;
	private LinearLayout topBar;
	
	
	/**
	 * Starts empty and is only filled when MessageReceiverFinds receives a non-empty product list.
	 */
	private FindProductGroup productAdapter;
	private UserInfoLoadThread userInfoThread;
	private UserInfoHandler userInfoHandler;
	ViewPager bannerPager;
	private LinearLayout xmLayout;
	private LinearLayout freeLayout;
	private LinearLayout locationLayout;
	
	private LinearLayout xmLayout1;
	private LinearLayout freeLayout1;
	private LinearLayout locationLayout1;
	
	private ImageView scanButton;
	private ImageView xmButton;
	private ImageView locationButton;
	private ImageView freeButton;
	
	private ImageView xmButton1;
	private ImageView locationButton1;
	private ImageView freeButton1;
	
	private List bannerViews;
	private String[] bannerTitles;
	private TextView bannerTitleView;
	
	com.solmeria.logic.LocalDataStore dataStore;
	
	ImageView myImage1;
	ImageView myImage2;
	ImageView myImage3;
	ImageView myImage4;
	ImageView myImage5; 
	ImageView myImage6;
	ImageView myImage7;
	
	RelativeLayout myLayout1;
	FrameLayout myLayout2;
	FrameLayout myLayout3;
	RelativeLayout myLayout7; 
	FrameLayout myLayout5;
	FrameLayout myLayout6;
	
	LinearLayout searchLayout;
	
 	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	private Drawable stubDrawable;
	
	
	private DataLoadThread dataLoadThread;
	private FindTabItems bannerHandler;
	private MessageReceiverFinds messageReceiver;
	private ScheduledExecutorService scheduler;
	
	/**
	 * Scroll offset in pixels beyond which topBar is shown; it uses the same formula as the banner
	 * height, so the bar appears once the banner has scrolled out of view.
	 */
	private int bannerHeightThreshold = 0;
	/**
	 * Written by DataLoadThread on its worker thread and read on the main thread by FindTabItems
	 * and BannerPagerAdapter after the worker's message arrives.
	 */
	List adSlides = new ArrayList();

	private List cachedList = new ArrayList();
	/**
	 * Stays "0" until prefs or UserInfoHandler supply a value; onActivityResult only records
	 * bandResult while it is still "0".
	 */
	String bandUser = "0";
	String bandResult = "0";
	com.solmeria.customerControl.Dialog.ConfirmCancelDialog dialog = null;

	com.solmeria.model.DailyScore dailyScore = new com.solmeria.model.DailyScore();
	com.solmeria.model.ProductDetail productDetail = new com.solmeria.model.ProductDetail();
	
	
	private MyGridView gridView = null;
	/**
	 * Written by BannerAutoScrollTask on the scheduler thread and by onPageSelected on the main
	 * thread, so auto-advance resumes from whatever page the user swiped to.
	 */
	int bannerIndex = 0;
	/**
	 * Each listener class keeps its own static list of URIs already shown, so a fade-in plays only
	 * the first time a URI completes within that class.
	 */
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener fadeInListener = new FadeInImageListener();
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener errorListener = new ErrorImageListener();
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener wideListener = new WideImageListener();
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener fullWidthListener = new FullWidthImageListener();
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener halfWidthListener = new HalfWidthImageListener();
	
	/**
	 * "0" means onResume may register messageReceiver; the receiver sets "1" when it handles a
	 * broadcast, and onPause resets it to "0" on both of its paths.
	 */
	String receiverState = "0";
	
	/**
	 * BannerAutoScrollTask posts empty messages here from the scheduler thread, because it cannot
	 * touch views itself.
	 */
	private Handler refreshHandler = new FindTabRefreshHandler(newFindTabFragment.this);
	
	
	Handler timerHandler = new Handler();
	
	/**
	 * Reads appContext, so it can only run after onCreateView has set it; the toast appears only
	 * when the check fails, and the same Boolean is returned either way.
	 */
	public Boolean checkNetworkWithToast(){
		Boolean connected;
		connected = isNetworkAvailable(appContext);
		if(!connected){
			ToastUtils.showToast(appContext, "无法连接到网络,请检查网络设置");
		}
		return connected;
	}
	
   
   /**
    * Returns false when there is no connectivity service or no active network, otherwise the
    * active network's isAvailable flag.
    */
   public static boolean isNetworkAvailable(Context context) {
	   ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
       if (connectivityManager == null) return false;

       NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
       if (networkInfo != null && networkInfo.isAvailable()) return true;

       return false;
   }
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are optional; when present they seed userId, version and sid, and onCreateView
		// may still replace userId from prefs.
		Bundle b = getArguments();
		if (b != null)
		{
			userId = b.getString("userid");
			Log.e("用户id",userId);
			version = b.getString("version");
			sid = b.getString("sid");
		}

	}
	/**
	 * Order matters: appContext must be set before the prefs, image loader and view setup that
	 * follow, and initViews must run before any thread or service whose results touch those views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.newfindtab, container,false);
		appContext = getActivity();
		sdkVersion = Build.VERSION.SDK_INT;
		screenWidth = ImageUrlUtils.getScreenWidth(appContext);

		prefMap = AppPrefs.getBanduser(appContext);
		// When prefs hold a banduser value it replaces the "0" default.
		if (prefMap.get("banduser") != null && "" != prefMap.get("banduser")) 
		{
			bandUser = (String)prefMap.get("banduser");
		}
		
		prefMap = AppPrefs.getUserId(appContext);
		// A stored userid overrides the one from the fragment arguments, so threads and the
		// service use the prefs value when one exists.
		if (prefMap.get("userid") != null && "" != prefMap.get("userid")) 
		{
			userId = (String)prefMap.get("userid");
		}

   	 	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(50))
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
           
        // The global loader gets a 16 MiB (16 × 1024 × 1024 bytes) LRU memory cache and the
        // disk-and-memory-caching, RGB_565, fade-in defaults built above.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext.getApplicationContext()).memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(16777216))
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
        
		//设置图片的优化
		initImageOptions();

		dataStore = MyApp.logic;
		// Half the display width minus 3dp; for example, a 1080 px wide display with 3dp
		// converting to 9 px gives 540 − 9 = 531 px.
		bannerHeightThreshold = ImageUrlUtils.getDisplayWidth(appContext) * 1/2 - DensityUtils.dip2px(appContext, 3.0f);
		
		this.scrollView = (ScrollViewExtend) rootView.findViewById(R.id.scrollview);
		this.topBar = (LinearLayout) rootView.findViewById(R.id.layout_btntop1);
		scrollView.setScrollListener(this);
		
		initViews(rootView);
		if(checkNetworkWithToast())
		{


			prefMap = AppPrefs.getBanduser(appContext);
			// The user info request runs only when no banduser is cached yet; once UserInfoHandler
			// stores one, later views skip the request.
			if (prefMap.get("banduser") == null || "" == prefMap.get("banduser"))
			{
				//获取并缓存用户可用积分及是否绑定
				userInfoHandler = new UserInfoHandler();
				userInfoThread = new UserInfoLoadThread();
				// The handler is created on the main thread before the thread starts, so the
				// worker's message has a target, and handleMessage runs on the main thread.
				userInfoThread.start();
			}

			//首屏的banner
			bannerHandler = new FindTabItems();
			dataLoadThread = new DataLoadThread();
			dataLoadThread.start();
			
			// Product and featured data are not returned here; they come back through action_finds
			// broadcasts carrying the productlist and top extras, which MessageReceiverFinds
			// handles.
			Intent intent = new Intent(appContext, BBSFindIntentService.class);
			intent.putExtra("userid", userId);
			intent.putExtra("version", version);
			intent.putExtra("ReqNum", "20");
			appContext.startService(intent);
		}
		

		return rootView;
	}
	
	@Override
	public void onScrolled(int y)
	{
		
		// Shows topBar while the scroll offset is past the banner height and hides it otherwise,
		// keeping its space in the layout with INVISIBLE.
		if(y>bannerHeightThreshold)
		{
			topBar.setVisibility(View.VISIBLE);
		}
		else
		{
			topBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle outState)
	{
		super.onActivityCreated(outState);
	}
	/**
	 * 启动Banner自动轮播（每3秒）
	 */
	@Override
	public void onStart() 
	{
		// A fresh executor is created on each start because onStop shuts the previous one down and
		// a shut-down executor cannot take new tasks; the first tick comes after 1 second, then
		// one every 3 seconds.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new BannerAutoScrollTask(), 1, 3,TimeUnit.SECONDS);
		super.onStart();
	}
	
	
	
	/**
	 * 注册发现页数据广播的Receiver
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// A new receiver object is built on every resume, but it is registered only when
		// receiverState is "0".
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_finds");
		messageReceiver = new MessageReceiverFinds();
		if(receiverState.equals("0"))
		{
		appContext.registerReceiver(messageReceiver, intentFilter);
		}
	}
	
	/**
	 * Unregisters the receiver; if that throws, the catch path registers a fresh receiver and
	 * unregisters it straight away, so both paths end with receiverState at "0" and no
	 * registration left by this call.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			appContext.unregisterReceiver(messageReceiver);
			messageReceiver.clearAbortBroadcast();
			receiverState = "0";
		}
		catch(Exception ex)
		{
			// 注销失败时重新创建并注册Receiver，再将其注销
			receiverState = "0";
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("action_finds");
			messageReceiver = new MessageReceiverFinds();
			appContext.registerReceiver(messageReceiver, intentFilter);

			appContext.unregisterReceiver(messageReceiver);
			messageReceiver.clearAbortBroadcast();
			receiverState = "0";
		}
		
	}
	
	/**
	 * 停止Banner自动轮播
	 */
	@Override
	public void onStop() 
	{
		// Stops further banner ticks; a task already running may still finish its post to
		// refreshHandler.
		scheduler.shutdown();
		super.onStop();
	}
	/**
	 * The dialog is dismissed and image loading stopped both here and in onDestroy, so whichever
	 * callback runs leaves no dialog or load task behind; the null checks keep this working when
	 * neither was created.
	 */
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		if(dialog!=null)
		{
			dialog.dismiss();
		}
		if(imageLoader!=null)
		{
		imageLoader.stop();
		}
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(dialog!=null)
		{
			dialog.dismiss();
		}
		cachedList = null;
		if(imageLoader!=null)
		{
		imageLoader.stop();
		}
	}
	/**
	 * The local screenWidth shadows the static field with the same value; the three main tiles
	 * become squares one third of the screen wide, for example 1080 / 3 = 360 px, while the
	 * alternate tiles only get that height.
	 */
	public void initViews(View v) 
	{
		int screenWidth = ImageUrlUtils.getScreenWidth(appContext);
		
		xmLayout = (LinearLayout) v.findViewById(R.id.layout_xm);
		xmLayout.measure(0,0);
		xmLayout.getLayoutParams().width = screenWidth*1/3;
		xmLayout.getLayoutParams().height = screenWidth*1/3;
		
		xmLayout1 = (LinearLayout) v.findViewById(R.id.layout_xm1);
		xmLayout1.measure(0,0);
		xmLayout1.getLayoutParams().height = screenWidth*1/3;
		
		freeLayout = (LinearLayout) v.findViewById(R.id.layout_free);
		freeLayout.measure(0,0);
		freeLayout.getLayoutParams().width = screenWidth*1/3;
		freeLayout.getLayoutParams().height = screenWidth*1/3;
		
		freeLayout1 = (LinearLayout) v.findViewById(R.id.layout_free1);
		freeLayout1.measure(0,0);
		freeLayout1.getLayoutParams().height = screenWidth*1/3;
		
		locationLayout = (LinearLayout) v.findViewById(R.id.layout_location);
		locationLayout.measure(0,0);
		locationLayout.getLayoutParams().width = screenWidth*1/3;
		locationLayout.getLayoutParams().height = screenWidth*1/3;
		
		locationLayout1 = (LinearLayout) v.findViewById(R.id.layout_location1);
		locationLayout1.measure(0,0);
		locationLayout1.getLayoutParams().height = screenWidth*1/3;
		
		freeButton = (ImageView) v.findViewById(R.id.btn_free);
		// Each button gets its own listener object holding this fragment; the alternate buttons
		// use separate listener classes.
		freeButton.setOnClickListener(new FindFreeListListener(this));
		
		freeButton1 = (ImageView) v.findViewById(R.id.btn_free1);
		freeButton1.setOnClickListener(new FindFreeListAltListener(this));
		
		xmButton = (ImageView) v.findViewById(R.id.btn_xm);
		xmButton.setOnClickListener(new FindXMListListener(this));
		
		xmButton1 = (ImageView) v.findViewById(R.id.btn_xm1);
		xmButton1.setOnClickListener(new FindXMListAltListener(this));
		
		locationButton = (ImageView) v.findViewById(R.id.btn_location);
		locationButton.setOnClickListener(new FindTCListListener(this));
		
		locationButton1 = (ImageView) v.findViewById(R.id.btn_location1);
		locationButton1.setOnClickListener(new FindTCListAltListener(this));
		
		scanButton = (ImageView) v.findViewById(R.id.btn_sao);
		scanButton.setOnClickListener(new FindCaptureListener(this));
		
		searchLayout = (LinearLayout) v.findViewById(R.id.layout_sou);
		searchLayout.setOnClickListener(new FindSearchListener(this));
		
		myImage1 = (ImageView) v.findViewById(R.id.img_my1);
		myImage2 = (ImageView) v.findViewById(R.id.img_my2);
		myImage3 = (ImageView) v.findViewById(R.id.img_my3);
		myImage4 = (ImageView) v.findViewById(R.id.img_my4);
		myImage5 = (ImageView) v.findViewById(R.id.img_my5);
		myImage6 = (ImageView) v.findViewById(R.id.img_my6);
		myImage7 = (ImageView) v.findViewById(R.id.img_my7);
		
		myLayout1 = (RelativeLayout) v.findViewById(R.id.layout_my1);
		myLayout2 = (FrameLayout) v.findViewById(R.id.layout_my2);
		myLayout3 = (FrameLayout) v.findViewById(R.id.layout_my3);
		myLayout5 = (FrameLayout) v.findViewById(R.id.layout_my5);
		myLayout6 = (FrameLayout) v.findViewById(R.id.layout_my6);
		myLayout7 = (RelativeLayout) v.findViewById(R.id.layout_my7);
		
		// These widths are only initial values: whichever width listener later loads an image into
		// each view rewrites its width and height from screenWidth and the bitmap's aspect ratio.
		myImage7.getLayoutParams().width = screenWidth*0-DensityUtils.dip2px(appContext, 6.0f);
		myImage6.getLayoutParams().width = screenWidth*0-DensityUtils.dip2px(appContext, 6.0f);
		myImage5.getLayoutParams().width = screenWidth*0-DensityUtils.dip2px(appContext, 6.0f);
		myImage4.getLayoutParams().width = screenWidth*1-DensityUtils.dip2px(appContext, 5.0f);
		myImage3.getLayoutParams().width = screenWidth*0-DensityUtils.dip2px(appContext, 6.0f);
		myImage2.getLayoutParams().width = screenWidth*0-DensityUtils.dip2px(appContext, 6.0f);
		myImage1.getLayoutParams().width = screenWidth*0-DensityUtils.dip2px(appContext, 6.0f);
		
		
		bannerTitleView = (TextView) v.findViewById(R.id.tv_title);
		bannerPager = (ViewPager) v.findViewById(R.id.vp_ad);
		
		// Same formula as bannerHeightThreshold, which ties the topBar switch point to this
		// pager's height.
		bannerPager.getLayoutParams().height = ImageUrlUtils.getDisplayWidth(appContext) * (1)/(2)- DensityUtils.dip2px(appContext, 3.0f);
		
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener()); // 当滑动切换
		gridView = (MyGridView) v.findViewById(R.id.myGridView);
		// The loader keeps loading during slow scrolls of the grid and pauses only during flings.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		// The adapter starts with an empty list and is filled later by MessageReceiverFinds.
		productAdapter = new FindProductGroup(appContext);
		gridView.setAdapter(productAdapter);
	}
	private void initImageOptions() 
	{
		// Used for banner, featured and grid images: the stub drawable stands in for empty or
		// failed URIs, and RGB_565 with IN_SAMPLE_INT decoding keeps bitmaps smaller in memory.
		displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
		
		imageLoader = ImageLoader.getInstance();
		
		
		stubDrawable = appContext.getResources().getDrawable(R.drawable.mm_listitem_normal);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		//绑定页面返回
		if(requestCode == 0 && resultCode == 1)
		{	
			if(bandUser.equals("0"))
			{
				bandResult = data.getStringExtra("isband");
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		// Only the confirm button is handled here; it opens the binder activity for a result,
		// passing version and userid, then closes the dialog.
		switch(v.getId())
		{
		case R.id.confirm_btn:
			Intent intent4 = new Intent(appContext,newBinder.class);
			Bundle bundle=new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			intent4.putExtras(bundle);
			startActivityForResult(intent4, 0);
			if(dialog!=null)
			{
				dialog.dismiss();
			}
			((Activity) appContext).overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Captures the item's fields in a new listener, so a later call for the same view replaces the
	 * earlier click target.
	 */
	public void bindItemClick(String takeType,String picUrl,String id,String title,String url,ImageView img)
	{
		img.setOnClickListener(new FindItemClickListener(this,takeType,picUrl,id,title,url));;
	}
	
	/**
	 * Runs on the main thread after DataLoadThread finishes, whether or not loading succeeded; a
	 * null or empty adSlides only produces a toast and leaves the banner without pages.
	 */
	class FindTabItems extends Handler
	{
		final newFindTabFragment fragment = newFindTabFragment.this;
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			
			if(adSlides != null && adSlides.size() > 0)
			{
				bannerViews = new ArrayList();
                bannerTitles = new String[adSlides.size()];
                for(int i = 0; i < adSlides.size(); i++)
                {
                	//创建一个ImageView对象
                	ImageView imageView = new ImageView(appContext);
                	LinearLayout.LayoutParams bl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
                	bl.weight=1;//权重
                	imageView.setLayoutParams(bl); 
                	imageView.measure(0, 0);
                	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                	
                	
                	// Picture URLs that contain either of the two host markers are first rewritten
                	// by ImageUrlUtils.getMediumImageUrl; all other URLs load as they are.
                	if(((com.solmeria.model.AdSlide)adSlides.get(i)).getPicUrl().indexOf("taobao") != -1 || ((com.solmeria.model.AdSlide)adSlides.get(i)).getPicUrl().indexOf("alicdn") != -1)
            		{
                		imageLoader.displayImage(ImageUrlUtils.getMediumImageUrl(((com.solmeria.model.AdSlide)adSlides.get(i)).getPicUrl(), getActivity()),
                				imageView, displayOptions, fadeInListener);
            		}
            		else 
            		{
            			
            			imageLoader.displayImage(((com.solmeria.model.AdSlide)adSlides.get(i)).getPicUrl(),
                        		imageView, displayOptions, fadeInListener);
					}
            		
            		String takeType = ((com.solmeria.model.AdSlide)adSlides.get(i)).getTakeType();
    				com.solmeria.model.AdSlide entry = (com.solmeria.model.AdSlide)adSlides.get(i);
           		 	// The listener receives this handler object, not the fragment, together with
           		 	// the slide's take type and the slide itself.
           		 	imageView.setOnClickListener(new FindTabItemClickListener(this,takeType,entry));
                	
                	
                	//将所有的图片ImageView都统一放在一个链表中，使用称cached即缓存，第一个view缓存第一张图，第二个view缓存第二张图片。
                	bannerViews.add(imageView);
                	bannerTitles[i] = ((com.solmeria.model.AdSlide)adSlides.get(i)).getTitle();
                	// Set to the slide count so every page stays attached; BannerPagerAdapter
                	// reuses these prebuilt views rather than creating new ones.
                	bannerPager.setOffscreenPageLimit(adSlides.size());
                } 
                if(bannerTitles != null)
                	bannerTitleView.setText(bannerTitles[0]);
                // A new adapter is installed each time this handler runs, so the pager rebuilds
                // from the current bannerViews list.
                bannerPager.setAdapter(new BannerPagerAdapter());
			}
			else
			{
				ToastUtils.showToast(appContext, "网速不给力哦~");
			}
		}
	}
	
 	/**
 	 * Caches slides in LocalDataStore: with no stored ads it fetches from the API and stores each
 	 * slide stamped with the update time; otherwise it reuses stored ads when that time equals
 	 * getAdLastTime(), and clears and refetches when it differs. A JSONException is only logged,
 	 * and the message is still sent so FindTabItems always runs.
 	 */
 	class DataLoadThread extends Thread
	{
		@Override
		public void run() 
		{
			try 
			{
//				页面缓存流程
//				每次客户端启动小页面缓存，时间从数据库取、判断时间是否相等，相等不调接口，正好用本地小页面
//				不相等调接口从服务端取小页面，存在小页面时删除
				Date lastTime = dataStore.getLastUpdateTime("2");
				// With no recorded update time the date 1900-01-01 is used, so comparisons and
				// stamps always have a value.
				if (lastTime == null)
				{
					lastTime = DateUtil.parseDate("1900-01-01");
				}
				if(dataStore.getAdCount().equals("0"))
				{
					adSlides = ApiResponseParser.getSlides(userId,version,appContext);
					if(adSlides != null)
					{
						for (int i = 0; i < adSlides.size(); i++) 
						{
							dataStore.addAdItem(appContext,((com.solmeria.model.AdSlide)adSlides.get(i)).getId(), ((com.solmeria.model.AdSlide)adSlides.get(i)).getType(),
									((com.solmeria.model.AdSlide)adSlides.get(i)).getTakeType(), ((com.solmeria.model.AdSlide)adSlides.get(i)).getTakeParam(), ((com.solmeria.model.AdSlide)adSlides.get(i)).getTitle(),
									((com.solmeria.model.AdSlide)adSlides.get(i)).getLinkUrl(), ((com.solmeria.model.AdSlide)adSlides.get(i)).getPicUrl(), 
									DateUtil.formatDate(lastTime));
						}
					}

				}
				else
				{
					if(lastTime.compareTo(dataStore.getAdLastTime())==0)
					{
						adSlides = dataStore.getAds();
					}
					else
					{
						dataStore.clearAds();
						adSlides = ApiResponseParser.getSlides(userId,version,appContext);
						if(adSlides != null)
						{
							for (int i = 0; i < adSlides.size(); i++) 
							{
								dataStore.addAdItem(appContext,((com.solmeria.model.AdSlide)adSlides.get(i)).getId(), ((com.solmeria.model.AdSlide)adSlides.get(i)).getType(),
										((com.solmeria.model.AdSlide)adSlides.get(i)).getTakeType(), ((com.solmeria.model.AdSlide)adSlides.get(i)).getTakeParam(), ((com.solmeria.model.AdSlide)adSlides.get(i)).getTitle(),
										((com.solmeria.model.AdSlide)adSlides.get(i)).getLinkUrl(), ((com.solmeria.model.AdSlide)adSlides.get(i)).getPicUrl(), 
										DateUtil.formatDate(lastTime));
							}
						}
					}
				}

			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			// Sent on every path, including after a JSONException, so the main thread always
			// learns that loading ended.
			Message msg = bannerHandler.obtainMessage();
			bannerHandler.sendMessage(msg);
		}
	}
 	
 	/**
 	 * Writes to prefs only when getSlot1() is not "0": getSlot12() is saved as the total score and
 	 * getSlot8() as banduser, which also updates bandUser in memory.
 	 */
 	class UserInfoHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if(productDetail!=null)
			{
				if(!productDetail.getSlot1().equals("0"))
				{

					//缓存用户可用积分及是否绑定
					AppPrefs.setTotalScore(appContext, productDetail.getSlot12());
					AppPrefs.setBanduser(appContext, productDetail.getSlot8());
					bandUser = productDetail.getSlot8();
				}
			}
		}
	}
	
	/**
	 * If getUserScore throws, productDetail keeps its previous non-null object, so the handler
	 * still gets a message; only a null return from getUserScore skips it.
	 */
	class UserInfoLoadThread extends Thread
	{
		@Override
		public void run() 
		{
			try
			{
				productDetail = ApiResponseParser.getUserScore(userId,version, appContext);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			if(productDetail!=null)
			{
				Message msg = userInfoHandler.obtainMessage();
				userInfoHandler.sendMessage(msg);
			}
		}
	}
	
	//自动Banner滚动
		private class BannerAutoScrollTask implements Runnable 
		{
			/**
			 * Runs on the scheduler thread, so it only advances the index and leaves view changes
			 * to refreshHandler; until FindTabItems has built bannerViews each tick does nothing.
			 */
			@Override
			public void run() 
			{
				synchronized (bannerPager) 
				{   
					// Banner尚未加载时跳过本次轮播
					if (bannerViews == null || bannerViews.size() == 0)
					{
						return;
					}
					// Wraps around the slide count: with 3 slides, index 2 becomes (2 + 1) % 3 =
					// 0.
					bannerIndex = (bannerIndex + 1)%bannerViews.size();
					refreshHandler.obtainMessage().sendToTarget();
				}
			}
		}
	
		private class BannerPageChangeListener implements ViewPager.OnPageChangeListener 
		{
			private int currentPage = 0;

			@Override
			public void onPageScrollStateChanged(int arg0) 
			{
				//暂无实现
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) 
			{
				//暂无实现
			}

			@Override
			public void onPageSelected(int arg0) 
			{
				// Keeps the shared index in step with manual swipes, so the next automatic tick
				// advances from the page now on screen.
				bannerIndex = arg0;
				
				bannerTitleView.setText(bannerTitles[arg0]);
				currentPage = arg0;
			}
		}

	
	private class BannerPagerAdapter extends PagerAdapter 
	{
		@Override
		public int getCount() 
		{
			// The page count comes from adSlides, which FindTabItems has already turned into the
			// same number of views in bannerViews.
			return adSlides.size();
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) 
		{
			
		}

		@Override
		public Parcelable saveState() 
		{
			return null;
		}

	    //当前item
		@Override
		public Object instantiateItem(View arg0, int arg1) 
		{
			// Adds the prebuilt view at the same position and returns it as the page key;
			// destroyItem removes that same view, so it can be added again later.
			ImageView imageView = (ImageView)bannerViews.get(arg1);
			((ViewPager) arg0).addView(imageView);
			return bannerViews.get(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) 
		{
			((ViewPager) arg0).removeView((View) arg2);	
		}

		@Override
		public void startUpdate(View arg0) 
		{
			
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) 
		{
			// Identity comparison works because instantiateItem returns the view itself as the
			// key.
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) 
		{
				
		}
    }
	
	/**
	 * Handles action_finds broadcasts: the productlist extra fills the grid in reverse order, and
	 * the top extra, when it has at least seven items, binds items 0–6 to myImage1–myImage7. Items
	 * 0 and 6 use the wide listener, 1, 2, 4 and 5 the half-width one, and 3 the full-width one.
	 * Any other action only shows a toast.
	 */
	public class MessageReceiverFinds extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			 List topList = new ArrayList();
			 if(topList!=null)
			 {
				 topList.clear();
			 }
			 // Sets receiverState to "1", which tells onResume that a broadcast has been handled
			 // since registration.
			 if (intent.getAction().equals("action_finds"))	// 如果包含--->可以执行某些操作--->主要用来区分->那条通道传递过来的信息
			 {
				 receiverState = "1";
				 Bundle bundle = intent.getExtras(); // intent之间的传值、交换参数
				 MyParcelableFindProductlist product = (MyParcelableFindProductlist) bundle.getParcelable("productlist");
				 if(product!=null)
				 {
					 List items = product.getItems();
					 if (items != null && items.size() > 0)
					 {
						 // Copies in reverse: items [a, b, c] become topList [c, b, a].
						 for(int i = items.size() - 1; i >= 0; i--)
						 {
							 topList.add(items.get(i));
						 }
					 }
					 
					 // An empty product list leaves the adapter's current items in place.
					 if (topList != null && topList.size() > 0)
					 {
						 productAdapter.setItems(topList);
					 }
				 }
				 
				 MyParcelableFindlist slide = (MyParcelableFindlist) bundle.getParcelable("top");
				 
				 if(slide!=null)
				 {
					 List items = slide.getItems();
					 
					 // Fewer than seven top items leaves all featured slots unchanged, since items
					 // 0–6 are indexed directly below.
					 if (items != null && items.size() >= 7)
					 {
						 //绑定点击事件并加载图片
						 bindItemClick(((com.solmeria.model.HomeItem)items.get(0)).getTakeType(),((com.solmeria.model.HomeItem)items.get(0)).getPicUrl(), ((com.solmeria.model.HomeItem)items.get(0)).getId(),((com.solmeria.model.HomeItem)items.get(0)).getTitle(),((com.solmeria.model.HomeItem)items.get(0)).getUrl(),myImage1);
						 imageLoader.displayImage(((com.solmeria.model.HomeItem)items.get(0)).getPicUrl(),myImage1, displayOptions, wideListener);

						 bindItemClick(((com.solmeria.model.HomeItem)items.get(1)).getTakeType(),((com.solmeria.model.HomeItem)items.get(1)).getPicUrl(), ((com.solmeria.model.HomeItem)items.get(1)).getId(),((com.solmeria.model.HomeItem)items.get(1)).getTitle(),((com.solmeria.model.HomeItem)items.get(1)).getUrl(),myImage2);
						 imageLoader.displayImage(((com.solmeria.model.HomeItem)items.get(1)).getPicUrl(),myImage2, displayOptions, halfWidthListener);

						 bindItemClick(((com.solmeria.model.HomeItem)items.get(2)).getTakeType(),((com.solmeria.model.HomeItem)items.get(2)).getPicUrl(), ((com.solmeria.model.HomeItem)items.get(2)).getId(),((com.solmeria.model.HomeItem)items.get(2)).getTitle(),((com.solmeria.model.HomeItem)items.get(2)).getUrl(),myImage3);
						 imageLoader.displayImage(((com.solmeria.model.HomeItem)items.get(2)).getPicUrl(),myImage3, displayOptions, halfWidthListener);
						 
						 // Slot 4 is only bound and loaded when item 3 has a non-empty picture
						 // URL; otherwise it keeps its previous click target and image.
						 if(!((com.solmeria.model.HomeItem)items.get(3)).getPicUrl().equals(""))
						 {
						 bindItemClick(((com.solmeria.model.HomeItem)items.get(3)).getTakeType(),((com.solmeria.model.HomeItem)items.get(3)).getPicUrl(), ((com.solmeria.model.HomeItem)items.get(3)).getId(),((com.solmeria.model.HomeItem)items.get(3)).getTitle(),((com.solmeria.model.HomeItem)items.get(3)).getUrl(),myImage4);
						 imageLoader.displayImage(((com.solmeria.model.HomeItem)items.get(3)).getPicUrl(),myImage4, displayOptions, fullWidthListener);
						 }

						 bindItemClick(((com.solmeria.model.HomeItem)items.get(4)).getTakeType(),((com.solmeria.model.HomeItem)items.get(4)).getPicUrl(), ((com.solmeria.model.HomeItem)items.get(4)).getId(),((com.solmeria.model.HomeItem)items.get(4)).getTitle(),((com.solmeria.model.HomeItem)items.get(4)).getUrl(),myImage5);
						 imageLoader.displayImage(((com.solmeria.model.HomeItem)items.get(4)).getPicUrl(),myImage5, displayOptions, halfWidthListener);

						 bindItemClick(((com.solmeria.model.HomeItem)items.get(5)).getTakeType(),((com.solmeria.model.HomeItem)items.get(5)).getPicUrl(), ((com.solmeria.model.HomeItem)items.get(5)).getId(),((com.solmeria.model.HomeItem)items.get(5)).getTitle(),((com.solmeria.model.HomeItem)items.get(5)).getUrl(),myImage6);
						 imageLoader.displayImage(((com.solmeria.model.HomeItem)items.get(5)).getPicUrl(),myImage6, displayOptions, halfWidthListener);
						 
						 bindItemClick(((com.solmeria.model.HomeItem)items.get(6)).getTakeType(),((com.solmeria.model.HomeItem)items.get(6)).getPicUrl(), ((com.solmeria.model.HomeItem)items.get(6)).getId(),((com.solmeria.model.HomeItem)items.get(6)).getTitle(),((com.solmeria.model.HomeItem)items.get(6)).getUrl(),myImage7);
						 imageLoader.displayImage(((com.solmeria.model.HomeItem)items.get(6)).getPicUrl(),myImage7, displayOptions, wideListener);
					 }
				 }
			 }
			 else 
			 {
				ToastUtils.showToast(context, "网速不给力哦~");
			}
		}
	}
	//小图UIL
	private static class FadeInImageListener extends SimpleImageLoadingListener
	{
		/**
		 * Static, so the list is shared by every fragment instance for the life of the process and
		 * grows by one entry per distinct URI; the first completion of a URI fades the view in
		 * over 500 ms, later ones set the bitmap directly.
		 */
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
		{
			if (loadedImage != null) 
			{
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = false;
				firstDisplay = (loadedUrls.contains(imageUri)) ? false : true;
				if (firstDisplay) 
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				} 
				else 
				{
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
	//小图UIL
	private static class ErrorImageListener extends SimpleImageLoadingListener
	{
		/**
		 * Toasts only for OUT_OF_MEMORY and UNKNOWN failures; other failure types are silent. On
		 * success it fades in first-seen URIs and makes the view a square half the screen wide
		 * less 10dp.
		 */
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingStarted(String imageUri, View view) 
		{
			
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
			 FailReason.FailType type = failReason.getType();
	            String message = null;
	            switch (type) {
	                case OUT_OF_MEMORY:
	                    message = "内存不足";
	                    Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
	                    break;
	                case UNKNOWN:
	                    message = "Unknown error";
	                    Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
	                    break;
	                default:
	                    break;
	            }
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null) 
			{
				BitmapDrawable drawable = new BitmapDrawable(null, loadedImage);
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = false;
				firstDisplay = (loadedUrls.contains(imageUri)) ? false : true;
				
				if (firstDisplay) 
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				} 
				// For example, a 1080 px screen with 10dp converting to 30 px gives 540 − 30 = 510
				// px for both width and height.
				int width = screenWidth*1/2-DensityUtils.dip2px(view.getContext(), 10.0f);
				int height = loadedImage.getHeight()*width/loadedImage.getWidth();
				imageView.getLayoutParams().width = width;
				imageView.getLayoutParams().height = width;
				
				imageView.setImageBitmap(loadedImage);
			}
		}
		
	}
	//小图UIL
	private static class WideImageListener extends SimpleImageLoadingListener
	{
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null) 
			{
				BitmapDrawable drawable = new BitmapDrawable(null, loadedImage);
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = false;
				firstDisplay = (loadedUrls.contains(imageUri)) ? false : true;
				
				if (firstDisplay) 
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				} 
				// Four sevenths of the screen less 6dp: 1080 × 4 / 7 = 617 px in integer math,
				// minus 18 px for 6dp at density 3 gives 599 px.
				int width = screenWidth*4/7-DensityUtils.dip2px(view.getContext(), 6.0f);
				// Multiplying before dividing keeps integer precision: a 600 × 300 bitmap at width
				// 599 gives 300 × 599 / 600 = 299 px, before the 1.2dp trim below.
				int height = loadedImage.getHeight()*width/loadedImage.getWidth();
				imageView.getLayoutParams().width = width;
				imageView.getLayoutParams().height = height-DensityUtils.dip2px(view.getContext(), 1.2f);
				imageView.setImageBitmap(loadedImage);
			}
		}
		
	}
	//小图UIL
	private static class FullWidthImageListener extends SimpleImageLoadingListener
	{
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null) 
			{
				BitmapDrawable drawable = new BitmapDrawable(null, loadedImage);
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = false;
				firstDisplay = (loadedUrls.contains(imageUri)) ? false : true;
				
				if (firstDisplay) 
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				} 
				// Full width less 10dp: on a 1080 px screen at density 3, a 1000 × 400 bitmap gets
				// width 1050 and height 400 × 1050 / 1000 = 420 px.
				int width = screenWidth-DensityUtils.dip2px(view.getContext(), 10.0f);
				int height = loadedImage.getHeight()*width/loadedImage.getWidth();
				imageView.getLayoutParams().width = width;
				imageView.getLayoutParams().height = height;
				imageView.setImageBitmap(loadedImage);
			}
		}
		
	}
	//小图UIL
	private static class HalfWidthImageListener extends SimpleImageLoadingListener
	{
		static final List loadedUrls = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null) 
			{
				BitmapDrawable drawable = new BitmapDrawable(null, loadedImage);
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = false;
				firstDisplay = (loadedUrls.contains(imageUri)) ? false : true;
				
				if (firstDisplay) 
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				} 
				// Three sevenths of the screen less 6dp: 1080 × 3 / 7 = 462 px in integer math, so
				// a half slot beside a wide slot covers nearly the full width.
				int width = screenWidth*3/7-DensityUtils.dip2px(view.getContext(), 6.0f);
				int height = loadedImage.getHeight()*width/loadedImage.getWidth();
				imageView.getLayoutParams().width = width;
				imageView.getLayoutParams().height = height-DensityUtils.dip2px(view.getContext(), 1.0f);
				imageView.setImageBitmap(loadedImage);
			}
		}
		
	}
	
	//Gridview适配
	public class FindProductGroup extends BaseAdapter 
	{
		/**
		 * Starts empty so getCount returns 0 before any broadcast; setItems swaps in the caller's
		 * list reference.
		 */
		private List items = new ArrayList();
		private Context context = null;
		private ProductViewHolder holder = null;
		private LayoutInflater inflater;
		
		/**
		 * Cached on each row view through setTag, so recycled rows skip the findViewById lookups.
		 */
		private class ProductViewHolder 
		{
			TextView titleText;
			TextView priceText;
			ImageView picImage;
			TextView shippingText;
		}
		
		public FindProductGroup(Context ctx) 
		{
			context = ctx;
			inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setItems(List newItems) 
		{
			// Keeps the given list rather than a copy and notifies the grid to redraw from it.
			this.items = newItems;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			final com.solmeria.model.FindEntry entry = (com.solmeria.model.FindEntry) getItem(position);
			// New rows get a square picture half the screen wide less 10dp, the same size the
			// error listener later applies once the image loads.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.waterfall_item, null);
				holder = new ProductViewHolder();
				holder.titleText = (TextView) convertView.findViewById(R.id.water_des);
				holder.priceText = (TextView) convertView.findViewById(R.id.water_price);
				holder.picImage = (ImageView) convertView.findViewById(R.id.water_pic);
				holder.shippingText = (TextView) convertView.findViewById(R.id.txt_youfei);
				/**
				 * 根据可利用的空间及要排列的项目，参考结果计算每项的高宽，暂时不考虑按照长度为
				 * 短边显示样式
				 */
				int width = screenWidth*1/2-DensityUtils.dip2px(appContext, 10.0f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
				holder.picImage.setLayoutParams(params);

				convertView.setTag(holder);

			} 
			else 
			{
				holder = (ProductViewHolder) convertView.getTag();
				
				// Recycled rows hide the shipping label first; the postage check below then shows
				// it again when needed.
				holder.shippingText.setVisibility(View.GONE);
			}
			
			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.card_list);
			layout.setOnClickListener(new FindProductOpenListener(this,entry));
	
			holder.titleText.setText(entry.getDescription());
			// The price is shown after a yen sign and a space, for example "￥ 12.5" for a price of
			// 12.5.
			holder.priceText.setText("￥ " + entry.getPrice());
			
			// A postage flag of "1" shows the shipping label; any other value hides it.
			if(entry.getPostageFlag().equals("1"))
			{
				holder.shippingText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.shippingText.setVisibility(View.GONE);
			}

		    holder.picImage.setOnClickListener(new FindProductOpenAltListener(this,entry));

			// Uses errorListener, so failures may toast and successful loads resize the picture
			// square.
			ImageLoader.getInstance().displayImage(entry.getPicUrl(), holder.picImage,errorListener);

			return convertView;
		}
	}

}
