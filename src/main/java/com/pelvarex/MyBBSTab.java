/*
 * Shows a user's own forum topics and favourite topics in one pull-to-refresh list, and tabIndex
 * chooses which one is shown. The first page of either list is requested by starting an intent
 * service. The result comes back as an "action_mybbs" broadcast, which MessageReceiverBBS copies
 * into publishList or collectList and into the shared FeedAdapter. For favourites, FavoriteThread
 * fetches ids, FavoriteHandler rewrites the local liked records from them, and refreshCollectIds
 * sends those ids to the favourites service. ReloadTask replaces the current list and LoadTask
 * extends it, using string cursors kept in fields, while DataThread fills the three count labels
 * through UiHandler.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmeria.adapter.FeedAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.AppPrefs;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.AttachmentRecord;
import com.solmeria.model.BbsItem;
import com.solmeria.model.BbsPost;
import com.solmeria.model.ContactRecord;
import com.solmeria.model.MyParcelableBBSlist;
import com.solmeria.utils.ListUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

/**
 * Acts as its own click listener and as both refresh listeners of the PullToRefreshView; initViews
 * wires all of them.
 */
public class MyBBSTab extends Activity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	protected TextView titleView;
	protected ImageView vipImage;
	LoadStateView loadStateView;
	PullToRefreshView refreshView;

	LinearLayout collectLayout, joinLayout, publishLayout;

	public LocalDataStore localStore;

	// 发布、收藏、参与的数量
	TextView publishCountView, collectCountView, joinCountView;
	ImageView topicImage;

	Button backButton, homeButton;
	ListView listView;
	/**
	 * Holds the value from ImageUrlUtils.getActivityWidth; initViews sets the topic image height
	 * to half of it, e.g. 720 gives 360.
	 */
	static int screenHeight = 0;

	/**
	 * Starts as "0" and is replaced by the launching intent's "userid" extra; onResume replaces it
	 * again with the stored user id when that is non-empty.
	 */
	String userId = "0";
	String bandName = "";
	String bandImage = "";
	String bandUser = "0";
	/**
	 * Becomes "1" only when the stored banduser value is "1", and it is passed to the adapter on
	 * every list reset.
	 */
	String isBandUser = "0";
	String version;
	/**
	 * 0 selects the published list and 1 the favourites. It is sent to the services as "flag" and
	 * read by the receiver and both tasks to pick which list to fill and show.
	 */
	int tabIndex = 0;

	List joinList, localList, pendingList = null;
    /**
     * Cursors of the local liked records that the favourites list was last built from;
     * refreshCollectIds and ReloadTask compare a new local page against it with
     * ListUtils.isSameList.
     */
    List cachedIds = new ArrayList();
	/**
	 * Comma-terminated bbs id list, rebuilt from scratch by refreshCollectIds and by both tasks;
	 * e.g. ids 7 and 9 give "7,9,".
	 */
	StringBuilder idList;

	/**
	 * A LinkedList so that received pages can be rebuilt with addFirst; it backs the adapter while
	 * tabIndex is 0.
	 */
	private LinkedList publishList = new LinkedList();
	/**
	 * Last page fetched by LoadTask; onPostExecute nulls it after handing the list to the adapter,
	 * so a fetch that fails before assigning it leaves the adapter alone.
	 */
	List fetchedPublish = new ArrayList();
	List pendingPublish = new ArrayList();
	private LinkedList collectList = new LinkedList();
	List fetchedCollect = new ArrayList();
	List fetchedJoin = new ArrayList();

	FeedAdapter adapter;
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;
	/**
	 * Fades each image in on its first completed load; see ImageFadeListener.
	 */
	public ImageLoadingListener imageListener = new ImageFadeListener();

	public HashMap userInfo;
	Context context;
	/**
	 * Filled by DataThread; UiHandler shows its email, website and phone values in the publish,
	 * collect and join count labels.
	 */
	ContactRecord headerInfo = null;

	DataThread dataThread;
	private UiHandler uiHandler;

	private MessageReceiverBBS messageReceiver;
	LoadTask loadTask;
	ReloadTask reloadTask;
	// =====收藏====
	FavoriteThread favoriteThread;
	FavoriteHandler favoriteHandler;
	/**
	 * Records returned by the favourites request; FavoriteHandler saves each one's id as a local
	 * liked record.
	 */
	List favoriteItems = new ArrayList();

	/**
	 * Sent as ReqNum to the service and used as the size of server and local pages alike;
	 * MessageReceiverBBS refreshes the publish cursors only for results of at most this many
	 * items.
	 */
	int pageSize = 15;
	
	/**
	 * Add time of the last published item received, which LoadTask passes to the server when
	 * loading more.
	 */
	private String publishCursor = "0";
	private String publishTopCursor = "0";
	/**
	 * Cursor of the last local liked record read, where LoadTask's next local page starts.
	 */
	private String collectCursor = "0";
	private String collectTopCursor = "0";
	static int sdkVersion;

	/**
	 * Gates receiver registration in onResume; every assignment in this class sets it to "0".
	 */
	String receiverState = "0";
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmybbs);
		this.context = this;
		this.localStore = MyApp.logic;

		// The result of getActivityWidth is stored as screenHeight and later sizes the topic
		// image.
		screenHeight = ImageUrlUtils.getActivityWidth(context);
		sdkVersion = Build.VERSION.SDK_INT;

		// Extras and stored preferences must be read before initViews, which puts bandName in the
		// title and builds the adapter from userId, version and isBandUser.
		readIntentExtras();
		readBandUser();
		// imageLoader and imageOptions must exist before initViews uses them for the band image
		// and the scroll listener.
		initImageOptions();
		initViews();

		// When offline, no request is made and the loading view is hidden, leaving an empty list.
		if (checkNetwork()) {
			// 启动服务
			Intent intent = new Intent(context, MyBBSIntentService.class);
			intent.putExtra("userid", userId);
			intent.putExtra("version", version);
			intent.putExtra("UpDown", "0");
			intent.putExtra("LastTime", "");
			intent.putExtra("ReqNum", String.valueOf(pageSize));
			// tabIndex is still 0 here, so the first request is for the published list; its result
			// returns as an action_mybbs broadcast.
			intent.putExtra("flag", String.valueOf(tabIndex));
			context.startService(intent);

			loadStateView.showLoading();
			// The handler is created on the main thread before the thread starts, so DataThread's
			// message is handled there and may touch views.
			this.uiHandler = new UiHandler();
			this.dataThread = new DataThread();
			this.dataThread.start();
		} else {
			loadStateView.hideLoading();
		}
		// Registered in ActivityStackControlUtil; onDestroy removes it again.
		ActivityStackControlUtil.addActivity(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the stored user id on every resume; a missing or empty value keeps the current
		// userId.
		this.userInfo = AppPrefs.getUserId(context);
		if ((userInfo.get("userid") != null)
				&& (!"".equals(userInfo.get("userid")))) {
			userId = ((String) userInfo.get("userid"));
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_mybbs");
		this.messageReceiver = new MessageReceiverBBS();
		// Because receiverState is "0" at this point in every case in this class, a new receiver
		// is registered on each resume and onPause has to remove it.
		if (receiverState.equals("0")) {
			context.registerReceiver(messageReceiver, intentFilter);// 注冊廣播接收器
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; the
			// catch then registers a fresh receiver and unregisters it at once, so registration
			// and removal stay paired.
			context.unregisterReceiver(messageReceiver);
			messageReceiver.clearAbortBroadcast();// 清除廣播
			receiverState = "0";
		} catch (Exception e) {
			receiverState = "0";
			// 保证注册和注销成对出现
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("action_mybbs");
			this.messageReceiver = new MessageReceiverBBS();
			context.registerReceiver(messageReceiver, intentFilter);// 注冊廣播接收器
			context.unregisterReceiver(messageReceiver);
			messageReceiver.clearAbortBroadcast();// 清除廣播
			receiverState = "0";
		}
	}

	@Override
	public void onDestroy() {
		// Both lists are emptied and any open refresh indicators are closed before the tasks are
		// cancelled.
		if (publishList != null) {
			publishList.clear();
		}
		if(collectList!=null){
			collectList.clear();
		}
		if (refreshView != null) {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
		}
		// cancel(true) interrupts a running doInBackground, and a cancelled AsyncTask calls
		// onCancelled instead of onPostExecute, so the adapter and refresh view are not touched
		// afterwards.
		if (reloadTask != null) {
			reloadTask.cancel(true);
		}
		if (loadTask != null) {
			loadTask.cancel(true);
		}

		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed, finishing with the same transition as the back and home
		// buttons; other keys return false without reaching the superclass.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			((Activity) this.context).overridePendingTransition(
					R.anim.open_main, R.anim.close_next);
			ret = true;
		}
		return ret;
	}

	/**
	 * Binds views and listeners, relying on bandName, bandImage, userId, version, isBandUser,
	 * imageLoader and imageOptions having been set first.
	 */
	public void initViews() {

		this.listView = (ListView) findViewById(R.id.mybbs_lists);

		this.refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		this.titleView = (TextView) findViewById(R.id.topic_title);
		this.titleView.setText(bandName);
		this.vipImage = (ImageView) findViewById(R.id.img_vip);

		// With no stored band image, the vip image keeps its layout default.
		if (!"".equals(bandImage)) {
			imageLoader.displayImage(bandImage, vipImage,
					imageOptions, imageListener);
		}

		topicImage = (ImageView) findViewById(R.id.img_topic);
		topicImage.setImageResource(pickRandomTopicImage());
		
		// View.setAlpha(float) exists only from API level 11, so older devices keep the image
		// fully opaque.
		if (sdkVersion >= 11) {
			topicImage.setAlpha(0.5f);
		}
		topicImage.getLayoutParams().height = screenHeight * 1 / 2;
		publishCountView = (TextView) findViewById(R.id.txt_numfabu);
		collectCountView = (TextView) findViewById(R.id.txt_numcang);
		joinCountView = (TextView) findViewById(R.id.txt_numcanyu);

		collectLayout = (LinearLayout) findViewById(R.id.ly_cang);
		joinLayout = (LinearLayout) findViewById(R.id.ly_canyu);
		publishLayout = (LinearLayout) findViewById(R.id.ly_fabu);

		collectLayout.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
		publishLayout.setOnClickListener(this);

		// PauseOnScrollListener pauses image loading while the list is scrolled or flung.
		if (imageLoader != null) {
			listView.setOnScrollListener(new PauseOnScrollListener(
					imageLoader, true, true));
		}
		this.loadStateView = ((LoadStateView) findViewById(R.id.downloadStatusBox));
		this.loadStateView.setRetryListener(new MyBBSTabClickListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(this);

		// The adapter starts empty and is filled later through resetItems or setItems with
		// publishList or collectList.
		adapter = new FeedAdapter(this.context, userId, version,
				isBandUser, imageLoader);
		listView.setAdapter(adapter);

		this.refreshView
				.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		this.refreshView
				.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// StartRefreshTask is posted to run 800 ms later on the refresh view's thread;
		// onFooterRefresh does the same with StartLoadMoreTask.
		refreshView.postDelayed(new StartRefreshTask(this), 800L);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new StartLoadMoreTask(this), 800L);
	}

	private void initImageOptions() {
		// Uses the stub image while loading, for an empty URI and on failure, with memory and disk
		// caching on; RGB_565 stores two bytes per pixel instead of the four of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		imageLoader = ImageLoader.getInstance();
	}

	public void loadLocalPublish() {
		// Reads the first local page of liked records, pageSize rows from cursor "0" with third
		// argument 0; refreshCollectIds and ReloadTask build the favourites request from it.
		localList = localStore.getLikedBbsPage(String.valueOf(pageSize), "0",0);
	}

	public void loadJoinList(String cursor) {
		// Reads the next local page after cursor with third argument 2; LoadTask calls it with
		// collectCursor.
		joinList = localStore.getLikedBbsPage(String.valueOf(pageSize), cursor,2);
	}
	
	public int pickRandomTopicImage(){
	  int imageId = R.drawable.t1;	
	  Random random = new Random();
	  // nextInt(4) yields 0 to 3: 2 and 3 pick t2 and t3, while 0 and 1 both keep t1.
	  int tNumber = random.nextInt(4);
	  Log.e("随机数", String.valueOf(tNumber));
	  switch(tNumber){
	     case 2:
	    	 imageId = R.drawable.t2;
	    	 break;
	     case 3:
	    	 imageId = R.drawable.t3;
	    	 break;
	   }
	  return imageId;	
	}

	private void readIntentExtras() {
		// Expects the launching intent to carry extras. Version and userid come from them; band
		// name and image come from stored preferences and are kept only when non-empty.
		Bundle bundle = getIntent().getExtras();
		this.version = bundle.getString("version");
		this.userId = bundle.getString("userid");
		userInfo = AppPrefs.getBandName(context);
		if ((userInfo.get("bandname") != null)
				&& (!"".equals(userInfo.get("bandname")))) {
			bandName = ((String) userInfo.get("bandname"));
		}
		userInfo = AppPrefs.getBandImg(context);
		if ((userInfo.get("bandimg") != null)
				&& (!"".equals(userInfo.get("bandimg")))) {
			bandImage = ((String) userInfo.get("bandimg"));
		}
	}

	private void readBandUser() {
		// isBandUser becomes "1" only for a stored value of exactly "1"; any other value leaves it
		// "0".
		userInfo = AppPrefs.getBanduser(context);
		if ((userInfo.get("banduser") != null)
				&& (!"".equals(userInfo.get("banduser")))) {
			bandUser = ((String) userInfo.get("banduser"));
			if (bandUser.equals("1")) {
				isBandUser = "1";
			}
		}
	}

	/**
	 * Shows the offline toast itself, so callers only branch on the result.
	 */
	public Boolean checkNetwork() {
		Boolean ret;
		boolean isNetworkAvailable = isNetworkAvailable(context);
		if (isNetworkAvailable) {
			ret = true;
		} else {
			String str = "无法连接到网络,请检查网络设置";
			ToastUtils.showToast(context, str);
			ret = false;
		}
		return ret;
	}

	public static boolean isNetworkAvailable(Context paramContext) {
		boolean ret;
		ConnectivityManager connectivityManager = (ConnectivityManager) paramContext
				.getApplicationContext().getSystemService("connectivity");
		if (connectivityManager == null) {
			ret = false;
		} else {
			NetworkInfo localNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			ret = localNetworkInfo != null && localNetworkInfo.isAvailable();
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_home:
			finish();
			((Activity) this.context).overridePendingTransition(
					R.anim.open_main, R.anim.close_next);
			break;
		case R.id.btn_back:
			finish();
			((Activity) this.context).overridePendingTransition(
					R.anim.open_main, R.anim.close_next);
			break;
		case R.id.ly_cang:

			// Favourites are fetched only when the list is empty; otherwise the cached list is
			// shown again without a request.
			if (collectList == null || collectList.size() == 0) {
				tabIndex = 1;
				// Resetting to the still-empty collectList removes the published items from view
				// while loading runs.
				adapter.resetItems(collectList, userId, isBandUser);
				loadStateView.showLoading();

				// A fresh handler is created on the main thread for each fetch, and FavoriteThread
				// posts to it when done.
				this.favoriteHandler = new FavoriteHandler();
				this.favoriteThread = new FavoriteThread();
				this.favoriteThread.start();
				
			}else {
				tabIndex = 1;
				adapter.resetItems(collectList, userId, isBandUser);
			}
			break;
		case R.id.ly_canyu:

			// Participated topics open in a separate activity instead of this list.
			Intent intent = new Intent();
			intent.setClass(context, newBBSCanYuFragment.class);
			Bundle bundle = new Bundle();
			bundle.putString("version", version);
			bundle.putString("userid", userId);
			intent.putExtras(bundle);
			context.startActivity(intent);
			((Activity) this.context)
					.overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
			break;
		case R.id.ly_fabu:
			// An empty published list is requested again through the service, as in onCreate; a
			// filled one is simply put back in the adapter.
			if (publishList == null || publishList.size() == 0) {
				tabIndex = 0;
				if (checkNetwork()) {
					// 启动服务
					Intent mybbs_intent = new Intent(context,
							MyBBSIntentService.class);
					mybbs_intent.putExtra("userid", userId);
					mybbs_intent.putExtra("version", version);
					mybbs_intent.putExtra("UpDown", "0");
					mybbs_intent.putExtra("LastTime", "");
					mybbs_intent.putExtra("ReqNum", String.valueOf(pageSize));
					mybbs_intent.putExtra("flag", String.valueOf(tabIndex));
					context.startService(mybbs_intent);

					loadStateView.showLoading();
				} else {
					loadStateView.hideLoading();
				}
			} else {
				tabIndex = 0;
				adapter.resetItems(publishList, userId, isBandUser);
			}
			break;
		default:

		}

	}
	
	/**
	 * Its static synchronized list is shared by every instance, so a URI fades in only the first
	 * time any view finishes loading it; e.g. the same image in two rows fades in the first and is
	 * set directly in the second.
	 */
	private static class ImageFadeListener extends SimpleImageLoadingListener {
		         static final List loadedUris = Collections.synchronizedList(new LinkedList());
		  @Override
		  public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		            // A null bitmap leaves the view untouched.
		            if(loadedBitmap != null) {
		             ImageView imageView = (ImageView)view;
		                     boolean firstDisplay = !loadedUris.contains(imageUri);
		                    if(firstDisplay) {
		                         FadeInBitmapDisplayer.animate(imageView,500);
		                         loadedUris.add(imageUri);
		            } else {
		                         imageView.setImageBitmap(loadedBitmap);
		             }
		         }
		     }
		}

	// 根据本地收藏记录请求收藏列表
	final void refreshCollectIds() {
		// Sends a request only when online and when local liked records exist; otherwise the
		// loading view is left as it was.
		if (checkNetwork()) {
			loadLocalPublish();
			if (this.localList != null && localList.size() > 0) {
				idList = new StringBuilder();
				// The first and last local records give the top and bottom collect cursors, and
				// each bbs id is appended with a trailing comma, e.g. 12 and 30 give "12,30,".
				this.collectTopCursor = ((BbsItem) this.localList.get(0))
						.getCursor();
				for (int i = 0; i < this.localList.size(); i++) {
					if (i == this.localList.size() - 1) {
						this.collectCursor = ((BbsItem) this.localList
								.get(i)).getCursor();
					}
					idList.append(new StringBuilder(String
							.valueOf(((BbsItem) this.localList.get(i)).getBbsId()))
							.append(",").toString());
				}
				Log.e("id列表", idList.toString());
				
				
				// This page's cursors are compared with cachedIds; when they differ, or no
				// favourites are shown yet, cachedIds is replaced and the shown list emptied so
				// the service result rebuilds it.
				List ids = new ArrayList();
				for (int i = 0; i < this.localList.size(); i++) {
					ids.add(((BbsItem) this.localList.get(i))
							.getCursor());
				}
				if (this.collectList == null || collectList.size() <= 0
						|| !ListUtils.isSameList(ids, cachedIds)) {
					cachedIds.clear();
					for (int i = 0; i < this.localList.size(); i++) {
						cachedIds.add(((BbsItem) this.localList.get(i))
								.getCursor());
					}
					if (this.collectList != null && collectList.size() > 0) {
						collectList.clear();
					}
				}
				// 启动服务
				Intent favoriteIntent = new Intent(context,
						MyCangBBSIntentService.class);
				favoriteIntent.putExtra("userid", userId);
				favoriteIntent.putExtra("version", version);
				favoriteIntent.putExtra("IdList", idList.toString());
				// flag carries tabIndex, and the receiver fills collectList for any flag other
				// than "0".
				favoriteIntent.putExtra("flag", String.valueOf(tabIndex));
				context.startService(favoriteIntent);
			}
		}
	}

	public class MessageReceiverBBS extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {

			// The broadcast carries a "bbslist" parcelable and a "flag" extra; flag "0" means
			// published topics and anything else favourites.
			if (paramIntent.getAction().equals("action_mybbs")) {

				Bundle localBundle = paramIntent.getExtras();
				MyParcelableBBSlist myParcelableBBSlist = (MyParcelableBBSlist) localBundle
						.getParcelable("bbslist");
				List bbsList = myParcelableBBSlist.getList();
				if (bbsList != null && bbsList.size() > 0) {
					if (localBundle.getString("flag").equals("0")) {
						if (publishList != null) {
							publishList.clear();
						}
						// Walking backwards with addFirst keeps server order: [a,b,c] adds c, then
						// b, then a, leaving [a,b,c].
						for (int i = bbsList.size() - 1; i >= 0; --i) {
							publishList.addFirst((BbsPost) bbsList
									.get(i));
						}
						if (publishList != null && publishList.size() > 0) {
							// For a result of at most pageSize items, the top cursor is the first
							// item's add time and the bottom cursor the last item's; the loop
							// stops on its first pass, which is the last index.
							if (publishList.size() <= pageSize) {
								publishTopCursor = ((BbsPost) publishList
										.get(0)).getAddTime();
								for (int i = publishList.size() - 1; i >= 0; i--) {
									if (i == publishList.size() - 1) {
										publishCursor = ((BbsPost) publishList
												.get(i)).getAddTime();
										break;
									}
								}
							}
							
							// The list is always stored, but the adapter switches to it only while
							// the published tab is selected.
							if (tabIndex == 0) {
								adapter.resetItems(publishList, userId,
										isBandUser);
							}
						}

					} else {
						if (collectList != null) {
							collectList.clear();
						}
						for (int i = bbsList.size() - 1; i >= 0; --i) {
							collectList.addFirst((BbsPost) bbsList
									.get(i));
						}

						// The favourites result is shown whatever tabIndex is.
						adapter.resetItems(collectList, userId, isBandUser);
					}
				} else {
					String str = "没有信息返回~";
					ToastUtils.showToast(paramContext, str);
				}
				// Loading is hidden for every broadcast, including the empty case.
				loadStateView.hideLoading();

			}
		}
	}

	class UiHandler extends Handler {

		@Override
		public void handleMessage(Message paramMessage) {
			super.handleMessage(paramMessage);

			// Runs on the main thread; nothing changes if DataThread produced no header record.
			if (MyBBSTab.this.headerInfo != null) {
				publishCountView.setText(headerInfo.getEmail());
				collectCountView.setText(headerInfo.getWebsite());
				joinCountView.setText(headerInfo.getPhone());
			}

		}
	}

	class DataThread extends Thread {

		@Override
		public void run() {
			try {
				// A JSON error leaves headerInfo as it was, null on the first run, so no message
				// is sent and the labels keep their defaults.
				headerInfo = ApiResponseParser.getTopicsWithImages(
						userId, version, context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (headerInfo != null) {
				// 从获取到的需要发送消息给handler
				Message localMessage = uiHandler.obtainMessage();
				// 发送消息
				uiHandler.sendMessage(localMessage);
			}

		}
	}

	class LoadTask extends AsyncTask<Void, Void, Void> {
		LinkedList publishPage = new LinkedList();
		LinkedList collectPage = new LinkedList();

		@Override
		protected Void doInBackground(Void... paramArrayOfVoid) {
			try {
				if (tabIndex == 0) {
					// Passes "1" and publishCursor, the add time of the last item received, where
					// ReloadTask passes "0" and an empty cursor.
					fetchedPublish = ApiResponseParser.getUserBbsTopics(
							userId, version, "1", publishCursor,
							String.valueOf(pageSize), context);
					if (fetchedPublish != null && fetchedPublish.size() > 0) {
						// Runs off the main thread, so the page is collected here and appended by
						// onPostExecute in page order, e.g. a fetched [a,b,c] adds a,b,c. The
						// cursor comes from the page's last item.
						for (int i = 0; i < fetchedPublish.size(); i++) {
							publishPage.add((BbsPost) fetchedPublish
									.get(i));
							if (i == fetchedPublish.size() - 1) {
								publishCursor = ((BbsPost) fetchedPublish
										.get(i)).getAddTime();
							}
						}
					}
				} else {
					// 收藏列表加载更多
					loadJoinList(collectCursor);
					// Load more for favourites pages through local records after collectCursor,
					// then fetches those topics; onPostExecute appends them in server order.
					if (joinList != null && joinList.size() > 0) {
						idList = new StringBuilder();
						for (int i = 0; i < joinList.size(); i++) {
							if (i == joinList.size() - 1) {
								// collectCursor moves to this page's last local record, so the
								// next load-more starts after it.
								collectCursor = ((BbsItem) joinList
										.get(i)).getCursor();
							}
							idList.append(new StringBuilder(String
									.valueOf(((BbsItem) joinList.get(i))
											.getBbsId())).append(",").toString());
						}
						fetchedCollect = ApiResponseParser
								.getBbsTopics(userId,
										version, idList.toString(), context);
						if (fetchedCollect != null
								&& fetchedCollect.size() > 0) {
							for (int i = 0; i < fetchedCollect.size(); i++) {
								collectPage.add((BbsPost) fetchedCollect
										.get(i));
							}
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			// The pages join their lists here, on the UI thread, whichever tab is shown now.
			publishList.addAll(publishPage);
			collectList.addAll(collectPage);
			// The adapter is refreshed only when the current tab's fetch returned rows, and that
			// result is then nulled.
			if (MyBBSTab.this.tabIndex == 0) {
				if (fetchedPublish != null && fetchedPublish.size() > 0) {
					adapter.setItems(publishList, userId, isBandUser);
					fetchedPublish = null;
				}
			} else {
				if (fetchedCollect != null && fetchedCollect.size() > 0) {
					adapter.setItems(collectList, userId, isBandUser);
					fetchedCollect = null;
				}
			}
			// The footer indicator is closed in every case, even when nothing was added.
			MyBBSTab.this.refreshView.onFooterRefreshComplete();
		}
	}

	class ReloadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... paramArrayOfVoid) {
			try {
				if (tabIndex == 0) {
					// Requests the newest page with "0" and an empty cursor.
					pendingPublish = ApiResponseParser.getUserBbsTopics(
							userId, version, "0", "",
							String.valueOf(pageSize), context);
					if (pendingPublish != null && pendingPublish.size() > 0) {
						// The first page replaces the list; the cursors come from its ends.
						publishList.clear();
						publishList.addAll(pendingPublish);
						publishTopCursor = ((BbsPost) pendingPublish.get(0)).getAddTime();
						publishCursor = ((BbsPost) pendingPublish
								.get(pendingPublish.size() - 1)).getAddTime();
					}
				} else {
					// 重新加载收藏列表
					loadLocalPublish();
					// Uses the same id list and cursor steps as refreshCollectIds, but fetches the
					// topics here directly instead of through the favourites service.
					if (localList != null && localList.size() > 0) {
						idList = new StringBuilder();
						collectTopCursor = ((BbsItem) localList.get(0))
								.getCursor();
						for (int i = 0; i < localList.size(); i++) {
							if (i == localList.size() - 1) {
								collectCursor = ((BbsItem) localList.get(i))
										.getCursor();
							}
							idList.append(new StringBuilder(String
									.valueOf(((BbsItem) localList.get(i))
											.getBbsId())).append(",").toString());
						}
						List ids = new ArrayList();
						for (int i = 0; i < localList.size(); i++) {
							ids.add(((BbsItem) localList.get(i))
									.getCursor());
						}
						if (collectList == null
								|| collectList.size() <= 0
								|| !ListUtils.isSameList(ids,
										cachedIds)) {
							cachedIds.clear();
							for (int i = 0; i < localList.size(); i++) {
								cachedIds.add(((BbsItem) localList.get(i))
										.getCursor());
							}
						}
						
						// The shown favourites are cleared before the fetch and refilled in server
						// order by walking the result backwards with addFirst.
						if (collectList != null && collectList.size() > 0) {
							collectList.clear();
						}
						
						fetchedJoin = ApiResponseParser
								.getBbsTopics(userId,
										version, idList.toString(), context);
						if (fetchedJoin != null && fetchedJoin.size() > 0) {
							for (int i = fetchedJoin.size() - 1; i >= 0; i--) {
								collectList.addFirst((BbsPost) fetchedJoin
										.get(i));
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			// As in LoadTask, the adapter changes only when rows came back, and the header
			// indicator is always closed.
			if (MyBBSTab.this.tabIndex == 0) {
				if (pendingPublish != null && pendingPublish.size() > 0) {
					adapter.setItems(publishList, userId, isBandUser);
					pendingPublish = null;
				}
			} else {
				if (fetchedJoin != null && fetchedJoin.size() > 0) {
					adapter.resetItems(collectList, userId, isBandUser);
					fetchedJoin = null;
				}
			}
			MyBBSTab.this.refreshView.onHeaderRefreshComplete();
		}
	}

	class FavoriteHandler extends Handler {
		@Override
		public void handleMessage(Message paramMessage) {
			super.handleMessage(paramMessage);

			// Runs on the main thread. A non-empty result replaces the local liked records with
			// the returned ids, and refreshCollectIds then reads them back as its first page.
			if (favoriteItems != null && favoriteItems.size() > 0) {
				// 删除旧数据
				if (!localStore.getLikedBbsCount().equals("0")) {
					localStore.clearLikedBbs();
				}
				for (int i = 0; i < favoriteItems.size(); i++) {
					localStore.addLikeBbs(context,
							((AttachmentRecord) favoriteItems.get(i))
									.getId());
				}
				// 刷新集合
				refreshCollectIds();
			} else {
				String str = "没有信息返回~";
				ToastUtils.showToast(context, str);
				// An empty result ends loading here, since refreshCollectIds is not reached.
				loadStateView.hideLoading();
			}

		}
	}

	class FavoriteThread extends Thread {

		@Override
		public void run() {
			try {
				// A JSON error leaves favoriteItems unchanged; on a first fetch that is the
				// initial empty list, which is non-null, so the handler still runs and shows the
				// no-data toast.
				favoriteItems = ApiResponseParser.getTopicsList(
						userId, version, context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (favoriteItems != null) {
				// 从获取到的需要发送消息给handler
				Message localMessage = favoriteHandler.obtainMessage();
				// 发送消息
				favoriteHandler.sendMessage(localMessage);
			}

		}
	}

}
