/*
 * Shows a paged shop list in a pull-to-refresh list view backed by one LinkedList of ShopItem that
 * both fetch directions share. initView wires the views and calls loadData, which starts the first
 * fetch. When that fetch reports back, InitialLoadHandler records the newest and oldest ids and
 * registers the refresh and load-more listeners. Pulling down runs NewerItemsThread, which puts
 * items newer than newestId at the head of the list. Loading more runs OlderItemsThread, which
 * appends items older than oldestId. Each worker sleeps two seconds, fetches, then messages its
 * handler, which pushes the list to the adapter and ends the list view's pending state.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.Toast;

import com.pelvarex.MainActivity;
import com.pelvarex.R;
import com.solmeria.ServicesTask.MainService;
import com.solmeria.adapter.ShopListAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListView;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ShopItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import com.umeng.analytics.MobclickAgent;

public class ShopView extends BaseActivity implements RefreshListView.OnLoadMoreListener,
		RefreshListView.OnRefreshListener {

	LoadStateView loadStateView;
	RefreshListView listView;
	Context context;

	LinkedList<ShopItem> items = new LinkedList<ShopItem>();
	private ShopListAdapter adapter;
	/**
	 * Sent to the server as the page size string, and also the limit the first load uses to decide
	 * whether to record the boundary ids.
	 */
	int pageSize = 8;
	/**
	 * Paging cursors: oldestId follows the last item in the list and newestId the first; both
	 * start as "0" until a load sets them.
	 */
	private String oldestId = "0";
	private String newestId = "0";
	private int pendingIndex = 0;
	/**
	 * Counts the items the latest load-more appended; FooterRefreshHandler reads it and then
	 * resets it to 0.
	 */
	int newCount = 0;

	int loadedCount = 0;
	private Button backButton;

	public ShopView(Context paramContext) {
		this.context = paramContext;
	}

	public void initView() {
		view = LayoutInflater.from(context)
				.inflate(R.layout.shoplist, null);
		listView = (RefreshListView) view.findViewById(R.id.shop_list);
		backButton = (Button)view.findViewById(R.id.class_leftButton);
		
		loadStateView = (LoadStateView)view.findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new ShopViewClick(this));
		adapter = new ShopListAdapter(context, items);
		listView.setAdapter(adapter);
		listView.initState();
		backButton.setOnClickListener(new ShopViewSecondClick(this));
		listView.setOnTouchListener(new ShopViewTouchListener(this));
		listView.setOnItemClickListener(new ShopViewItemClickListener(this));
		ActivityStackControlUtil.addActivity(this);
		// Assigned before loadData() so the handler is in place before the background load starts.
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
	ShopView.InitialLoadHandler initHandler;

	/**
	 * Shows the loading indicator, then submits one ShopViewLoadTask to a new three-thread pool;
	 * every call builds its own pool.
	 */
	public void loadData() {
		loadStateView.showLoading();
		ExecutorService localExecutorService = Executors
				.newFixedThreadPool(3);
		localExecutorService.execute(new ShopViewLoadTask(this));
	}

	
	/**
	 * Runs the inherited check against MainActivity.instance and shows the no-signal dialog when
	 * it fails, so callers only test the returned value.
	 */
	public Boolean isNetworkAvailable() {
		Boolean bool = false;
		if (isNetworkAvailable(MainActivity.instance)) {
			bool = true;
		} else {
			MainService.showNoSignalDialog(MainActivity.instance);
		}
		return bool;
		
	}

	/**
	 * Handles the first load. With items, it enables load-more, and when the list holds at most
	 * pageSize entries it takes newestId from the first item and oldestId from the last: five
	 * items give items[0] and items[4]. A larger list leaves both ids unchanged.
	 */
	class InitialLoadHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((items != null) && (items.size() > 0)) {
				listView.enableLoadMore();
				if (items.size() <= pageSize) {
					newestId = items.get(0).getId();
					Log.e("index1", ""+newestId);
					for (int i = items.size() - 1; i >= 0; i--) {

						// Only the first pass, where i is the last index, does anything before the
						// break, so the loop just reads the last item.
						if (i == items.size() - 1) {
							ShopItem item = items.get(i);
							oldestId = item.getId();
							break;
						}
					}
				}
				adapter.setItems(items);
				// The refresh and load-more listeners are registered only here, after the cursors
				// are set, so neither fetch can begin before a successful first load.
				listView.setOnRefreshListener(ShopView.this);
				listView.setOnLoadMoreListener(ShopView.this);
			} else {
				// With no items, a toast and the retry view are shown; the loading indicator is
				// hidden on both paths.
				Toast.makeText(context,  "没有数据返回", Toast.LENGTH_SHORT).show();
				loadStateView.showError();
			}
			loadStateView.hideLoading();
		}

	}

	HeaderRefreshHandler headerHandler;
	NewerItemsThread newerThread;
	OlderItemsThread olderThread;
	FooterRefreshHandler footerHandler;

	@Override
	public void onRefresh() {
		// Without a network the refresh ends at once and no fetch starts.
		if (!isNetworkAvailable()) {
			listView.onRefreshComplete();
		} else {
			newerThread = new NewerItemsThread();
			// Assigned before start() because the thread sends to this field when it finishes; a
			// Handler built with no looper binds to the calling thread, so replies come back
			// there.
			headerHandler = new HeaderRefreshHandler();
			newerThread.start();
		}

	}

	@Override
	public void onLoadMore() {
		if (!isNetworkAvailable()) {
			// Without a network load-more ends with false and nothing is fetched.
			listView.onLoadMoreComplete(false);
		} else {
			olderThread = new OlderItemsThread();
			footerHandler = new FooterRefreshHandler();
			olderThread.start();
		}

	}

	/**
	 * Gives the adapter the current list, ends load-more with true when the fetch appended nothing
	 * and false otherwise, then clears newCount for the next load.
	 */
	class FooterRefreshHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if ((items != null) && (items.size() > 0)) {
				adapter.setItems(items);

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
					ArrayList<ShopItem> list = (ArrayList<ShopItem>) ApiResponseParser.getShopList(
							"1", oldestId, String.valueOf(pageSize), context);
					if ((list != null) && (list.size() > 0)) {
						// Appends the response in its order, so a reply of [A, B, C] is appended as
						// A, B, C and oldestId becomes C's id.
						for (int i = 0; i < list.size(); i++) {
							newCount++;
							items.add(list.get(i));
							if (i == list.size() - 1) {
								ShopItem localDrugItem = list
										.get(i);
								oldestId = localDrugItem.getId();
							}
						}
					}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			// Sent even after a parse failure, so the footer handler always ends the load-more.
			Message localMessage = footerHandler.obtainMessage();
			footerHandler.sendMessage(localMessage);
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
					ArrayList<ShopItem> localArrayList = (ArrayList<ShopItem>) ApiResponseParser
							.getShopList("2", newestId,
									String.valueOf(pageSize), context);
					if ((localArrayList != null) && (localArrayList.size() > 0)) {
						// Walks the reply backwards with addFirst so its order is kept: [A, B, C]
						// inserts C, then B, then A, leaving A, B, C at the head. Every pass sets
						// newestId from the first reply item, so it ends as A's id.
						for (int i = localArrayList.size() - 1; i >= 0; i--) {
							ShopItem localDrugItem = localArrayList
									.get(0);
							newestId = localDrugItem.getId();
							items.addFirst(localArrayList.get(i));
						}
					}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			// Sent on every path, a parse failure included, so the refresh header is always
			// completed.
			Message localMessage = headerHandler.obtainMessage();
			headerHandler.sendMessage(localMessage);

		}

	}

	class HeaderRefreshHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((items != null) && (items.size() > 0)) {
				adapter.setItems(items);
			}
			listView.onRefreshComplete();
		}

	}
}
