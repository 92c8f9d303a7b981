/*
 * Shows a pull-to-refresh list of deal records, fetched through ApiResponseParser.getTuanList with
 * the user, version and sort values taken from the fragment arguments.
 * TuanListFragment4InitialLoadTask fetches the first page on a small executor and reports to
 * ListUpdateHandler, which sets the two cursors from the first and last records. A header pull
 * posts LoadNewerRunnable; its LoadNewerTask fetches with mode "2" from newerCursor and prepends
 * the batch. A footer pull posts LoadOlderRunnable; its LoadOlderTask fetches with mode "1" from
 * olderCursor and appends. Fetching runs in doInBackground, and items and the adapter change only
 * in onPostExecute on the UI thread.
 */
package com.pelvarex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.GroupBuyAdapter;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DealRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class TuanListFragment4 extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	public static final String TAG = TuanListFragment4.class.getSimpleName();

	String version;
	String userId = "0";
	String sid;
	/**
	 * Used unless the arguments supply "sorttype"; it is sent with every page request.
	 */
	String sortType = "3";

	// 获取多少条数据
	int pageSize = 10;

	/**
	 * Counts the records of the current older batch while it is fetched; showOlderResult resets it
	 * to 0.
	 */
	int pendingCount = 0;
	/**
	 * Paging cursors for older and newer requests; both start at "0" and are later set from the
	 * index values of the tail and head records.
	 */
	private String olderCursor = "0";
	private String newerCursor = "0";

	/**
	 * The records on screen, newest at the head; it is handed whole to the adapter after every
	 * change.
	 */
	LinkedList items = new LinkedList();
	/**
	 * Hold the last fetched batch between doInBackground and onPostExecute; they are set to null
	 * once shown.
	 */
	List olderItems = new ArrayList();
	List newerItems = new ArrayList();

	/**
	 * Replaced on each pull by the runnables, so they refer to the latest task only.
	 */
	LoadNewerTask newerTask;
	LoadOlderTask olderTask;
	ListUpdateHandler listHandler;
	GroupBuyAdapter adapter;

	ListView listView;
	Context context;

	LoadStateView loadStateView;

	PullToRefreshView refreshView;

	ExecutorService executor;

	// Reads the list parameters passed to this fragment
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		// Arguments override the defaults; a missing key makes getString return null, replacing
		// "0" or "3" with null.
		Bundle data = this.getArguments();
		if (data != null) {
			this.version = data.getString("version");
			this.userId = data.getString("userid");
			this.sid = data.getString("sid");
			this.sortType = data.getString("sorttype");
			Log.e("排序类型", sortType);
		}
	}

	/**
	 * Values set here are overwritten in onCreate when the fragment has arguments.
	 */
	public void setParams(String version, String userId, String sid,
			String sorttype) {
		this.version = version;
		this.userId = userId;
		this.sid = sid;
		this.sortType = sorttype;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newtuanlist, container,
				false);
		initViews(rootView);
		// listHandler is created before the first load because the initial-load task reports its
		// result to it.
		if (this.checkNetworkConnected()) {
			this.listHandler = new ListUpdateHandler();
			this.loadInitialData();
		} else {
			this.loadStateView.hideLoading();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	// Hides the loading indicator when the fragment's view is destroyed
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stops the spinner so it does not stay on when the view is torn down.
		this.loadStateView.hideLoading();
	}

	// Clears the list and stops pending loads when the fragment goes away
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Emptying items makes the next TuanListFragment4InitialLoadTask fetch again, since it fetches only when
		// items is empty.
		this.items.clear();

		this.loadStateView.hideLoading();

		// Ends any header or footer refresh animation still running.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();

		if (executor != null)
			executor.shutdown();

		// Only the older-page task is cancelled here.
		if (this.olderTask != null)
			this.olderTask.cancel(true);
	}

	protected void initViews(View rootView) {
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);

		listView = (ListView) rootView.findViewById(R.id.tuan_lists);
		// Image loading keeps running while scrolling but pauses during a fling.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(),
				false, true));
		listView.setOnItemClickListener(new TuanListFragment4ItemClickListener(this));

		// The adapter receives userId and version as they are at view creation, so later setParams
		// calls do not reach it.
		adapter = new GroupBuyAdapter(this.context, this.userId, this.version);
		listView.setAdapter(adapter);

		loadStateView = (LoadStateView) rootView
				.findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new RetryLoadListener(this));

		// Both pull gestures are routed to this fragment's onHeaderRefresh and onFooterRefresh.
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}

	/**
	 * Returns a boxed Boolean and shows a toast when there is no usable network.
	 */
	public Boolean checkNetworkConnected() {
		if (isNetworkConnected(context))
			return true;
		else {
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
			return false;
		}
	}

	/**
	 * 检测网络是否已连接
	 *
	 * @param context
	 *            应用上下文
	 */
	public static boolean isNetworkConnected(Context context) {

		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager manager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no connectivity service, no active network or the active
		// network is not available.
		if (null == manager) {
			return false;
		}

		// 获取网络连接信息
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (null == networkinfo) {
			return false;
		}

		if (!networkinfo.isAvailable()) {
			return false;
		}

		return true;
	}

	public void loadInitialData() {
		this.loadStateView.showLoading();
		// A new pool is built on each call, since a shut-down executor rejects new tasks; shutdown
		// still lets the submitted load finish.
		this.executor = Executors.newFixedThreadPool(3);
		this.executor.execute(new TuanListFragment4InitialLoadTask(this));
		this.executor.shutdown();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The newer load starts 1000 ms after the pull, run on the UI thread by the refresh view.
		this.refreshView.postDelayed(new LoadNewerRunnable(this), 1000L);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.refreshView.postDelayed(new LoadOlderRunnable(this), 1000L);
	}

	class LoadOlderTask extends AsyncTask<Void, Integer, Void> {
		LoadOlderTask() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			return this.fetchOlderItems(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			this.showOlderResult(result);
		}

		/**
		 * Runs on a background thread; items and the adapter are updated later, on the UI thread,
		 * in showOlderResult.
		 */
		protected Void fetchOlderItems(Void... params) {
			try {
				// The result is cast to ArrayList, so getTuanList has to return an ArrayList or
				// null.
				TuanListFragment4.this.olderItems = (ArrayList) ApiResponseParser
						.getTuanList(TuanListFragment4.this.userId,
								TuanListFragment4.this.version, "1",
								TuanListFragment4.this.olderCursor,
								String.valueOf(TuanListFragment4.this.pageSize),
								TuanListFragment4.this.sortType,
								TuanListFragment4.this.context);
				if ((TuanListFragment4.this.olderItems != null)
						&& (TuanListFragment4.this.olderItems.size() > 0)) {
					// showOlderResult appends the batch at the tail in order. Example: [a,b,c]
					// appends a,b,c. olderCursor takes the notes of the batch's last record (c).
					int found = TuanListFragment4.this.olderItems.size() - 1;
					// Every record bumps pendingCount; only the last index (found) moves
					// olderCursor.
					for (int i = 0; i <= found; ++i) {
						TuanListFragment4.this.pendingCount++;
						if (i == found) {
							DealRecord cr = (DealRecord) TuanListFragment4.this.olderItems
									.get(i);
							TuanListFragment4.this.olderCursor = cr.getIndexValue();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void showOlderResult(Void result) {
			if ((TuanListFragment4.this.olderItems != null)
					&& (TuanListFragment4.this.olderItems.size() > 0)) {
				TuanListFragment4.this.items.addAll(TuanListFragment4.this.olderItems);
				TuanListFragment4.this.adapter
						.setItems(TuanListFragment4.this.items);
				// Cleared so a later failed fetch cannot append the same batch twice.
				TuanListFragment4.this.olderItems = null;
			}

			TuanListFragment4.this.refreshView.onFooterRefreshComplete();
			TuanListFragment4.this.pendingCount = 0;
		}
	}

	class LoadNewerTask extends AsyncTask<Void, Integer, Void> {
		LoadNewerTask() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			return this.fetchNewerItems(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			this.showNewerResult(result);
		}

		protected Void fetchNewerItems(Void... params) {
			try {
				// Mode "2" asks for records newer than newerCursor.
				TuanListFragment4.this.newerItems = (ArrayList) ApiResponseParser
						.getTuanList(TuanListFragment4.this.userId,
								TuanListFragment4.this.version, "2",
								TuanListFragment4.this.newerCursor,
								String.valueOf(TuanListFragment4.this.pageSize),
								TuanListFragment4.this.sortType,
								TuanListFragment4.this.context);
				if ((TuanListFragment4.this.newerItems != null)
						&& (TuanListFragment4.this.newerItems.size() > 0)) {
					// The batch goes to the head, so its first record becomes the newest and
					// supplies the cursor.
					int found = 0;

					TuanListFragment4.this.newerCursor = (((DealRecord) TuanListFragment4.this.newerItems
							.get(found)).getIndexValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void showNewerResult(Void result) {
			if ((TuanListFragment4.this.newerItems != null)
					&& (TuanListFragment4.this.newerItems.size() > 0)) {
				// The batch keeps its own order at the head. Example: [a,b,c] gives a,b,c,...
				TuanListFragment4.this.items.addAll(0, TuanListFragment4.this.newerItems);
				TuanListFragment4.this.adapter
						.setItems(TuanListFragment4.this.items);
				// Cleared so that a failed later fetch does not prepend this batch again.
				TuanListFragment4.this.newerItems = null;
			}

			TuanListFragment4.this.refreshView.onHeaderRefreshComplete();
		}
	}

	/**
	 * Receives the single message from TuanListFragment4InitialLoadTask and finishes the first load on the UI
	 * thread.
	 */
	class ListUpdateHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// No records after the first load means an error view and a toast instead of a list.
			if ((TuanListFragment4.this.items == null)
					|| (TuanListFragment4.this.items.size() <= 0)) {
				ToastUtils.showToast(TuanListFragment4.this.context, "网速不给力哦~");
				TuanListFragment4.this.loadStateView.showError();
				TuanListFragment4.this.loadStateView.hideLoading();
				return;
			}
			// Cursors are set only when the list holds at most pageSize records. Example: 10
			// records with pageSize 10 give newerCursor from items[0] and olderCursor from
			// items[9]; 11 records leave both cursors unchanged.
			if (TuanListFragment4.this.items.size() <= TuanListFragment4.this.pageSize) {
				TuanListFragment4.this.newerCursor = ((DealRecord) TuanListFragment4.this.items
						.get(0)).getIndexValue();

				// The first pass already has i equal to the last index and breaks, so this only
				// reads the last record.
				for (int i = TuanListFragment4.this.items.size() - 1; i >= 0; --i) {
					if (i == TuanListFragment4.this.items.size() - 1) {
						DealRecord cr = (DealRecord) TuanListFragment4.this.items
								.get(i);
						TuanListFragment4.this.olderCursor = cr.getIndexValue();
						break;
					}
				}
			}

			adapter.setItems(items);
			TuanListFragment4.this.loadStateView.hideLoading();
		}
	}
}
