/*
 * Shows a pull-to-refresh list of DealRecord items fetched in pages through
 * ApiResponseParser.getTuanList, with sortType "3" unless the arguments give one. onCreateView
 * checks the network, then loadInitialData runs TuanSortListInitialLoadRunnable on a worker pool,
 * and RefreshHandler, when it handles a message, sets the paging cursors and hands tuanList to the
 * adapter. Footer and header pulls post TuanSortListStartLoadOlderRunnable and
 * TuanSortListStartFetchNewerRunnable after one second. The tasks fetch in the background and
 * merge pages into tuanList in onPostExecute. The page fields and both cursors are shared between
 * background fetches and UI-thread callbacks.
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

import com.solmeria.adapter.GroupBuyAdapter;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DealRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class TuanSortListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	public static final String TAG = TuanSortListFragment.class.getSimpleName();
	/**
	 * userId, version and sid come from the arguments in onCreate or from setParams; userId and
	 * version also go to the adapter in initViews.
	 */
	String userId = "0";
	String version, sid;
	String sortType="3";
	/**
	 * Written by the background fetches and read in onPostExecute, which sets each to null once
	 * merged.
	 */
	List loadedPage = new ArrayList();
	List newerItems = new ArrayList();
	/**
	 * A LinkedList, so newer pages go in at index 0 and older ones at the tail; it is passed to
	 * adapter.setItems after each change.
	 */
	LinkedList tuanList = new LinkedList();
	GroupBuyAdapter adapter;
	/**
	 * Sent as the page-size argument of each request; RefreshHandler treats a list of at most 10
	 * items as a first page.
	 */
	int pageSize = 10;
	/**
	 * Paging cursors: each holds the getIndexValue() value of the edge item and is sent back to the
	 * server. "0" means no page has been seen yet.
	 */
	private String oldestId = "0";
	private String newestId = "0";
	Context context;
	LoadOlderTask loadOlderTask;
	FetchNewerTask fetchNewerTask;
	LoadStateView loadStateView;
	/**
	 * Stays null when the network check in onCreateView fails.
	 */
	RefreshHandler handler;
	
	ListView listView;
	PullToRefreshView pullToRefreshView;
	ExecutorService executor;
	/**
	 * Counts the items of the latest older page and is reset to 0 in onOlderPageLoaded.
	 */
	int addedCount = 0;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        
		Bundle params = getArguments();
		// A key missing from the bundle sets its field to null, not to the default above,
		// except sortType, which keeps its default.
		if (params != null) {

		version = params.getString("version");		
		userId = params.getString("userid");
		sid = params.getString("sid");	
		if (params.getString("sorttype") != null)
			sortType =params.getString("sorttype");
		// sortType cannot be null here, since it only takes a non-null bundle value.
		Log.e("排序类型", sortType);
		}
    }	
    
    /**
     * Values set here reach the adapter only if set before initViews runs; a later onCreate with
     * arguments replaces them.
     */
    public void setParams(String version, String userId, String sid,String sortType)
    {
    	 this.version = version;		
 		this.userId = userId;
 		this.sid = sid;
 		this.sortType = sortType;
    }
	

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	
      
        // Inflate the layout for this fragment
    	View v = inflater.inflate(R.layout.newtuanlist, container, false);
    	initViews(v);
    	// Offline, only a toast is shown and the loading view hidden; no handler is made and
    	// nothing is fetched.
    	if(checkNetwork())
    	{
        handler = new RefreshHandler();
        loadInitialData();
    	}else{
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
    public void onDestroy(){
    	super.onDestroy();
    	// Clearing lets a later initial load fetch again, because TuanSortListInitialLoadRunnable only
    	// fetches into an empty list.
    	tuanList.clear();
    	loadStateView.hideLoading();
    	// Completing both spinners keeps neither on screen once the fragment is gone.
    	pullToRefreshView.onHeaderRefreshComplete();
    	pullToRefreshView.onFooterRefreshComplete();
    	if(executor != null)
    		executor.shutdown();
    	if(loadOlderTask != null){
    		loadOlderTask.cancel(true);
    	}     
    }
    
    protected void initViews(View contentView){
    	pullToRefreshView = (PullToRefreshView) contentView.findViewById(R.id.main_pull_refresh_view);
    	listView = (ListView) contentView.findViewById(R.id.tuan_lists);
    	
    	// pauseOnScroll false and pauseOnFling true: images load during a normal scroll and pause
    	// only while flinging.
    	listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    	listView.setOnItemClickListener(new TuanSortListItemClickListener(this));
    	adapter = new GroupBuyAdapter(context, userId, version);
    	listView.setAdapter(adapter);
    	loadStateView = (LoadStateView) contentView.findViewById(R.id.downloadStatusBox);
    	
    	loadStateView.setRetryListener(new TuanSortListRetryClickListener(this));
    	
    	pullToRefreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener)this);
		pullToRefreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener)this);
    }
    
    /**
     * Returns false after a toast when isNetworkAvailable fails, true otherwise.
     */
    public Boolean checkNetwork() {
		if(!isNetworkAvailable(context)){
			ToastUtils.showToast(context, "无法连接到网络,请检查网络设置");
			return false;
		}
		return true;
	}
    
    /**
     * True only when the connectivity service exists and the active network is non-null and
     * isAvailable(); the application context is used.
     */
    public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) {
	        NetworkInfo info = connectivity.getActiveNetworkInfo();
	        if (info != null && info.isAvailable()) {
	            return true;
	        }
	    }
	    return false;
	}
    
    public void loadInitialData(){
    	
    	loadStateView.showLoading();
    	
    	// After shutdown the queued task still finishes but further execute calls are rejected,
    	// hence a new pool on each call.
    	executor = Executors.newFixedThreadPool(3);
    	executor.execute(new TuanSortListInitialLoadRunnable(this));
    	executor.shutdown();
    	
    }
    
    /**
     * Each pull builds a new task after one second, replacing the reference in loadOlderTask.
     */
    @Override
	public void onFooterRefresh(PullToRefreshView view) {
		// start OlderTask
		 pullToRefreshView.postDelayed(new TuanSortListStartLoadOlderRunnable(this), 1000);
	}

	/**
	 * Each pull builds a new task after one second, replacing the reference in fetchNewerTask.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// start NewerTask
		pullToRefreshView.postDelayed(new TuanSortListStartFetchNewerRunnable(this), 1000);
	} 

	           
 
	class LoadOlderTask extends AsyncTask<Void, Void, Void> {
 		/**
 		 * Background thread; returns null because the page is handed over through loadedPage.
 		 */
 		@Override
		protected Void doInBackground(Void... params) {
 		
    		return loadOlderPage(params);
    	}

		/**
		 * UI thread, so tuanList and the adapter change only here.
		 */
		@Override
		protected void onPostExecute(Void result) {
			onOlderPageLoaded(result);
		}

		protected Void loadOlderPage(Void... params) {
    		
			try {
	    			// Passes "1" with oldestId as cursor; a JSONException prints its trace, leaves
	    			// the cursor and still lets onPostExecute run.
	    			loadedPage = (ArrayList) ApiResponseParser.getTuanList(userId, version, "1", oldestId, String.valueOf(pageSize), sortType,context);
	    			if(loadedPage != null && loadedPage.size()>0){
	    				// onOlderPageLoaded appends the page in order; the page's last item's
	    				// getIndexValue() becomes oldestId.
	    				for (int i = 0; i < loadedPage.size(); i++) {
	    					// A page of 7 leaves addedCount at 7 and oldestId at item 6's value.
	    					addedCount+=1;
	    					if(i == loadedPage.size()-1)
	    						oldestId = ((DealRecord) loadedPage.get(i)).getIndexValue();
	    				}
	    			}
			} catch (JSONException e) {
				e.printStackTrace();
			}

    		return null;
    	}

    	protected void onOlderPageLoaded(Void result) {    		
    		    		
    		if (loadedPage!=null && loadedPage.size() > 0) {
    			tuanList.addAll(loadedPage);
    			adapter.setItems(tuanList);
    			// Nulling keeps a later round whose fetch throws before assignment from appending
    			// this page twice.
    			loadedPage = null;
    		}
    		// Called whether or not items arrived, so the footer spinner stops after every
    		// finished fetch.
    		pullToRefreshView.onFooterRefreshComplete();
    		addedCount = 0;
    	}
    }
	
	class FetchNewerTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
    		return fetchNewerPage(params);
    	}

		@Override
		protected void onPostExecute(Void result) {
			onNewerPageLoaded(result);
		}

    	protected Void fetchNewerPage(Void... params) {
    		try {
    			// Passes "2" with newestId as cursor; the page's first item becomes newestId, e.g.
    			// [A,B,C] yields A's value, matching the head of tuanList.
    			newerItems = (ArrayList) ApiResponseParser.getTuanList(userId, version, "2", newestId, String.valueOf(pageSize),sortType, context);
    			if(newerItems != null && newerItems.size()>0){
    				newestId = ((DealRecord) newerItems.get(0)).getIndexValue();
    			}
			} catch (JSONException e) {
				e.printStackTrace();
			}

    		return null;
    	}
    	
    	protected void onNewerPageLoaded(Void result) {
    		if (newerItems!=null && newerItems.size() > 0) {
    			// The page keeps its order at the head. For the page [A,B,C], the list becomes
    			// A,B,C followed by the old items.
    			tuanList.addAll(0, newerItems);
    			adapter.setItems(tuanList);
    			// Nulling keeps a later round whose fetch throws from prepending these items
    			// again.
    			newerItems = null;
    			
    		}
    		
    		// Called whether or not items arrived, so the header spinner stops after every
    		// finished fetch.
    		pullToRefreshView.onHeaderRefreshComplete();
    	}
    }
	
	/**
	 * Created without a Looper in onCreateView, so messages are handled on the UI thread; only
	 * tuanList is read, not the message.
	 */
	class RefreshHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			if(tuanList != null && tuanList.size()>0){
				// first page: remember the newest and oldest item ids for paging
				if(tuanList.size() <= pageSize){
					newestId =  ((DealRecord) tuanList.get(0)).getIndexValue();
					// Breaks on the first pass, reading only the last item; 4 items give oldestId
					// from index 3.
					for (int i = tuanList.size()-1; i >= 0; i--) {
						if(i == tuanList.size()-1){
						DealRecord item= (DealRecord) tuanList.get(i);
						
						oldestId = item.getIndexValue();
						break;
						
						}
					}
				}

			adapter.setItems(tuanList);
			}
			else{
				// A null or empty list gets a toast and the error view; hideLoading follows in
				// both branches.
				ToastUtils.showToast(context, "网速不给力哦~");
				loadStateView.showError();
			}
			loadStateView.hideLoading();
			
		}
	}
	

}
