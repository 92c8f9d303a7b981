/*
 * Shows a two-column list of TodayItem entries in a pull-to-refresh list view, with paging state
 * shared by both fetch directions. A TodayAdapter holds the data and an AdapterHost wraps it into
 * rows. After setting up the views, initView calls loadData to start the first fetch.
 * InitialLoadHandler then sets newestId and oldestId and only then registers the refresh and
 * load-more listeners. NewerItemsThread prepends items newer than newestId and OlderItemsThread
 * appends items older than oldestId. Each worker sleeps two seconds, fetches, then messages its
 * handler, which updates dataAdapter, invalidates the host adapter and ends the list view's
 * pending state.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.Toast;

import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.solmeria.ServicesTask.MainService;
import com.solmeria.adapter.AdapterHost;
import com.solmeria.adapter.TodayAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.TodayItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import com.umeng.analytics.MobclickAgent;

public class TodayView extends BaseActivity implements RefreshListView.OnLoadMoreListener,
		RefreshListView.OnRefreshListener {
	Context context;
	private Button backButton;
	LoadStateView loadStateView;
	private TodayAdapter dataAdapter;
	private int loadFlag = 0;
	private RefreshListView listView;
	LinkedList<TodayItem> items = new LinkedList<TodayItem>();
	
	/**
	 * Page size sent to the server, and the limit below which the first load records the boundary
	 * ids.
	 */
	int pageSize = 8;
	/**
	 * Paging cursors: newestId tracks the first item in the list and oldestId the last; both start
	 * as "0".
	 */
	private String newestId = "0";
	private String oldestId = "0";

	/**
	 * Counts items the latest load-more appended; OlderRefreshHandler reads it and then sets it
	 * back to 0.
	 */
	int newCount = 0;
	int spareCount = 0;
	AdapterHost adapter;

	public TodayView(Context paramContext) {
		this.context = paramContext;
	}
	public void initView() {
		view = LayoutInflater.from(context)
				.inflate(R.layout.todaylist, null);
		listView = (RefreshListView) view.findViewById(R.id.today_grid);
		backButton = (Button) view.findViewById(R.id.item01_leftButton);
	
		dataAdapter = new TodayAdapter(context);
		// The list view is given the AdapterHost, not dataAdapter, so every data change below is
		// followed by notifyDataSetInvalidated on the host.
		adapter = new AdapterHost(context, this.dataAdapter);
		adapter.setColumnCount(2);
		adapter.setOnItemClickListener(new TodayViewItemClickListener(this));
		listView.setAdapter(adapter);
		listView.initState();
		backButton.setOnClickListener(new TodayRefreshClickListener(this));
		listView.setOnTouchListener(new TodayTouchListener(this));
		ActivityStackControlUtil.addActivity(this);
		loadStateView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new TodayLoadClickListener(this));
		// Created before loadData() so the handler exists before the background load begins.
		initHandler = new InitialLoadHandler();
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	InitialLoadHandler initHandler;

	/**
	 * Shows the loading indicator and submits a TodayLoadTask to a fresh three-thread pool; every
	 * call creates its own pool.
	 */
	public void loadData() {
		loadStateView.showLoading();
		ExecutorService localExecutorService = Executors
				.newFixedThreadPool(3);
		localExecutorService.execute(new TodayLoadTask(this));
	}

    /**
     * Delegates to the inherited check with MainActivity.instance and shows the no-signal dialog
     * when it fails, so callers only read the result.
     */
    public Boolean isNetworkAvailable(){
    	Boolean bool = false;
		if (isNetworkAvailable(MainActivity.instance))
		{
			bool = true;
		}
		else {
			MainService.showNoSignalDialog(MainActivity.instance);
		}
		return bool;

    }
	/**
	 * Handles the first load. If items arrived, load-more is enabled and, when there are at most
	 * pageSize items, newestId comes from the first item and oldestId from the last: eight items
	 * give items[0] and items[7]. More than pageSize leaves the cursors as they were.
	 */
	class InitialLoadHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((items != null) && (items.size() > 0)) {
				listView.enableLoadMore();
				if (items.size() <= pageSize) {
					newestId = items.get(0).getId();
					// The break comes on the first pass, where i is the last index, so only the
					// last item is read.
					for (int i = items.size() - 1; i >= 0; i--) {

						if (i == items.size() - 1) {
							TodayItem localDrugItem = items.get(i);
							oldestId = localDrugItem.getId();

							break;
						}
					}
				}

				dataAdapter.setItems(items);
				adapter.notifyDataSetInvalidated();
				// Ends any refresh state before the pull and load-more listeners are registered,
				// which happens only once the cursors are set.
				listView.onRefreshComplete();
				listView.setOnRefreshListener(TodayView.this);
				listView.setOnLoadMoreListener(TodayView.this);
			} else {
				// With an empty list a toast and the retry view are shown; the loading indicator
				// is hidden either way.
				Toast.makeText(context , "没有数据返回", Toast.LENGTH_SHORT).show();
				loadStateView.showError();

			}
			loadStateView.hideLoading();

		}
	}

	NewerRefreshHandler newerHandler;
	NewerItemsThread newerThread;
	OlderItemsThread olderThread;
	OlderRefreshHandler olderHandler;

	@Override
	public void onRefresh() {
		// Without a network the refresh is completed at once with no fetch.
		if (!isNetworkAvailable()) {
			listView.onRefreshComplete();
		} else {
			newerThread = new NewerItemsThread();
			// Assigned before start() because the worker sends to this field when done; a Handler
			// built without a looper binds to the thread that creates it.
			newerHandler = new NewerRefreshHandler();
			newerThread.start();
		}
	}

	@Override
	public void onLoadMore() {
		// With no network load-more ends with false and no thread starts.
		if (!isNetworkAvailable()) {
			listView.onLoadMoreComplete(false);
		} else {
			olderThread = new OlderItemsThread();
			olderHandler = new OlderRefreshHandler();
			olderThread.start();
		}

	}

	/**
	 * Updates the data adapter and invalidates the host, then ends load-more with true if the
	 * fetch appended nothing and false if it appended items, and resets newCount.
	 */
	class OlderRefreshHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (items != null && items.size() > 0) {

				dataAdapter.setItems(items);
				adapter.notifyDataSetInvalidated();

			}

			if (newCount == 0) {
				listView.onLoadMoreComplete(true);
			} else {
				listView.onLoadMoreComplete(false);
			}
			newCount = 0;
		}

	}

	class OlderItemsThread extends Thread {
		public void run() {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			try {
				// "1" requests items older than oldestId
					ArrayList<TodayItem> list = (ArrayList<TodayItem>) ApiResponseParser
							.getTodayProducts("1", oldestId,
									String.valueOf(pageSize), context);

					if (list != null && (list.size() > 0)) {
						// Appends the reply in its order: [A, B, C] is appended as A, B, C, and
						// oldestId takes C's id.
						for (int i = 0; i < list.size(); i++) {
							newCount++;
							items.add(list.get(i));
							if (i == list.size() - 1) {
								oldestId = list.get(i).getId();
							}
						}
					}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			// The message goes out even after a parse failure, so load-more is always ended.
			Message localMessage = olderHandler.obtainMessage();
			olderHandler.sendMessage(localMessage);
		}
	

	}

	class NewerItemsThread extends Thread {
		public void run() {
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			try {
				// "2" requests items newer than newestId
					ArrayList<TodayItem> localArrayList = (ArrayList<TodayItem>) ApiResponseParser
							.getTodayProducts("2", newestId,
									String.valueOf(pageSize), context);

					if (localArrayList != null && (localArrayList.size() > 0)) {
						// Iterates from the last reply item to the first with addFirst, so [A, B,
						// C] ends up as A, B, C at the head. newestId is read from reply item 0 on
						// each pass and so becomes A's id.
						for (int i = localArrayList.size() - 1; i >= 0; i--) {
							TodayItem localDrugItem = localArrayList
									.get(0);
							newestId = localDrugItem.getId();
							items.addFirst(localArrayList.get(i));
						}
					}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			// Sent on every path so the refresh header always completes.
			Message localMessage = newerHandler.obtainMessage();
			newerHandler.sendMessage(localMessage);

		}

	}

	/*
	 * 下拉刷新，处理
	 * 
	 * 
	 */

	class NewerRefreshHandler extends Handler {
		/**
		 * Copies the list into the data adapter, invalidates the host adapter, and ends the
		 * refresh even when the list is empty.
		 */
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((items != null) && (items.size() > 0)) {
				dataAdapter.setItems(items);
				adapter.notifyDataSetInvalidated();

			}
			listView.onRefreshComplete();
		}

	}
}
