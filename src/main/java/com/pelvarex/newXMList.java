/*
 * Shows a pull-to-refresh list of PaymentRecord rows, fetched page by page through
 * ApiResponseParser.getArticles with pageSize 6 per request. onCreate reads the intent extras,
 * builds the views and, when a network is available, starts the first load on a worker thread;
 * MessageHandler then hands the list to the adapter and seeds the two cursors. Pulling the header
 * or footer posts a loader one second later. RefreshTask prepends newer rows keyed by firstItemId
 * with mode "2", and LoadMoreTask appends older rows keyed by lastItemId with mode "1". The page
 * lists and cursors are written on background threads and read on the UI thread.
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

import com.solmeria.adapter.XMListAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.PaymentRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class newXMList extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	ExecutorService executor;
	
	RefreshTask refreshTask;
	LoadMoreTask loadMoreTask;
	
	PullToRefreshView pullRefreshView;
	ListView listView;
	XMListAdapter listAdapter;
	MessageHandler messageHandler;
	Context context;
	LoadStateView loadStateView;
	
	private Button backButton;
	private Button homeButton;
	
	String version;
	String userId = "0";
	String sid;
	
	/**
	 * Every row shown, in display order; the adapter gets this same list again after each change.
	 */
	LinkedList items = new LinkedList();
	/**
	 * Page buffers filled in doInBackground and drained in onPostExecute; they are set to null
	 * once their rows are merged.
	 */
	List olderItems = new ArrayList();
	List newerItems = new ArrayList();
	int pageSize = 6;
	private String lastItemId = "0";// 最新的列表底部项目ID
	private String firstItemId = "0";// 列表最上面项目ID
	int loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newxmlist);
		context = this;
		// Must run before initViews, because the adapter is built with userId.
		readIntentExtras();
		initViews();// 初始化列表视图
		// 获取最新数据
		if (checkNetwork()) {
			// The handler is created only on the network path, so it stays null when the activity
			// starts offline.
			messageHandler = new MessageHandler();
			loadInitialData();
		} else {
			// Offline start: the spinner is dismissed and the list stays empty until a retry.
			loadStateView.hideLoading();
		}

		ActivityStackControlUtil.addActivity(this);
	}

	/**
	 *  处理返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return false;
	}

	// 获取传递过来的参数
	private void readIntentExtras() {
		// Expects the launching intent to carry extras; Bundle.getString gives null for a missing
		// key, so userId may become null rather than "0".
		final Bundle intentExtras = this.getIntent().getExtras();
		this.version = intentExtras.getString("version");
		this.userId = intentExtras.getString("userid");
		this.sid = intentExtras.getString("sid");
	}

	// 初始化列表视图
	public void initViews() {
		pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		// 列表控件，配置以优化显示
		listView = (ListView) findViewById(R.id.XM_lists);
		if (newMainTab.instance != null) {
			// With pauseOnScroll false and pauseOnFling true, image loading pauses only during
			// flings, and only when newMainTab.instance exists.
			listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(newMainTab.instance.imageLoader, false, true));
        }
		// 设置关闭按钮
		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new NewXMListCloseListener(
				this));
		// 后退按钮
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new NewXMListBackListener(
				this));

		// 列表适配器
		listAdapter = new XMListAdapter(context, userId);
		// 设置适配器
		listView.setAdapter(listAdapter);

		// 加载状态视图
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new NewXMListRefreshListener(
				this));

		// 添加上拉刷新和下拉刷新事件
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setOnHeaderRefreshListener(this);
	}

	// 检查网络
	public Boolean checkNetwork() {
		// 检查网络
		if (!isNetworkAvailable(this)) {
			Boolean result = false;
			// Shows a toast and returns false; the caller then skips creating the handler and the
			// first load.
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
			return result;
		} else {
			return true;
		}
	}

	// 获取网络状态
	public static boolean isNetworkAvailable(Activity activity) {

		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A missing connectivity service, no active network, or an unavailable one all count as no
		// network.
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {

				return true;
			}
		}
		return false;
	}

	/**
	 * 友盟统计代码
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}// end onPause

	/**
	 * 友盟统计代码
	 */
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}// end onResume

	/**
	 * 释放内存
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(items != null){
			items.clear();
        }
		
		// Resets the spinner and both pull indicators so they stop animating after the activity
		// ends.
		loadStateView.hideLoading(); //隐藏加载动画显示
		pullRefreshView.onHeaderRefreshComplete();
		pullRefreshView.onFooterRefreshComplete();
		if(executor != null) executor.shutdown(); //关闭线程池
		// cancel(true) may interrupt the worker, and a cancelled AsyncTask does not run
		// onPostExecute, so neither finish method touches the adapter afterwards.
		if(refreshTask != null)refreshTask.cancel(true); //关闭异步任务
		if(loadMoreTask != null)loadMoreTask.cancel(true);//关闭异步任务		
		
		ActivityStackControlUtil.removeActivity(this);
	}// end onDestroy

	// 加载服务器最新数据
	public void loadInitialData() {
		loadStateView.showLoading();
		// A separate short-lived pool, not the executor field; shutdown lets the one queued task
		// finish and then lets the threads end.
		ExecutorService service = Executors.newFixedThreadPool(3);
		service.execute(new FillListRunnable(this));
		service.shutdown();
	}

	// 滑动到列表底部后加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The one-second delay lets the footer animation show before the loader runs.
		pullRefreshView.postDelayed(new StartBottomLoader(this),
				1000);
	}

	// 滑动到列表顶部后刷新数据
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pullRefreshView.postDelayed(new StartTopLoader(this),
				1000);
	}
	
	/*
	 * 异步任务:处理刷新和加载更多事件
	 */
	// 刷新时处理
	class RefreshTask extends AsyncTask {
		// 这里的所有代码都在子线程中运行，运行在后台一般的耗时操作都写在这里面，这个方法返回一个任务不能干预的副产品
		@Override
		protected Object doInBackground(Object... arg0) {
			return fetchNewerItems((Void[]) arg0);
		}

		// doInBackground返回后调用,代码运行在UI线程上,这个方法里可以显示结果给用户并且处理它
		@Override
		protected void onPostExecute(Object result) {
			finishRefresh((Void) result);
		}

		// 抓取最新数据
		protected Void fetchNewerItems(Void... arg0) {
			try {
				// Mode "2" with firstItemId asks for rows newer than the current top. The new
				// cursor is the first row's expiry date.
				newerItems = (ArrayList) ApiResponseParser.getArticles(userId,
						version, "2", firstItemId,
						String.valueOf(pageSize), context);
				if (newerItems != null && newerItems.size() > 0) {
					firstItemId = ((PaymentRecord) newerItems
							.get(0)).getExpiryDate();
				}
			} catch (JSONException e) {
				// On failure newerItems keeps its previous value; because finishRefresh nulls it
				// after each merge, a failed fetch adds nothing.
				e.printStackTrace();
			}
			return null;
		}

		// 数据加载完毕在UI线程运行
		protected void finishRefresh(Void unused) {
			if (newerItems != null && newerItems.size() > 0) {
				// The page lands at the head in server order: items [C, D] plus page [A, B]
				// gives [A, B, C, D].
				items.addAll(0, newerItems);
				listAdapter.setItems(items);
				newerItems = null;
			}
			pullRefreshView.onHeaderRefreshComplete();
		}
	}

	// 滚动到底部时处理事件
	class LoadMoreTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... arg0) {
			return fetchOlderItems((Void[]) arg0);
		}

		@Override
		protected void onPostExecute(Object result) {
			finishLoadMore((Void) result);
		}

		protected Void fetchOlderItems(Void... arg0) {
			try {
				// Mode "1" with lastItemId asks for the page below the current bottom row.
				olderItems = (ArrayList) ApiResponseParser.getArticles(userId, version,
						"1", lastItemId, String.valueOf(pageSize), context);

				if (olderItems != null && olderItems.size() > 0) {
					// finishLoadMore appends the page in order: page [E, F, G] appends E, F, G.
					for (int i = 0; i < olderItems.size(); i++) {
						loadedCount++;
						// True only on the last pass, so lastItemId comes from the page's last
						// element, the cursor sent with "1" on the next load.
						if (i == olderItems.size() - 1) {
							lastItemId = ((PaymentRecord) olderItems
									.get(i)).getExpiryDate();// 更新最新数据ID数值
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void finishLoadMore(Void unused) {

			// Appends in page order and clears the buffer. A later failed fetch then leaves it
			// null, so the same page is not appended twice.
			if (olderItems != null && olderItems.size() > 0) {
				items.addAll(olderItems);
				listAdapter.setItems(items);
				olderItems = null;
			}
			pullRefreshView.onFooterRefreshComplete();
			// loadedCount counts one page only: a page of 3 rows raises it to 3 in
			// fetchOlderItems, and it drops back to 0 here.
			loadedCount = 0;
		}
	}

	/**
	 * 列表处理信息类
	 */
	class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Runs on the thread that created the handler, whenever a message reaches it; it reads
			// the shared items list.
			if (items != null && items.size() > 0) {

				// Cursors are seeded only when the list holds at most one page. With 4 rows,
				// firstItemId comes from index 0 and lastItemId from index 3; with 8 rows both
				// keep their earlier values.
				if (items.size() <= pageSize) {
					firstItemId = ((PaymentRecord) items.get(0))
							.getExpiryDate();
					// The loop breaks on its first pass, so it only reads the last row.
					for (int i = items.size() - 1; i >= 0; i--) {
						if (i == items.size() - 1) {
							PaymentRecord re = (PaymentRecord) items.get(i);
							lastItemId = re.getExpiryDate();
							break;
						}
					}
				}
				listAdapter.setItems(items);
			} else {
				// An empty list is treated as a failed load, and the error view offers retry.
				ToastUtils.showToast(context, "网速不给力哦~");
				loadStateView.showError();
			}
			// The spinner is hidden on both branches.
			loadStateView.hideLoading();
		}
	}
}
