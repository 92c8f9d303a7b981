/*
 * Shows a paged list of HuodongItem entries with pull-to-refresh at both ends, fetched through
 * ApiResponseParser.getNewsList. onCreate reads the launch extras and builds the views. When a
 * network is available it hands HuodongListLoadTask to a short-lived thread pool, and
 * HuodongListHandler later puts items on the adapter and records the topId and bottomId anchors.
 * HuodongRefreshTask sends type "2" with topId and puts the results ahead of items, while
 * HuodongLoadMoreTask sends type "1" with bottomId and appends them. Each task's background half
 * writes only its batch field and the anchors; items and the adapter change in onPostExecute, on
 * the UI thread.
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

import com.solmeria.adapter.PromotionAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.HuodongItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class newHuodongList extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	Context context;
	LoadStateView loadStateView;
	PullToRefreshView pullToRefreshView;
	ListView detailList;
	PromotionAdapter adapter;

	private Button backButton;
	private Button homeButton;

	/**
	 * onDestroy cancels whichever of these is non-null.
	 */
	HuodongRefreshTask refreshTask;
	HuodongLoadMoreTask loadMoreTask;
	/**
	 * Created in onCreate only when the network check passes, so it stays null otherwise.
	 */
	HuodongListHandler messageHandler;

	String version;
	String sid;
	String userId = "0";

	/**
	 * Raw list of HuodongItem objects, cast back on each read; the two tasks change it only from
	 * onPostExecute, on the UI thread.
	 */
	LinkedList items = new LinkedList();
	/**
	 * Latest load-more batch: fetchOlder sets it in the background, and onOlderLoaded merges it
	 * and then sets it to null.
	 */
	List loadedItems = new ArrayList();
	/**
	 * Latest refresh batch, handled the same way by fetchNewer and onNewerLoaded.
	 */
	List refreshedItems = new ArrayList();
	ExecutorService executor;

	/**
	 * Sent as a string with every fetch, and also the size limit under which the handler records
	 * anchors.
	 */
	int pageSize = 8;
	/**
	 * Anchor sent with type "1"; it stays "0" until the handler or a load-more sets it to a
	 * HuodongItem id.
	 */
	private String bottomId = "0";
	private String topId = "0";
	/**
	 * Counts the entries in the current load-more batch and is reset to 0 after the merge, so a
	 * batch of 5 brings it to 5 and then back to 0.
	 */
	int loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newhuodonglist);

		context = this;

		// readExtras must run before initViews because the adapter is built with userId.
		this.readExtras();
		this.initViews();
		ActivityStackControlUtil.addActivity(this);

		// Without a network, checkNetwork shows its toast, messageHandler stays null and no load
		// starts.
		if (checkNetwork()) {
			messageHandler = new HuodongListHandler();
			startLoading();
		} else {
			loadStateView.hideLoading();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return false;
	}

	/**
	 * The launching Intent must carry an extras Bundle, or getExtras returns null and this throws;
	 * a missing "userid" key replaces the default "0" with null.
	 */
	private void readExtras() {
		Intent intent = this.getIntent();
		Bundle e = intent.getExtras();
		this.version = e.getString("version");
		this.userId = e.getString("userid");
		this.sid = e.getString("sid");
	}

	public void initViews() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		detailList = (ListView) findViewById(R.id.HD_lists);

		// The (loader, false, true) arguments pause image loading only while the list flings, not
		// during a touch scroll; the listener is attached only when the main tab instance exists.
		if (newMainTab.instance != null)
			detailList.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
					newMainTab.instance.imageLoader, false, true));

		this.homeButton = ((Button) this.findViewById(R.id.btn_home));
		homeButton.setOnClickListener(new HuodongListCloseListener(this));
		this.backButton = ((Button) this.findViewById(R.id.btn_back));
		this.backButton.setOnClickListener(new HuodongListBackListener(this));

		adapter = new PromotionAdapter(context, this.userId);
		detailList.setAdapter(adapter);

		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new HuodongListRefreshListener(this));

		pullToRefreshView.setOnFooterRefreshListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
	}

	public Boolean checkNetwork() {
		if (isNetworkAvailable(this)) {
			return true;
		} else {
			ToastUtils.showToast(this.context, "无法连接到网络,请检查网络设置");
			return false;
		}
	}

	/**
	 * Checks through the application context: it is false when there is no ConnectivityManager or
	 * no active network, and otherwise it follows isAvailable of the active network.
	 */
	public static boolean isNetworkAvailable(Activity context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo activeInfo = cm.getActiveNetworkInfo();
			return activeInfo != null && activeInfo.isAvailable();
		}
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

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (this.items != null)
			this.items.clear();

		this.loadStateView.hideLoading();

		// Closes both pull indicators in case a refresh was still showing.
		this.pullToRefreshView.onHeaderRefreshComplete();
		this.pullToRefreshView.onFooterRefreshComplete();

		// shutdown lets a load that has already started finish, but the pool accepts no new work.
		if (executor != null) {
			executor.shutdown();
		}

		// cancel(true) interrupts the background half and keeps onPostExecute from running, so a
		// late result does not touch this destroyed activity's views.
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}

		if (loadMoreTask != null) {
			loadMoreTask.cancel(true);
		}
		ActivityStackControlUtil.removeActivity(this);
	}

	public void startLoading() {
		loadStateView.showLoading();

		// Each call makes a new pool and stores it in executor; shutting down right after execute
		// lets the single task run and the threads then end.
		executor = Executors.newFixedThreadPool(3);
		executor.execute(new HuodongListLoadTask(this));
		executor.shutdown();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posts HuodongListRefreshStarter to the view's queue after 1000 ms, so it runs on the UI
		// thread.
		pullToRefreshView.postDelayed(new HuodongListRefreshStarter(this), 1000L);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshView.postDelayed(new HuodongListLoadStarter(this), 1000L);
	}

	class HuodongListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// A null or empty list gives a toast and the error state instead of an adapter update.
			if (items != null && items.size() > 0) {
				// Anchors are set only while the list fits one page: with pageSize 8, eight items
				// give topId from item 0 and bottomId from item 7, while nine items keep the
				// current anchors.
				if (items.size() <= pageSize) {
					HuodongItem hdItem = (HuodongItem) items.get(0);
					topId = hdItem.getId();
					// The loop starts at the last index and breaks on its first pass, so it reads
					// only the last item.
					for (int i = items.size() - 1; i >= 0; i--) {
						if (i == items.size() - 1) {
							HuodongItem bottomItem = (HuodongItem) items
									.get(i);
							bottomId = bottomItem.getId();
							break;
						}
					}
				}

				adapter.setItems(items);
			} else {
				ToastUtils.showToast(context, "网速不给力哦~");
				loadStateView.showError();
			}

			loadStateView.hideLoading();
		}
	}

	class HuodongRefreshTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return fetchNewer();
		}

		@Override
		protected void onPostExecute(Void result) {
			onNewerLoaded();
		}

		protected Void fetchNewer() {
			try {
				// The parser result must be an ArrayList or null for this cast to succeed.
				refreshedItems = (ArrayList) ApiResponseParser
						.getNewsList(userId, version, "2", topId,
								String.valueOf(pageSize), context);

				if (refreshedItems != null && refreshedItems.size() > 0) {

					HuodongItem hdItem = (HuodongItem) refreshedItems.get(0);

					// topId becomes the first fetched id, which is the one that ends up at the
					// front of items.
					topId = hdItem.getId();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onNewerLoaded() {
			if (refreshedItems != null && refreshedItems.size() > 0) {
				// The shown list changes here on the UI thread, in server order at the front:
				// fetched [A,B,C] added to [X] gives [A,B,C,X].
				items.addAll(0, refreshedItems);
				adapter.setItems(items);
				// Set to null so that a later failed fetch cannot merge this batch a second time.
				refreshedItems = null;
			}
			pullToRefreshView.onHeaderRefreshComplete();
		}
	}

	class HuodongLoadMoreTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return fetchOlder();
		}

		@Override
		protected void onPostExecute(Void result) {
			onOlderLoaded();
		}

		protected Void fetchOlder() {
			try {
				// Type "1" is sent with bottomId, and the result must be an ArrayList or null for
				// the cast.
				loadedItems = (ArrayList) ApiResponseParser.getNewsList(userId,
						version, "1", bottomId, String.valueOf(pageSize),
						context);

				if (loadedItems != null && loadedItems.size() > 0) {
					// onOlderLoaded appends in order, so fetched [A,B,C] lands as ...,A,B,C.
					// bottomId takes C's id, the last one returned.
					for (int i = 0; i < loadedItems.size(); i++) {
						loadedCount += 1;
						if (i == loadedItems.size() - 1) {
							HuodongItem item = (HuodongItem) loadedItems.get(i);
							bottomId = item.getId();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onOlderLoaded() {
			if (loadedItems != null && loadedItems.size() > 0) {
				items.addAll(loadedItems);
				adapter.setItems(items);
				loadedItems = null;
			}
			// Runs even for an empty or failed fetch, so the footer indicator always closes.
			pullToRefreshView.onFooterRefreshComplete();
			loadedCount = 0;
		}
	}
}
