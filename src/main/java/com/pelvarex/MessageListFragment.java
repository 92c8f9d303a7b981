/*
 * Fragment showing a pull-to-refresh list of MbItem messages through a RewardAdapter. When its
 * view is created it checks connectivity; if online, it runs InitialLoadRunnable on a short-lived
 * pool. That job fills messages and posts to ListUpdateHandler, which runs on the main thread,
 * sets the two paging cursors and shows the list or an error state. Pulling the header or footer
 * posts NewerLoadStarter or OlderLoadStarter one second later. These start tasks that prepend
 * items past newerCursor or append items past olderCursor. messages, the cursors and the batch
 * lists are shared between worker threads and the main thread.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.adapter.RewardAdapter;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.MbItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class MessageListFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	public static final String TAG = MessageListFragmentAlt.class
			.getSimpleName();

	// view
	PullToRefreshView refreshView;
	ListView listView;
	RewardAdapter adapter;

	Context context;
	LoadStateView loadStateView;
	NewerLoadTask newerTask;
	OlderLoadTask olderTask;
	ListUpdateHandler handler;

	String version, sid;
	String userId = "0";

	/**
	 * Display order: header loads are inserted at index 0 and footer loads at the end.
	 */
	LinkedList messages = new LinkedList<MbItem>();
	/**
	 * Each holds the last fetched batch. It is written on the AsyncTask worker thread, then merged
	 * and set to null by the matching show method on the main thread.
	 */
	List olderItems = new ArrayList<MbItem>();
	List newerItems = new ArrayList<MbItem>();
	int pageSize = 10;
	/**
	 * Both cursors stay "0" until ListUpdateHandler sets them from the first page; after that the
	 * load tasks move them.
	 */
	private String olderCursor = "0";
	private String newerCursor = "0";
	/**
	 * Counts the items of the current older batch; reset to 0 once that batch is shown.
	 */
	int loadedCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The context comes from newMBFragment's static instance, not the hosting activity, so
		// that instance has to be set before this fragment is created.
		context = newMBFragment.instance;

		Bundle parameters = getArguments();
		// When getArguments() returns null, version and sid stay null and userId keeps "0".
		if (parameters != null) {
			version = parameters.getString("version");
			userId = parameters.getString("userid");
			sid = parameters.getString("sid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.newmblist, container, false);
		initViews(v);

		// Offline, no load starts and handler stays unset; the loading view is just hidden.
		Boolean hasNetwork = checkNetwork();
		if (hasNetwork) {
			// Built here on the main thread, so its messages are handled on the main looper, where
			// views may be changed.
			handler = new ListUpdateHandler();

			reloadInitial();
		} else {
			loadStateView.hideLoading();
		}

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		loadStateView.hideLoading();
	}

	@Override
	public void onDestroy() {
		// After the items are dropped, the loader and both refresh indicators are stopped so none
		// stays visible.
		messages.clear();
		super.onDestroy();
		loadStateView.hideLoading();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
	}

	/**
	 * view init
	 */
	protected void initViews(View view) {

		refreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) view.findViewById(R.id.mb_lists);
		// With (false, true), images keep loading during normal scrolling and pause only while the
		// list flings.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setOnItemClickListener(new MessageListEmptyItemClickListener(this));

		// userId and version are read here, so they must already be set by onCreate; reassigning
		// the fields later does not change what the adapter got.
		adapter = new RewardAdapter(context, userId, version);
		listView.setAdapter(adapter);

		loadStateView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new MessageListReloadClickListener(this));
		refreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		refreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
	}

	/**
	 * Returns the same value as isNetworkConnected; the branches only add a toast when offline.
	 */
	public Boolean checkNetwork() {
		Boolean hasNetwork = false;

		hasNetwork = isNetworkConnected(context);
		if (hasNetwork) {
			hasNetwork = true;
		} else {
			ToastUtils.showToast(context, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
			hasNetwork = false;
		}

		return hasNetwork;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (cm == null)
			return false;

		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// False when there is no active network or it is not available, true otherwise.
		return (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) ? false
				: true;
	}

	public void reloadInitial() {
		// This loader is hidden by ListUpdateHandler once InitialLoadRunnable posts its message.
		loadStateView.showLoading();
		// A new pool is made per call and gets one task. shutdown() refuses further tasks but lets
		// that one finish, after which the pool's threads end.
		ExecutorService pool = Executors.newFixedThreadPool(3);
		// run the task
		pool.execute(new InitialLoadRunnable(this));
		pool.shutdown();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay on the main thread, OlderLoadStarter starts an OlderLoadTask.
		refreshView.postDelayed(new OlderLoadStarter(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Same one-second delay, then NewerLoadStarter starts a NewerLoadTask.
		refreshView.postDelayed(new NewerLoadStarter(this), 1000);
	}

	class ListUpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Cursors are set only while the list fits in one page, as after the first load. With
			// [a,b,c] and pageSize 10, newerCursor becomes a's id and olderCursor c's. Longer
			// lists keep the cursors the tasks have already moved.
			if (messages != null && messages.size() > 0) {
				if (messages.size() <= pageSize) {
					MbItem oldestItem = (MbItem) messages.get(0);
					newerCursor = oldestItem.getId();

					// The loop stops on its first pass, at the last index, so it only reads the
					// last item.
					for (int i = messages.size() - 1; i >= 0; i--) {
						if (i == messages.size() - 1) {
							MbItem minItem = (MbItem) messages.get(i);
							olderCursor = minItem.getId();
							break;
						}
					}
				}

				adapter.setRewards(messages);
			} else {
				// A null or empty list gives a toast and the error state; hideLoading below runs
				// on both paths.
				ToastUtils.showToast(context, "\u6ca1\u6709\u7ed3\u679c\u8fd4\u56de");
				loadStateView.showError();
			}
			loadStateView.hideLoading();
		}
	}

	class NewerLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on the AsyncTask worker thread; params is the single null passed in by
			// NewerLoadStarter.
			return loadNewer((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showNewerResult((Void) result);
		}

		/**
		 * Asks past newerCursor with "2"; showNewerResult prepends in received order: [a,b,c] onto
		 * [x,y] gives [a,b,c,x,y], and newerCursor becomes a's id.
		 */
		protected Void loadNewer(Void... params) {
			try {
				newerItems = (ArrayList) ApiResponseParser.getAlbumsByType(userId,
						version, "2", newerCursor, String.valueOf(pageSize),
						"1", context);
				if (newerItems != null && newerItems.size() > 0) {
					MbItem oldestItem = (MbItem) newerItems.get(0);
					newerCursor = oldestItem.getId();
				}
			} catch (JSONException e) {
				// On failure, newerItems keeps its old value, null after an earlier merge, so
				// showNewerResult adds nothing.
				e.printStackTrace();
			}

			return null;
		}

		protected void showNewerResult(Void result) {

			if (newerItems != null && newerItems.size() > 0) {
				messages.addAll(0, newerItems);
				adapter.setRewards(messages);
				// Set to null so the batch counts as used and a later failed fetch cannot merge it
				// again.
				newerItems = null;
			}
			// Runs even when nothing arrived, so the header indicator always stops.
			refreshView.onHeaderRefreshComplete();
		}
	}

	class OlderLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on the worker thread; params is the single null from OlderLoadStarter.
			return loadOlder((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showOlderResult((Void) result);
		}

		/**
		 * Asks past olderCursor with "1"; showOlderResult appends in received order: [a,b,c] onto
		 * [x,y] gives [x,y,a,b,c], and olderCursor becomes c's id.
		 */
		protected Void loadOlder(Void... params) {
			try {
				olderItems = (ArrayList) ApiResponseParser.getAlbumsByType(userId,
						version, "1", olderCursor, String.valueOf(pageSize),
						"1", context);

				if (olderItems != null && olderItems.size() > 0) {
					// Only the last index sets olderCursor; loadedCount rises by the batch size,
					// for example 10 for a full page.
					for (int i = 0; i < olderItems.size(); i++) {
						loadedCount++;

						if (i == olderItems.size() - 1) {
							MbItem minItem = (MbItem) olderItems.get(i);
							olderCursor = minItem.getId();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// olderItems keeps its prior value here, null after a merged batch, so
				// showOlderResult appends nothing.
				return null;
			}

			return null;
		}

		protected void showOlderResult(Void result) {

			if (olderItems != null && olderItems.size() > 0) {
				messages.addAll(olderItems);
				adapter.setRewards(messages);
				// Set to null so a failing next fetch leaves nothing to append twice.
				olderItems = null;
			}

			// The footer indicator stops on every path, and the counter is reset for the next
			// batch.
			refreshView.onFooterRefreshComplete();
			loadedCount = 0;
		}
	}
}
