/*
 * Shows a grid of album records fetched through ApiResponseParser.getAlbumsByKeys, 14 per request,
 * with pull-to-refresh at the top and bottom. onCreate reads the launch extras and builds the
 * grid, its adapter and the title. When a network is available it hands JXListLoadTask to a
 * one-off thread pool, and JXListHandler later puts items on the adapter and records the topId and
 * bottomId anchors. JXRefreshTask sends type "2" with topId and puts the results ahead of items,
 * while JXLoadMoreTask sends type "1" with bottomId and appends them. Each task fetches in
 * doInBackground and changes items and the adapter only in onPostExecute, on the UI thread.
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
import android.widget.GridView;
import android.widget.TextView;

import com.solmeria.adapter.NewTopicAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.AlbumRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Grid of AlbumRecord albums with pull-to-refresh. The index value of each record serves
 * as its paging anchor.
 */
public class newJXList extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	Context context;
	LoadStateView loadStateView;
	PullToRefreshView pullToRefreshView;
	GridView gridView;
	NewTopicAdapter adapter;

	private Button backButton;
	private Button homeButton;
	TextView titleView;

	JXRefreshTask refreshTask;
	JXLoadMoreTask loadMoreTask;
	/**
	 * Created in onCreate only when the network check passes.
	 */
	JXListHandler messageHandler;

	String version;
	String sid;
	String userId = "0";

	/**
	 * The list the adapter shows. Refreshes prepend to it and load-more appends to it on the UI
	 * thread once each background fetch completes.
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

	/**
	 * Sent as a string with each request, and also the size limit under which the handler records
	 * anchors.
	 */
	int pageSize = 14;

	/**
	 * Both anchors stay "0" until a load supplies index values.
	 */
	private String bottomId = "0";
	private String topId = "0";
	/**
	 * Counts the records in the current load-more batch; onOlderLoaded resets it to 0.
	 */
	int loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newtopiclist);

		context = this;

		this.readExtras();
		// readExtras must run first because the adapter is built from version, userId and sid.
		this.initViews();
		ActivityStackControlUtil.addActivity(this);

		// Without a network, checkNetwork shows its toast, no handler is made and no load starts.
		if (checkNetwork()) {
			messageHandler = new JXListHandler();
			startLoading();
		} else {
			loadStateView.hideLoading();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return false;
	}

	/**
	 * The launching Intent must carry an extras Bundle; a missing "userid" key turns userId from
	 * "0" into null.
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
		gridView = (GridView) findViewById(R.id.topic_grids);

		// The (loader, true, false) arguments pause image loading during a touch scroll but keep
		// it going during a fling.
		if (newMainTab.instance != null)
			gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
					newMainTab.instance.imageLoader, true, false));

		gridView.setOnItemClickListener(new JXListItemClickListener(this));

		this.homeButton = ((Button) this.findViewById(R.id.btn_home));
		homeButton.setOnClickListener(new JXListCloseListener(this));
		this.backButton = ((Button) this.findViewById(R.id.btn_back));
		this.backButton.setOnClickListener(new JXListBackListener(this));

		this.titleView = (TextView) this.findViewById(R.id.topic_title);
		this.titleView.setText("精选专辑");
		adapter = new NewTopicAdapter(context, this.version, this.userId,
				this.sid);
		gridView.setAdapter(adapter);

		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new JXListRefreshListener(this));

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
	 * Returns false when there is no ConnectivityManager or no active network, and otherwise the
	 * active network's isAvailable.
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
		// Empties the shown list before the super call, then closes both pull indicators and takes
		// the activity off the stack.
		if (this.items != null)
			this.items.clear();
		super.onDestroy();

		this.loadStateView.hideLoading();

		this.pullToRefreshView.onHeaderRefreshComplete();
		this.pullToRefreshView.onFooterRefreshComplete();

		ActivityStackControlUtil.removeActivity(this);
	}

	public void startLoading() {
		loadStateView.showLoading();

		// This pool is local and shut down right after execute, so the single load task runs to
		// completion and the threads then end.
		ExecutorService exec = Executors.newFixedThreadPool(3);
		exec.execute(new JXListLoadTask(this));
		exec.shutdown();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A 0 ms delay still posts the starter to the view's queue, so it runs on the UI thread
		// after the current event finishes.
		pullToRefreshView.postDelayed(new JXListRefreshStarter(this), 0L);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshView.postDelayed(new JXListLoadStarter(this), 0L);
	}

	class JXListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// A null or empty list gives a toast and the error state instead of an adapter update.
			if (items != null && items.size() > 0) {
				// With pageSize 14, a 14-item list sets topId from item 0 and bottomId from item
				// 13, while 15 items keep the current anchors.
				if (items.size() <= pageSize) {
					AlbumRecord hdItem = (AlbumRecord) items.get(0);
					topId = hdItem.getIndexValue();
					// The loop starts at the last index and breaks at once, so only the last
					// record is read.
					for (int i = items.size() - 1; i >= 0; i--) {
						if (i == items.size() - 1) {
							AlbumRecord bottomItem = (AlbumRecord) items
									.get(i);
							bottomId = bottomItem.getIndexValue();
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

	class JXLoadMoreTask extends AsyncTask<Void, Void, Void> {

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
				// The result must be an ArrayList or null for the cast to succeed.
				loadedItems = (ArrayList) ApiResponseParser.getAlbumsByKeys(
						userId, version, "1", bottomId, String.valueOf(pageSize), context);

				if (loadedItems != null && loadedItems.size() > 0) {
					// The fetched records are appended in order. [A,B,C] becomes ...,A,B,C,
					// and bottomId comes from C.
					for (int i = 0; i < loadedItems.size(); i++) {
						loadedCount += 1;
						if (i == loadedItems.size() - 1) {
							AlbumRecord item = (AlbumRecord) loadedItems
									.get(i);
							bottomId = item.getIndexValue();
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
				// Set to null so that a later failed fetch cannot append this batch again.
				loadedItems = null;
			}
			pullToRefreshView.onFooterRefreshComplete();
			loadedCount = 0;
		}
	}

	class JXRefreshTask extends AsyncTask<Void, Void, Void> {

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
				refreshedItems = (ArrayList) ApiResponseParser.getAlbumsByKeys(
						userId, version, "2", topId, String.valueOf(pageSize), context);

				if (refreshedItems != null && refreshedItems.size() > 0) {

					// topId ends as the index value of the first fetched record. The records are
					// placed ahead of the existing items on the UI thread, keeping [A,B,C] in that order.
					for (int i = refreshedItems.size() - 1; i >= 0; i--) {
						AlbumRecord hdItem = (AlbumRecord) refreshedItems
								.get(0);
						topId = hdItem.getIndexValue();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onNewerLoaded() {
			if (refreshedItems != null && refreshedItems.size() > 0) {
				items.addAll(0, refreshedItems);
				adapter.setItems(items);
				// Set to null so that a later failed fetch cannot prepend this batch again.
				refreshedItems = null;
			}
			// Runs whether or not anything was fetched, so the header indicator always closes.
			pullToRefreshView.onHeaderRefreshComplete();
		}
	}
}
