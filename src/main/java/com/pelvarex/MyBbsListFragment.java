/*
 * Shows a list of ReportEntry records fetched for one user id in a pull-to-refresh ListView,
 * backed by the shared items list that the adapter displays. When a network is available on view
 * creation, it shows a loading state and runs a first-page loader on a worker pool, and
 * ListUiHandler renders items when it receives a message. Pulling the header or footer schedules a
 * starter after 500 ms. RefreshTask replaces items with a fresh page and LoadMoreTask appends the
 * page after lastId; both keep firstId and lastId as the status values of the list's ends.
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

import com.solmeria.adapter.PostListAdapter;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ReportEntry;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class MyBbsListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	public static final String TAG = MyBbsListFragment.class.getSimpleName();

	PullToRefreshView refreshView;
	
	Context context;
	ListView listView;
	LoadStateView  loadStateView;

	PostListAdapter adapter;
	String version;
	
	/**
	 * Defaults to "0", but onCreate overwrites it from the "userid" argument whenever arguments
	 * exist, so it becomes null if that key is absent.
	 */
	String  userId = "0";

	/**
	 * Master list handed to the adapter: a refresh clears and refills it, a load-more appends to
	 * it, and view or fragment teardown clears it.
	 */
	LinkedList items = new LinkedList<>();

	/**
	 * Filled by LoadMoreTask on its background thread, read in onPostExecute, and nulled once
	 * merged into items.
	 */
	List newItems = new ArrayList<>();

	/**
	 * Filled by RefreshTask on its background thread, read in onPostExecute, and nulled once
	 * copied into items.
	 */
	List refreshItems = new ArrayList<>();
	
	RefreshTask refreshTask;

	LoadMoreTask loadMoreTask;
	ListUiHandler uiHandler;

	/**
	 * Sent as the page size on every request, and used by ListUiHandler to decide whether to
	 * recompute the end ids.
	 */
	int pageSize = 10;
	
	//默认开始为0
	private String lastId = "0";
	private String firstId = "0";
	/**
	 * Counts the entries received by the current load-more and is reset to 0 when it finishes.
	 */
	int pendingCount = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional; without them version stays null and userId keeps "0".
		Bundle bd = getArguments();
		if (bd != null) {
			version = bd.getString("version");
			userId = bd.getString("userid");
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mybbscang, container, false);
		context = getActivity();
		initViews(view);
		
		
		// The UI handler is only created when the network check passes; otherwise the loading
		// indicator is hidden and no data is requested.
		if(checkNetwork())
		{
			 	uiHandler = new ListUiHandler();
				loadData();
		}
		else
		{
			loadStateView.hideLoading();
		}
		
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		items.clear();
		loadStateView.hideLoading();
	}


	@Override
	public void onDestroy() {
		items.clear();
		super.onDestroy();
		
	
		// Runs after super.onDestroy and ends any loading and both refresh animations, so the
		// pull-to-refresh view is left idle.
		loadStateView.hideLoading();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
	}


	protected void initViews(View view) {
		refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView)view.findViewById(R.id.can_lists);
		// The adapter needs context, userId and version, so onCreate must have run and context
		// must be set before this call, as onCreateView ensures.
		adapter = new PostListAdapter(context,userId,version);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BbsItemClickListener(this));
		loadStateView = (LoadStateView)view.findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new RetryListener(this));

		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}
	
	public Boolean checkNetwork()
	{
		
		// Starts as true; a failed availability check flips it to false and shows a no-network
		// toast.
		Boolean isConnected = true;
		if(!isNetworkAvailable(context))
		{
			isConnected = false;
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置"); 
		}
		
		return isConnected;
	}

	public static boolean isNetworkAvailable(Context context) {
        // Queried through the application context; a missing service or no active network both
        // give false, and an active network only counts when its info reports available.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return (info != null && info.isAvailable());

        }
    }
	
	public void loadData()
	{
		loadStateView.showLoading();
		// A two-thread pool runs the single first-page loader; shutdown right after lets that task
		// finish while refusing new ones.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		pool.execute(new FirstPageLoader(this));
		pool.shutdown();
	}
	
	class ListUiHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An empty or null list shows a no-data toast and the error state. End ids are only
			// recomputed when the list holds at most pageSize entries: with 8 items firstId comes
			// from item 0 and lastId from item 7, while with 15 items both keep their earlier
			// values.
			if(items != null && items.size() > 0 )
			{
				//在此更新论坛ID
				if (items.size() <= pageSize) 
				{
					// 重新获取第一条id
					firstId = ((ReportEntry) items.get(0)).getStatus();
					Log.e("firtIndexValue", firstId+"");

					for (int i = 0; i < items.size(); i++) 
					{
						if (i == items.size() - 1) 
						{
							// 重新获取最后一条id
							lastId = ((ReportEntry) items.get(i)).getStatus();
							Log.e("lastIndexValue", lastId+"");							
			                break;
						}
					}
				}
				
				adapter.setPosts(items);			
			}
			else
			{
				ToastUtils.showToast(context, "亲,您还没相关数据~");
				loadStateView.showError();
			}
			
			// Hidden on both the data path and the no-data path.
			loadStateView.hideLoading();
		}
	}
	

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a 500 ms delay on the refresh view's message queue rather than immediately.
		refreshView.postDelayed(new LoadMoreStarter(this), 500);
	}
	

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new RefreshStarter(this), 500);
	}
	
	
	class LoadMoreTask extends AsyncTask<Void, Integer, Void>
    {
		@Override
        protected Void doInBackground(Void... params)
        {
    		try
    		{
				// Requests the page after lastId, passing "1" where RefreshTask passes "0" and an
				// empty id. A JSONException is only printed and leaves newItems with its previous
				// value.
				newItems = (ArrayList) ApiResponseParser.getCommentNotices(userId, version, "1", lastId,
						String.valueOf(pageSize), context);

	    		if( newItems != null && newItems.size() > 0  )
	    		{
	    			for(int i=0;i<newItems.size();i++)
	    			{
	    				// Incremented once per received entry, so it ends equal to the number of
	    				// entries returned.
	    				pendingCount++;
	    				
	    				if(i == newItems.size()-1)
	    				{
		    				//重新获取最后一条id
		    				lastId = ((ReportEntry) newItems.get(i)).getStatus();
	    				}
	    			}
	    		}	
    		}
    		catch (JSONException e)
    		{
    			 e.printStackTrace();
    		}
    		
            return null;
        }
        
    	@Override
        protected void onPostExecute(Void result)
        {
    		showLoadMoreResult(result);
        }
        
        protected void showLoadMoreResult(Void result)
        {
        	// A non-empty page is appended to items and re-sent to the adapter. newItems is then
        	// nulled, so a later failed fetch cannot append the same page twice. The footer
        	// animation ends either way.
        	if(newItems != null && newItems.size() > 0  )
    		{
        		items.addAll(newItems);
        		adapter.setPosts(items);
        		newItems = null;       		
    		}
        	refreshView.onFooterRefreshComplete();
        	pendingCount = 0;
         }
    }
	
	class RefreshTask extends AsyncTask<Void, Integer, Void>
	{
    	
		@Override
	    protected Void doInBackground(Void... params) 
	    { 	
    		try
    		{
				// On success firstId and lastId come from the page's first and last entries; for
				// example, a 10-entry page takes lastId from entry 9.
				refreshItems = (ArrayList) ApiResponseParser.getCommentNotices(userId, version, "0", "",
						String.valueOf(pageSize), context);

	    		if( refreshItems != null && refreshItems.size() > 0  )
	    		{
	    			firstId = ((ReportEntry) refreshItems.get(0)).getStatus();
	    			lastId = ((ReportEntry) refreshItems.get(refreshItems.size() - 1)).getStatus();
	    		}
    		}
    		catch (JSONException e)
    		{
    			 e.printStackTrace();
    		}
		    return null;
	    }
	
		@Override
	    protected void onPostExecute(Void result) 
	    { 	
			showRefreshResult(result);
	    }
	    
	    protected void showRefreshResult(Void result)
	    {
	    	// A non-empty result replaces items entirely; an empty or failed fetch keeps the
	    	// current list, and the header animation ends either way.
	    	if(refreshItems != null && refreshItems.size() > 0 )
	    	{
	    		items.clear();
	    		items.addAll(refreshItems);
	    		adapter.setPosts(items);
	    		refreshItems =null;
	    	}
	    	refreshView.onHeaderRefreshComplete();
	    }
	}
}
