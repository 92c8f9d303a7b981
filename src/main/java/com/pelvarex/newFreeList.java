/*
 * Shows a pull-to-refresh list of records that is filled a page at a time from
 * ApiResponseParser.getShopInfoList. onCreate reads the caller's extras and builds the views. When
 * a network is available, it runs FreeListLoader once on an executor, and ListRefreshHandler then
 * takes what is in items, sets the two paging cursors and hands the list to the adapter. A pull
 * posts a starter runnable after one second; RefreshTask sends type "2" with firstItemId and
 * prepends what comes back, while LoadMoreTask sends type "1" with lastLoadedId and appends it.
 * items, the cursors and the page lists are fields shared by the UI thread and the tasks'
 * background threads.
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
import android.widget.Button;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.FreeProductAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DetailRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class newFreeList extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	public static final String TAG = newFreeList.class.getSimpleName();

	/**
	 * 上拉下拉刷新视图
	 */
	PullToRefreshView refreshView;

	/**
	 * 加载状态视图
	 */
	LoadStateView loadStateView;

	/**
	 * List视图
	 */
	ListView listView;

	/**
	 * 分页提交时每次取多少条记录
	 */
	int pageSize = 6;

	/**
	 * 显示单元数据
	 */
	FreeProductAdapter adapter;

	/**
	 * 首次加载用的执行器
	 */
	ExecutorService executor;

	/**
	 * 首次加载完成后的处理器
	 */
	ListRefreshHandler handler;

	/**
	 * 加载更多记录
	 */
	LoadMoreTask loadMoreTask;

	/**
	 * 下拉刷新记录
	 */
	RefreshTask refreshTask;

	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 上个页面传过来的值
	 */
	String appVersion;
	/**
	 * Replaced by the "userid" extra in readIntentExtras; Bundle.getString gives null for an
	 * absent key, so the "0" default does not survive a missing extra.
	 */
	String userId = "0";
	String sid;

	/**
	 * 列表数据集合
	 */
	LinkedList<DetailRecord> items = new LinkedList<DetailRecord>();

	/**
	 * 向上拉加载的更多记录
	 */
	List<DetailRecord> loadedItems = new ArrayList<DetailRecord>();

	/**
	 * 向下拉刷新得到的记录
	 */
	List<DetailRecord> refreshedItems = new ArrayList<DetailRecord>();

	/**
	 * 最后一条记录的id
	 */
	private String lastLoadedId = "0";

	/**
	 * Cursor for pull-down refresh: set from the first record by ListRefreshHandler, sent by
	 * RefreshTask with type "2", and moved to the head of each non-empty page it receives.
	 */
	private String firstItemId = "0";

	/**
	 * Incremented once per record in LoadMoreTask.doInBackground and reset to 0 in onPostExecute,
	 * so it is non-zero only while a load-more is in flight.
	 */
	int loadedCount = 0;

	private Button backButton;
	private Button homeButton;
	private Button rulesButton;
	private Button recordButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must run before initViews because the adapter is built with userId, and
		// initViews must run before the network check because both branches use loadStateView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newfreelist);
		context = this;
		readIntentExtras();
		initViews();
		ActivityStackControlUtil.addActivity(this);

		if (checkNetwork()) {
			// A Handler created here on the UI thread runs handleMessage on that thread, where the
			// views and adapter may be touched.
			handler = new ListRefreshHandler();
			loadInitialData();
		} else {
			loadStateView.hideLoading();
		}
	}

	/**
	 * 初始化视图元素
	 * 
	 */
	protected void initViews() {

		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		// PauseOnScrollListener with (false, true) keeps loading images while the list is dragged
		// and pauses loading only during a fling.
		listView = (ListView) findViewById(R.id.Free_lists);
		// 向listview 中设置滚动监听的
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		rulesButton = (Button) findViewById(R.id.btn_rules);
		rulesButton.setOnClickListener(new FreeLotteryRuleListener(this));

		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new FreeFinishListener(this));

		recordButton = (Button) findViewById(R.id.btn_record);
		recordButton.setOnClickListener((new FreeJiangOpenListener(this)));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener((new FreeBackListener(this)));
		// 设置数据聚合
		adapter = new FreeProductAdapter(context, userId);
		listView.setAdapter(adapter);
		// 取得加载状态视图，并添加重试监听
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new FreeRefreshListener(this));
		// 当上拉的时候触发 监听事件
		refreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		// 当下拉的时候触发 监听事件
		refreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);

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
		sid = extras.getString("sid");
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
		// Uses the application context for the connectivity service; gives false when there is no
		// service or no active network, otherwise the result of NetworkInfo.isAvailable.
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
	public void onDestroy() {
		super.onDestroy();
		// Clears the records and stops the indicators, then stops background work: shutdown lets a
		// running loader finish but accepts no new work, and cancel(true) may interrupt a task's
		// thread.
		if (items != null) {
			items.clear();
		}
		loadStateView.hideLoading();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (executor != null) {
			executor.shutdown();
		}
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		if (loadMoreTask != null) {
			loadMoreTask.cancel(true);
		}

		ActivityStackControlUtil.removeActivity(this);// 堆栈控制
	}

	/**
	 * 首次进入时候加载第一页数据
	 * 
	 */
	public void loadInitialData() {
		// A new three-thread pool is built on each call, given one FreeListLoader and shut down at
		// once; the submitted task still runs, but the pool accepts nothing more.
		loadStateView.showLoading();
		executor = Executors.newFixedThreadPool(3);
		executor.execute(new FreeListLoader(this));
		executor.shutdown();
	}

	/**
	 * 重写下拉刷新方法
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The starter runs on the UI thread 1000 ms after the pull, posted through the refresh
		// view's queue.
		refreshView.postDelayed(new FreeListRefreshStarter(this), 1000);
	}

	/**
	 * 重写上拉加载更多方法
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new FreeListStarter(this), 1000);
	}

	/**
	 * 列表处理类
	 * <p>
	 * 
	 */
	class ListRefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cursors are set only when the first load holds at most pageSize records; e.g. six
			// records a..f give firstItemId = a's id and lastLoadedId = f's id, while seven or
			// more leave both at "0".
			if (items != null && items.size() > 0) {
				if (items.size() <= pageSize) {
					firstItemId = items.get(0).getRecordId();
					// The loop breaks on its first pass, where i is the last index, so it only
					// copies the tail's id.
					for (int i = items.size() - 1; i >= 0; i--) {
						if (i == items.size() - 1) {
							DetailRecord item = items.get(i);
							lastLoadedId = item.getRecordId();
							break;
						}
					}
				}
				adapter.setItems(items);
			} else {
				// A null or empty list counts as a failed load: a toast is shown and the error
				// view is set; the loading indicator is hidden either way.
				ToastUtils.showToast(context, "网速不给力哦~");
				loadStateView.showError();
			}

			loadStateView.hideLoading();
		}
	}

	/**
	 * 加载老节点
	 * <p>
	 * 
	 */
	class LoadMoreTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Sends lastLoadedId as the cursor with type "1" and pageSize; on JSONException
				// the trace is printed and loadedItems keeps its previous value.
				loadedItems = (ArrayList<DetailRecord>) ApiResponseParser.getShopInfoList(userId, appVersion,
						"1", lastLoadedId, String.valueOf(pageSize), context);
				if (loadedItems != null && loadedItems.size() > 0) {
					// onPostExecute appends the page in order. For [a, b, c], items gains a, b, c,
					// and lastLoadedId becomes c's id.
					for (int i = 0; i < loadedItems.size(); i++) {
						loadedCount++;
						if (i == loadedItems.size() - 1) {
							DetailRecord item = loadedItems.get(i);
							lastLoadedId = item.getRecordId();
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread. loadedItems is set to null so a later fetch that fails finds
			// null and does not append this page a second time; the footer spinner stops even when
			// nothing arrived.
			if (loadedItems != null && loadedItems.size() > 0) {
				items.addAll(loadedItems);
				adapter.setItems(items);
				loadedItems = null;
			}
			refreshView.onFooterRefreshComplete();
			loadedCount = 0;
		}
	}

	/**
	 * 加载新节点
	 * <p>
	 * 
	 */
	class RefreshTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Sends firstItemId as the cursor with type "2"; failure leaves refreshedItems as
				// it was, as in LoadMoreTask.
				refreshedItems = (ArrayList<DetailRecord>) ApiResponseParser.getShopInfoList(userId,
						appVersion, "2", firstItemId,
						String.valueOf(pageSize), context);

				if (refreshedItems != null && refreshedItems.size() > 0) {
					// The new head id is taken from element 0. onPostExecute inserts the page
					// in its order, so [x, y, z] puts x, y, z at the front.
					firstItemId = refreshedItems.get(0).getRecordId();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (refreshedItems != null && refreshedItems.size() > 0) {
				// Index 0 puts the page, in its own order, ahead of the existing records; nulling
				// refreshedItems keeps a later failed fetch from inserting it again.
				items.addAll(0, refreshedItems);
				adapter.setItems(items);
				refreshedItems = null;
			}
			refreshView.onHeaderRefreshComplete();
		}

	}

}
