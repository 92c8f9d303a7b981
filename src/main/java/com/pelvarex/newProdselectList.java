/*
 * Shows a pull-to-refresh list of products taken either from liked products (flag "0") or from
 * viewing records (any other flag). ProdSelectLoader runs the first load off the UI thread.
 * SelectListHandler then syncs the screen from initialItems and displayItems. A header pull starts
 * LoadNewerTask and a footer pull starts LoadOlderTask, each after a one-second delay. Each task
 * reads one page of records from LocalDataStore at its own cursor, joins their product ids, and
 * fetches full product info through ApiResponseParser. On the UI thread it adds the batch to the
 * head or tail of displayItems, the list the adapter shows.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.solmeria.adapter.SelectProductAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProdSelectItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class newProdselectList extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	PullToRefreshView refreshView;
	ListView listView;
	/** 用于显示图片 */
	SelectProductAdapter adapter;
	/**
	 * Overwritten in onCreate from the "flag" extra whenever extras exist. Every load method and
	 * the title choose their source by comparing it with "0".
	 */
	private String flag = "0"; // 收藏0，足迹1
	List olderItems = null;
	List initialItems = null;
	List newerItems = null;
	/**
	 * The one list handed to the adapter. Newer batches are inserted at index 0 and older batches
	 * are appended, so it stays newest-first.
	 */
	LinkedList displayItems = new LinkedList();
	List olderBatch = new ArrayList();
	List newerBatch = new ArrayList();
	Context context;
	StringBuilder idBuilder;
	public LocalDataStore prodLogic;
	private Button backButton, homeButton;
	LoadNewerTask newerTask;
	LoadOlderTask olderTask;
	SelectListHandler handler;
	String userId;
	String version;
	private int pageSize = 8;
	private TextView titleView;
	/**
	 * Paging cursors, both starting at "0". olderCursor moves to the last record of each older
	 * page and newerCursor to the first record of each newer page, so repeated pulls continue from
	 * where the last page ended.
	 */
	String olderCursor = "0";
	String newerCursor = "0";
	List pendingItems = new ArrayList();
	private LinearLayout tipsLayout;
	LoadStateView loadState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newprodselectlist);
		this.context = this;
		prodLogic = MyApp.logic;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getString("userid");
			version = bundle.getString("version");
			flag = bundle.getString("flag");
		}
		// 先加载activity
		initViews();
		// 有网络则开始加载数据
		if (checkNetwork()) {
			// Built on the UI thread without an explicit looper, so its messages are handled on
			// the main thread. It exists only when the network check passes.
			handler = new SelectListHandler();
			startLoad();
		} else {
			loadState.hideLoading();
		}
		// 将当前页面放入管理器中
		ActivityStackControlUtil.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a custom transition. The method returns false for every key, back
		// included, so the key is not reported as consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			((Activity) this.context).overridePendingTransition(
					R.anim.open_main, R.anim.close_next);
		}
		return false;
	}

	/** 销毁本页所有缓存及资源 */
	@Override
	public void onDestroy() {
		displayItems.clear();
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
		loadState.hideLoading();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
	}

	public void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
		listView = (ListView) findViewById(R.id.prod_lists);
		// Image loading pauses on fling but not on ordinary scrolling. This listener is attached
		// only when newMainTab.instance exists, because it reuses that instance's image loader.
		if (newMainTab.instance != null) {
			listView.setOnScrollListener(new PauseOnScrollListener(
					newMainTab.instance.imageLoader, false, true));
		}
		// 为item选项做监听
		listView.setOnItemClickListener(new SelectItemClickListener(this));
		titleView = (TextView) findViewById(R.id.prod_titles);
		if (flag.equals("0")) {
			titleView.setText("选择收藏");
		} else {
			titleView.setText("选择足迹");
		}
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new ProdselectListBackClickListener(
				this));
		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new ProdselectListCancelClickListener(
				this));
		adapter = new SelectProductAdapter(context, userId,
				version, listView);
		listView.setAdapter(adapter);
		loadState = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadState.setRetryListener(new ProdSelectCloseListener(
				this));
		// 下拉刷新上拉加载更多
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}

	public Boolean checkNetwork() {
		// Returns true when a network is available. Otherwise it shows a toast first and returns
		// false, so callers only choose whether to load.
		if (isNetworkAvailable(context) == true) {
			return true;
		} else {
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network both count as offline.
		if (cm == null) {
			return false;
		} else {
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			return netInfo != null && netInfo.isAvailable();
		}
	}

	/**
	 * Fetches the first page with cursor "0" and mode 0. loadNewerPage passes mode 1 and
	 * loadOlderPage mode 2 with their current cursors, each writing its own result field.
	 */
	public void loadFirstPage() {
		if (flag.equals("0")) {
			initialItems = prodLogic.getLikedProductsPage(
					String.valueOf(pageSize), "0", 0);
		} else {
			initialItems = prodLogic.getLookRecordsPage(
					String.valueOf(pageSize), "0", 0);
		}
	}

	public void loadNewerPage(String lasttime) {
		if (flag.equals("0")) {
			// 这条应该是获取喜欢或足迹
			newerItems = prodLogic.getLikedProductsPage(
					String.valueOf(pageSize), lasttime, 1);
		} else {
			// 这条应该是获取喜欢或足迹
			newerItems = prodLogic.getLookRecordsPage(String.valueOf(pageSize),
					lasttime, 1);
		}
	}

	public void loadOlderPage(String lasttime) {
		if (flag.equals("0")) {
			olderItems = prodLogic.getLikedProductsPage(
					String.valueOf(pageSize), lasttime, 2);
		} else {
			olderItems = prodLogic.getLookRecordsPage(String.valueOf(pageSize),
					lasttime, 2);
		}
	}

	/**
	 * Both lists are sorted in place, so the callers' order changes. For example, [3,1] and [1,3]
	 * both become [1,3] and the result is true. Lists of different size return false without
	 * sorting. Elements must be Comparable for the sort to succeed.
	 */
	public static boolean sameItems(List list1, List list2) {
		if (list1.size() == list2.size()) {
			Collections.sort(list1);
			Collections.sort(list2);
			boolean sameTag = true;
			for (int i = 0; i < list1.size(); i++) {
				if (!((Comparable) list1.get(i)).equals(list2.get(i))) {
					sameTag = false;
					break;
				}
			}
			return sameTag;
		} else {
			return false;
		}
	}

	public void startLoad() {
		loadState.showLoading();
		// Three threads are allowed but only one task is submitted. Calling shutdown right after
		// lets that task finish and then frees the pool.
		ExecutorService executor = Executors.newFixedThreadPool(3);
		executor.execute(new ProdSelectLoader(this));
		executor.shutdown();
	}

	/**
	 * Runs loadNewerItems in the background, then merges newerBatch on the UI thread in
	 * onPostExecute.
	 */
	class LoadNewerTask extends AsyncTask<Void, Void, Void> {
		protected Void loadNewerItems(Void... param) {

			loadNewerPage(newerCursor);
			try {
				if (newerItems != null && newerItems.size() > 0) {
					idBuilder = new StringBuilder();
					// The first record of a newer page becomes the next newer cursor.
					newerCursor = ((ProdSelectItem) newerItems.get(0))
							.getCursor();
					for (int i = 0; i < newerItems.size(); i++) {
						// Product ids are joined with a trailing comma, for example "12,15," for
						// ids 12 and 15. This string is what getProductInfoByIdList receives.
						idBuilder.append(((ProdSelectItem) newerItems.get(i))
								.getProductId() + ",");
					}
					// newerBatch is replaced only when the page had records. After an empty page
					// it keeps its old value, which is null once an earlier batch was shown.
					newerBatch = (ArrayList) ApiResponseParser.getProductInfoByIdList(userId, version,
							idBuilder.toString(), context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadNewerItems(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			showNewerItems(result);
		}

		protected void showNewerItems(Void result) {
			if (newerBatch != null && newerBatch.size() > 0) {
				// The batch joins the shown list here, on the UI thread, in its order at the
				// head. For example, [A,B,C] onto [X] gives [A,B,C,X].
				displayItems.addAll(0, newerBatch);
				adapter.setItems(displayItems);
				// Clearing it keeps a later empty page from adding the same batch twice.
				newerBatch = null;// 清空数据
			}
			refreshView.onHeaderRefreshComplete();
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Starts the older-page load after 1000 ms through a runnable holding this activity.
		refreshView.postDelayed(new ProdSelectOlderTaskStarter(
				this), 1000);
	}

	class LoadOlderTask extends AsyncTask<Void, Void, Void> {
		protected Void loadOlderItems(Void... param) {
			try {
				loadOlderPage(olderCursor);
				if (olderItems != null && olderItems.size() > 0) {
					idBuilder = new StringBuilder();

					for (int i = 0; i < olderItems.size(); i++) {
						if (i == olderItems.size() - 1) {
							// Only the last record of an older page supplies the next older
							// cursor.
							olderCursor = ((ProdSelectItem) olderItems.get(i))
									.getCursor();
						}
						idBuilder.append(((ProdSelectItem) olderItems.get(i))
								.getProductId() + ",");
					}
					olderBatch = (ArrayList) ApiResponseParser.getProductInfoByIdList(userId, version,
							idBuilder.toString(), context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadOlderItems(params);
		}

		protected void showOlderItems(Void result) {
			if (olderBatch != null && olderBatch.size() > 0) {
				// The batch is appended here, on the UI thread, in order. For example, [A,B,C]
				// after [X] gives [X,A,B,C].
				displayItems.addAll(olderBatch);
				adapter.setItems(displayItems);
				olderBatch = null;// 清空数据
			}
			// The footer spinner is stopped whether or not the batch had items.
			refreshView.onFooterRefreshComplete();
		}

		@Override
		protected void onPostExecute(Void result) {
			showOlderItems(result);
		}

	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		refreshView.postDelayed(new ProdSelectNewerTaskStarter(
				this), 1000);

	}

	/** 初始加载完成后同步页面 */
	class SelectListHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// 同步初始页面
			super.handleMessage(msg);
			if (initialItems != null && initialItems.size() > 0) {
				if ((displayItems != null && displayItems.size() > 0)) {
					adapter.setItems(displayItems);
					tipsLayout.setVisibility(View.GONE);
				} else {
					ToastUtils.showToast(context, "网速不给力哦~");
					loadState.showError();
					displayItems.clear();
				}
			} else {
				loadState.hideLoading();
				tipsLayout.setVisibility(View.VISIBLE);
			}
			loadState.hideLoading();
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
		}
	}

}
