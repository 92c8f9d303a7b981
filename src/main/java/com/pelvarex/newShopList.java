/*
 * Shows one album's shops in a pull-to-refresh list and toggles whether the album is liked.
 * onCreate reads the extras and wires the views, then the first load runs on a small thread pool.
 * ListLoadHandler replaces the list with its result, sets the newest and oldest index anchors, and
 * enables the like button. LoadNewerTask prepends pages fetched after newestId, and LoadOlderTask
 * appends pages fetched before oldestId; each moves its own anchor. LikeThread writes the like
 * state to the local store and the server, then LikeHandler redraws the button from likeResult.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.AlbumShopListAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ShopRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Album shop list. Pull down loads newer records and pull up loads older ones. Each request is
 * anchored on the index value of the newest or oldest record held.
 */
public class newShopList extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	AlbumShopListAdapter shopAdapter;
	String albumId;
	LoadStateView loadState;
	ListView shopList;
	Context context;
	String version;
	String sid;
	public LocalDataStore dataRepo;
	private Button homeButton;
	private Button likeButton;
	private Button backButton;
	private TextView titleView;
	LikeThread likeThread;
	LikeHandler likeHandler;
	/**
	 * Set by LikeThread and read by LikeHandler. It keeps its last value, so a return code that
	 * matches no branch re-applies the previous outcome.
	 */
	String likeResult = "";
	/**
	 * 1 means the album is liked and 2 means it is not; LikeThread picks remove or add from this
	 * value.
	 */
	int likeState = 0;
	String title;
	String userId = "0";
	String pushFlag = "0";
	ExecutorService executor;
	LinkedList shopItems = new LinkedList();
	ListLoadHandler listHandler;
	LoadNewerTask newerTask;
	LoadOlderTask olderTask;
	/**
	 * Sent as the page size in both tasks. ListLoadHandler also uses it as the upper bound for
	 * setting the anchors.
	 */
	int pageSize = 10;
	/**
	 * Anchor index values for paging. They stay "0" until a load sets them.
	 */
	private String oldestId = "0";
	private String newestId = "0";
	PullToRefreshView refreshView;
	List olderItems = new ArrayList();
	List newerItems = new ArrayList();
	/**
	 * Counts records appended within one LoadOlderTask result and is reset to 0 afterwards.
	 */
	int loadedCount = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newshoplist);
		context = this;
		dataRepo = MyApp.logic;
		readIntent();
		initViews();
		ActivityStackControlUtil.addActivity(this);
		// Without a network only the loading view is hidden; the list stays empty and the like
		// button stays disabled.
		if (checkNetwork()) {
			listHandler = new ListLoadHandler();
			loadShops();
		} else {
			loadState.hideLoading();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean blnRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed even when the flag is neither "0" nor "1", in which case nothing
			// happens.
			if (pushFlag != null) {
				if (pushFlag.equals("0")) {
					finish();
					((Activity) context).overridePendingTransition(
							R.anim.open_main, R.anim.close_next);
				} else if (pushFlag.equals("1")) {
					Intent confirmRegIntent = new Intent(this, newMainTab.class);
					Bundle bundle = new Bundle();
					bundle.putString("userid", userId);
					bundle.putString("version", version);
					bundle.putString("sid", "");
					bundle.putString("lastime", "0");
					confirmRegIntent.putExtras(bundle);
					startActivity(confirmRegIntent);
					finish();
					overridePendingTransition(R.anim.translucent_enter,
							R.anim.translucent_exit);
				}
			}
			blnRet = true;
		}
		return blnRet;
	}

	/**
	 * Expects extras to be present. A missing pushflag counts as "0".
	 */
	private void readIntent(){
		Bundle extras = this.getIntent().getExtras();
		version = extras.getString("version");
		userId = extras.getString("userid");
		sid = extras.getString("sid");
		albumId = extras.getString("albumid");
		title = extras.getString("title");
		pushFlag = extras.getString("pushflag");
		if (pushFlag == null) pushFlag = "0";
	}
	
	public void initViews(){
		refreshView = (PullToRefreshView)findViewById(R.id.main_pull_refresh_view);
		shopList = (ListView)findViewById(R.id.shop_lists);
		// Only when the main tab exists, image loading pauses during flings but keeps going during
		// ordinary scrolls.
		if(newMainTab.instance != null){
			shopList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader
					.getInstance(), false, true));
		}
		homeButton = (Button)findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new ShopListBackListener(this));
		
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new ShopListNavListener(this));
		
		likeButton = (Button)findViewById(R.id.btn_like);
		// Stays disabled until ListLoadHandler receives a non-empty first list.
		likeButton.setEnabled(false);
		likeButton.setOnClickListener(new ShopListStartListener(this));
		// The local store decides the starting icon and likeState.
		if(dataRepo.hasLikedTopic(albumId)){
			likeButton
			.setBackgroundResource(R.drawable.bt_like_yes);
			likeState = 1;
		}else{
			likeButton
			.setBackgroundResource(R.drawable.bt_like_no);
			likeState = 2;
		}
		titleView = (TextView)findViewById(R.id.prod_titles);
		titleView.setText(title);
		shopAdapter = new AlbumShopListAdapter(context, userId,
				version, sid);
		shopList.setAdapter(shopAdapter);
		shopList.setOnItemClickListener(new ShopItemClickListener(this));
		loadState = (LoadStateView) this.findViewById(R.id.downloadStatusBox);
		loadState.setRetryListener(new ShopListRefreshListener(this));
		refreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		refreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
	}
	
	public Boolean checkNetwork() {
		Boolean blnRet = true;
		boolean net = this.isNetworkAvailable(this);
		if (!net) {
			blnRet = false;
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
		}
		return blnRet;
	}
	
	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * Stops pending work: shuts down the pool, cancels both tasks with interruption, and ends any
	 * running refresh animations.
	 */
	public void onDestroy() {
		super.onDestroy();

		if (shopItems != null) {
			shopItems.clear();
		}
		loadState.hideLoading();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (executor != null)
			executor.shutdown();
		if (newerTask != null){
			newerTask.cancel(true);
		}
		if (olderTask != null){
			olderTask.cancel(true);
		}
		ActivityStackControlUtil.removeActivity(this);
	}

	/**
	 * Each call creates a new two-thread pool. Calling shutdown right after execute lets the
	 * submitted loader finish but refuses any further jobs.
	 */
	public void loadShops() {
		loadState.showLoading();
		executor = Executors.newFixedThreadPool(2);
		executor.execute(new ShopItemsLoader(this));
		executor.shutdown();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ShopOtherTaskStarter(this),
				1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ShopDetailTaskStarter(this),
				1000);
	}

	/**
	 * Replaces the whole list with the List carried in msg.obj.
	 */
	class ListLoadHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			shopItems.clear();
			shopItems.addAll((List) msg.obj);
			if (shopItems != null && shopItems.size() > 0) {
				// Anchors are set only when the list holds at most pageSize records. For example,
				// ten records A..J give newestId = A and oldestId = J, while eleven records leave
				// the previous anchors in place.
				if (shopItems.size() <= pageSize) {
					newestId = ((ShopRecord) shopItems
							.get(0)).getIndexValue();
					// The loop breaks on its first pass, so it only reads the last record.
					for (int i = shopItems.size() - 1; i >= 0; i--) {
						if (i == shopItems.size() - 1) {
							ShopRecord record = (ShopRecord) shopItems
									.get(i);
							oldestId = record.getIndexValue();
							break;
						}
					}
				}
				shopAdapter.setItems(shopItems);
				likeButton.setEnabled(true);
			} else {
				// An empty result shows a toast and the error view, from which the retry listener
				// can start again.
				ToastUtils.showToast(context, "网速不给力哦~");
				loadState.showError();
			}
			// The loading view is hidden on both paths.
			loadState.hideLoading();
		}
	}

	class LikeHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (likeResult.equals("insertok")) {
				likeButton
				.setBackgroundResource(R.drawable.bt_like_yes);
				likeState = 1;
			} else if (likeResult.equals("error")) {
				ToastUtils.showToast(context, "操作失败,请稍后在试~");
			} else if (likeResult.equals("delok")) {
				likeButton
				.setBackgroundResource(R.drawable.bt_like_no);
				likeState = 2;
			}
		}
	}

	/**
	 * Toggles the like off the UI thread and always finishes by messaging LikeHandler.
	 */
	class LikeThread extends Thread {
		public void run() {
			try {
				if (likeState == 1) {
					// A return of 1 from the local remove means success; only then is the server
					// told with "3","0".
					int nReturn = dataRepo.removeLikeTopic(albumId);
					if (nReturn == 1) {
						likeResult = "delok";
						ApiResponseParser.getStatusCode(userId, version,
								"3", "0", albumId, context);
					}
				} else if (likeState == 2) {
					int nReturn = dataRepo
							.addLikeTopic(context,albumId);
					// From the local add, 2 means success and triggers the server call with
					// "3","1"; 5 sets an error. Other codes leave likeResult unchanged.
					if (nReturn == 2) {
						likeResult = "insertok";
						ApiResponseParser.getStatusCode(userId, version,
								"3", "1", albumId, context);
					} else if (nReturn == 5) {
						likeResult = "error";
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
	 * Mode "2" asks for records after newestId.
	 */
	class LoadNewerTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				newerItems = (ArrayList) ApiResponseParser.getShopBriefs(userId,
						version, albumId, "2", newestId,
						String.valueOf(pageSize), context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (newerItems != null && newerItems.size() > 0) {
				newestId = ((ShopRecord) newerItems.get(0))
						.getIndexValue();
				// Walking the page from its end and adding to the front keeps the page's order.
				// For example, [X,Y,Z] placed on [A,B] gives [X,Y,Z,A,B], and newestId becomes X's
				// value.
				for (int i = newerItems.size() - 1; i >= 0; i--) {
					shopItems.addFirst((ShopRecord) newerItems.get(i));
				}
				shopAdapter.setItems(shopItems);
				// Cleared after use, so a later fetch that throws leaves it null and adds nothing.
				newerItems = null;
			}
			// The header spinner is closed whether or not new records came back.
			refreshView.onHeaderRefreshComplete();
		}
	}

	/**
	 * Mode "1" asks for records before oldestId. The page is appended in order, so [D,E,F] is
	 * added as D,E,F and oldestId takes F's date.
	 */
	class LoadOlderTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				olderItems = (ArrayList) ApiResponseParser.getShopBriefs(userId,
						version, albumId, "1", oldestId,
						String.valueOf(pageSize), context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (olderItems != null && olderItems.size() > 0) {
				for (int i = 0; i < olderItems.size(); i++) {
					loadedCount++;
					shopItems.add((ShopRecord) olderItems.get(i));
					if (i == olderItems.size() - 1) {
						oldestId = ((ShopRecord) olderItems.get(i))
								.getIndexValue();
					}
				}
				shopAdapter.setItems(shopItems);
				olderItems = null;
			}
			refreshView.onFooterRefreshComplete();
			// Reset so that each page's count starts again from zero.
			loadedCount = 0;
		}
	}
}
