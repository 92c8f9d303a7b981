/*
 * Shows a user's prize items in a pull-to-refresh list. When the view is created it checks
 * connectivity, then loadData runs a MessageSyncRunnable on a worker thread. PrizeResultHandler,
 * when messaged, hands the shared prizes list to the adapter and sets the newestId and oldestId
 * cursors. A header or footer pull posts a starter after 500 ms. RefreshTask fetches by newestId
 * and prepends, and LoadMoreTask fetches by oldestId and appends. Each task writes its result list
 * and cursor in the background and merges on the UI thread.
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
import android.widget.RelativeLayout;

import com.solmeria.adapter.PopupPrizeAdapter;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.PrizeItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class PrizeListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	Context context;
	public static final String TAG = PrizeListFragment.class.getSimpleName();
	ListView listView;
	LoadStateView loadStateView;
	PopupPrizeAdapter adapter;
	PrizeListFragment.PrizeResultHandler resultHandler;
	String version;
	/**
	 * Stays "0" only when there is no arguments bundle; a bundle lacking "userid" makes it null,
	 * and that value also goes to the adapter.
	 */
	String userId="0";
	String sessionId;
	PullToRefreshView refreshView;
	RelativeLayout popupLayout;
	PrizeListFragment.RefreshTask refreshTask;
	PrizeListFragment.LoadMoreTask loadMoreTask;
	
	/**
	 * Single list backing the adapter: loads add to it in place and setPrizes receives this same
	 * instance each time; it is cleared when the view or the fragment is destroyed.
	 */
	LinkedList prizes = new LinkedList();
	/**
	 * newPrizes and refreshedPrizes carry one fetch from the background step to the post step and
	 * are nulled after merging, so a repeated post step adds nothing.
	 */
	List newPrizes = new ArrayList();
	List refreshedPrizes = new ArrayList();
	/**
	 * Sent as the requested count per fetch; PrizeResultHandler sets the cursors only while prizes
	 * holds at most this many items.
	 */
	int pageSize=10;
	/**
	 * Request anchors: oldestId is the last item's id and newestId the first's; both are "0" until
	 * a load sets them.
	 */
	private String oldestId = "0";
	private String newestId = "0";
	/**
	 * Number of items in the current load-more batch, counted in the background and reset to 0
	 * when the batch is merged.
	 */
	int loadMoreCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		if (bundle!=null) {
			version = bundle.getString("version");
			userId = bundle.getString("userid");
			sessionId = bundle.getString("sid");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newjianglistmy, container, false);
		bindViews(view);
		// Offline, no handler is made and nothing loads; ensureNetwork has already shown a toast,
		// and only the loading view is hidden.
		if (ensureNetwork())
		{
			resultHandler = new PrizeListFragment.PrizeResultHandler();
			loadData();
		}
		else
		{
			loadStateView.hideLoading();
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		prizes.clear();
		loadStateView.hideLoading();
	}

	@Override
	public void onDestroy() {
		prizes.clear();
		super.onDestroy();
		loadStateView.hideLoading();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
	}
	
	protected void bindViews(View view) {
		refreshView = (PullToRefreshView)view.findViewById(R.id.main_pull_refresh_view);
		popupLayout = (RelativeLayout) view.findViewById(R.id.popwindowsetid);
		listView = (ListView) view.findViewById(R.id.jiang_listsmy);

		adapter = new PopupPrizeAdapter(context, userId, version, sessionId, popupLayout);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PrizeItemClickListener(this));
		
		loadStateView = (LoadStateView)view.findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new PrizeReloadClickListener(this));
		refreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		refreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
	}
	
	public Boolean ensureNetwork()
	{
		
		Boolean flag=false;
		if (isNetworkAvailable(context))
		{
			flag=true;
		}
		else
		{
			flag=false;
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
		}
		return flag;
	}
	/**
	 * False when the connectivity service is missing, when there is no active network, or when the
	 * active one reports it is not available.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
		if (connectivityManager == null)
			return false;
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable())
			return false;
		else
			return true;
	}
	
	public void loadData()
	{			
		loadStateView.showLoading();
		ExecutorService executor = Executors.newFixedThreadPool(2);
		executor.execute(new MessageSyncRunnable(this));
		executor.shutdown();
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posting on refreshView runs the starter on the UI thread after 500 ms.
		refreshView.postDelayed(new ControllerNewerLoadStarter(this), 500L);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new ControllerOlderLoadStarter(this), 500L);
	}
	
	class PrizeResultHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (prizes!=null&&prizes.size() > 0)
			{
				// Cursors move only when the list is at most one page: with pageSize 10, ten items
				// give newestId from item 0 and oldestId from item 9, while eleven items leave
				// both as they were.
				if (prizes.size()<=pageSize)
				{
					newestId = ((PrizeItem)prizes.get(0)).getId();
					for (int i = 0; i < prizes.size(); i++)
					{
						if (i == (prizes.size() - 1))
						{
							PrizeItem prize = (PrizeItem)prizes.get(i);
							oldestId = prize.getId();
							break;
						}
					}
				}
				adapter.setPrizes(prizes);
			}
			else
			{
				// With an empty or null list the adapter is not touched; a toast and the error
				// state are shown, and the loading view is still hidden below.
				ToastUtils.showToast(context, "亲,网速不给力或您还没有参加过抽奖哦~");
				loadStateView.showError();
			}
			loadStateView.hideLoading();
		}
	}
	
	class RefreshTask extends AsyncTask
	{

		@Override
		protected Object doInBackground(Object... params) {
			// The raw Object varargs are cast to Void[], so execute must be called with a Void[].
			return refreshInBackground((Void[])params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			onRefreshFinished((Void)result);
		}

		protected Void refreshInBackground(Void... params)
		{
			try
			{
				// Mode "2" asks for items relative to newestId. onRefreshFinished puts the fetched
				// items at the head in fetch order, so fetched [a, b, c] ahead of [x] gives
				// [a, b, c, x]. newestId takes a's id.
				refreshedPrizes = (ArrayList) ApiResponseParser.getLotEventList(userId, version, "2", newestId, String.valueOf(pageSize), context);
				if (refreshedPrizes!=null&&refreshedPrizes.size() > 0)
				{
					newestId = ((PrizeItem)refreshedPrizes.get(0)).getId();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onRefreshFinished(Void v)
		{
			if (refreshedPrizes!=null&&refreshedPrizes.size() > 0)
			{
				prizes.addAll(0, refreshedPrizes);
				adapter.setPrizes(prizes);
				refreshedPrizes = null;
			}
			// The header spinner stops whether the fetch added items, returned none or threw.
			refreshView.onHeaderRefreshComplete();
		}
	}
	
	class LoadMoreTask extends AsyncTask
	{
		@Override
		protected Object doInBackground(Object... params) {
			return loadMoreInBackground((Void[])params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			onLoadMoreFinished((Void)result);
		}

		protected Void loadMoreInBackground(Void... params)
		{
			try
			{
				// Mode "1" asks for items relative to oldestId. onLoadMoreFinished appends them, and
				// oldestId moves to the last one fetched.
				newPrizes = (ArrayList) ApiResponseParser.getLotEventList(userId, version, "1", oldestId, String.valueOf(pageSize), context);
				if (newPrizes!=null&&newPrizes.size() > 0)
				{
					for (int i = 0; i < newPrizes.size(); i++)
					{
						// Each fetched item adds one, so three items leave loadMoreCount at 3
						// until onLoadMoreFinished resets it.
						loadMoreCount++;
						if (i == (newPrizes.size() - 1))
							oldestId = ((PrizeItem)newPrizes.get(i)).getId();
					}

				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		protected void onLoadMoreFinished(Void v)
		{
			if (newPrizes!=null&&newPrizes.size() > 0)
			{
				prizes.addAll(newPrizes);
				adapter.setPrizes(prizes);
				newPrizes = null;
			}
			refreshView.onFooterRefreshComplete();
			loadMoreCount = 0;
		}
	}
}
