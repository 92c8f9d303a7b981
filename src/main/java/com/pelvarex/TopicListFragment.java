/*
 * Shows the user's liked topics in a swipeable list with pull-down refresh and pull-up paging,
 * holding the shown records in items. Arguments give the user id, version and session id, and view
 * creation binds widgets and starts a background refresh only when a network is up. Each pull
 * gesture posts a runnable after one second. TopicNewerLoader and TopicOlderLoader read
 * ProductRecord pages from the local store around firstId and lastId, resolve them through
 * ApiResponseParser.getAlbumsWithTop off the UI thread, and merge the result into items on the UI
 * thread.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmeria.adapter.TopicListAdapter;
import com.solmeria.base.MyApp;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshViewTouch;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.ProductRecord;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class TopicListFragment extends Fragment implements PullToRefreshViewTouch.PullDownRefreshListener, PullToRefreshViewTouch.PullUpLoadListener {

	String userId;
	String version;	
	String sessionId;
	PullToRefreshViewTouch pullRefreshView;
	SwipeListView listView;
	TopicListAdapter adapter;
	
	Handler uiHandler = new Handler();

	// ********** 本地数据
	public LocalDataStore dataLogic;
	List olderIds = null;	// 以前的ids
	/**
	 * Typed as ProductRecord entries and filled by loadLatestIds. TopicMessageHandler only checks
	 * it for null and size.
	 */
	List<ProductRecord> latestIds = null;	// 最新的ids
	List newerIds = null;	// 最新的ids
	
	StringBuilder idBuilder;
	
	/**
	 * Records in display order. Newer batches go to the front and older batches to the end, and
	 * the whole list is passed to the adapter after each merge.
	 */
	LinkedList items = new LinkedList();
	List olderItems = new ArrayList();
	List newerItems = new ArrayList();

	private int pageSize = 8;   //每页有多少个
	/**
	 * Both anchors start at "0". Loaders replace them with the sku of the first newer record or
	 * the last older record.
	 */
	String lastId = "0";
    String firstId = "0";
    
	List cachedIds = new ArrayList(); 	//和刷新前取出的id进行比较
	
	TopicNewerLoader newerLoader;	// loading page,put on the top
	TopicOlderLoader olderLoader;	// loading page,put on the bottom	
	TopicMessageHandler messageHandler;	 //数据加载完成后被调用，刷新页面
	
	
	LoadStateView loadStateView;
	Context context;
	
    private View netStatusBar;
    private TextView netStatusInfo;
    private LinearLayout tipsLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//hold context
		context = getActivity();
		
		// hold arguments
		Bundle bundle=getArguments();
		// Without arguments userId, version and sessionId stay null and are passed as null to
		// TopicListAdapter.
		if (bundle != null) {	
			userId=bundle.getString("userid");
			version=bundle.getString("version");	
			sessionId=bundle.getString("sid");
		}
		// set local data logic
		this.dataLogic = MyApp.logic;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_sc_topic,
				container, false);

		bindViews(view);
		
		// checkNetwork needs the views bound just above. Offline, no load starts, messageHandler
		// stays null and the loading view is hidden.
		if(checkNetwork()){
			messageHandler = new TopicMessageHandler();
			refreshData();
		} 
		else {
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
		loadStateView.hideLoading();
	}
	
	@Override
	public void onDestroy(){
		items.clear();
		super.onDestroy();
		// Resets the loading view and both pull indicators, so a load still running at destroy
		// time leaves nothing spinning.
		loadStateView.hideLoading();
		pullRefreshView.onHeaderRefreshComplete();
		pullRefreshView.onFooterRefreshComplete();
	}
	
	
	/**
	 * bind views
	 */
	public void bindViews(View view){

        netStatusBar = view.findViewById(R.id.net_status_bar_top);
        netStatusInfo = (TextView)view.findViewById(R.id.net_status_bar_info_top);
		// 下拉刷新框
		pullRefreshView = (PullToRefreshViewTouch)view.findViewById(R.id.main_pull_refresh_view);
		// 列表框
	    listView = (SwipeListView)view.findViewById(R.id.sctopic_lists);
	    //滚动监听
	    if (newMainTab.instance != null) {
	  		// Attached only when newMainTab.instance is set. Its image loader pauses during flings
	  		// only.
	  		listView.setOnScrollListener(new PauseOnScrollListener(newMainTab.instance.imageLoader, false, true));
	    }
        tipsLayout = (LinearLayout) view.findViewById(R.id.tips_layout);

		listView.setSwipeListViewListener(new AlbumSwipeListener(this));
		
		// data adapter
	    adapter = new TopicListAdapter(context, userId, version,sessionId, dataLogic, listView);
	    // Needs the identity fields from onCreate, so view binding must follow onCreate.
	    listView.setAdapter(adapter);
	    
	    // loading state view, for error handling
	    loadStateView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
	    loadStateView.setRetryListener(new ActionClickListener(this));

	    // refresh control		
		// put on the bottom
		pullRefreshView.setPullUpLoadListener((PullToRefreshViewTouch.PullUpLoadListener)this);
		// put on the top
		pullRefreshView.setPullDownRefreshListener((PullToRefreshViewTouch.PullDownRefreshListener)this);

	}
	
    /**
     * Here the status bar is made visible before its text gets the settings click listener. When
     * online the bar is hidden and no listener is set.
     */
    public Boolean checkNetwork() {
        if (isNetworkAvailable(this.context)) {
        	netStatusBar.setVisibility(View.GONE);
        	return true;
        } 
        else {
            netStatusBar.setVisibility(View.VISIBLE);
            netStatusInfo.setOnClickListener(new WifiSettingsClickListener(this));
            return false;
        }
    }
    
    /**
     * Returns false when the connectivity service is missing, when there is no active network, or
     * when that network reports itself unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
    	ConnectivityManager connectivity = (ConnectivityManager) context
    			.getApplicationContext().getSystemService(
    					Context.CONNECTIVITY_SERVICE);
    	if (connectivity == null) {
    		return false;
    	} else {
    		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
    		if (networkInfo != null && networkInfo.isAvailable()) {
    			return true;
    		}
    	}
    	return false;
    }

   /**
    * load latest ids
    */
	public void loadLatestIds() {

		// The three topic queries share the page size and differ only in the anchor id and the
		// third argument. The latest query always anchors at "0".
		latestIds = dataLogic.getLikedTopicsPage(String.valueOf(pageSize), "0", 0);

	}
	
	public void loadNewerIds(String newerId) {
		
		// load newer ids
		newerIds = dataLogic.getLikedTopicsPage(String.valueOf(pageSize), newerId, 1);

	}
	
	public void loadOlderIds(String olerId) {
		
		// load older ids
		olderIds = dataLogic.getLikedTopicsPage(String.valueOf(pageSize), olerId, 2);

	}
	
	/**
	 * Sorts both lists and compares them element by element.
	 */
	public static boolean sameIds(List a, List b) {
		
		// Both inputs are sorted in place, so callers see their lists reordered, and the elements
		// must be mutually comparable. Lists of different length give false without sorting, and
		// two empty lists give true.
		boolean _ret = false;
		
		if (a.size() == b.size()) {
			
			Collections.sort(a);
			Collections.sort(b);
			
			for (int i = 0; i < a.size(); i++) {
				if (!a.get(i).equals(b.get(i))) {
					return false;
				}
			}
			
			_ret = true;
		}
		
		return _ret;
	}	
	
	/**
	 * method to request data from web
	 */
	public void refreshData(){
		// Loading is shown before the runnable is queued. shutdown still lets that single task
		// run, then ends the pool's threads.
		loadStateView.showLoading();
		ExecutorService pool = Executors.newFixedThreadPool(2);
		LoadProductsRunnable runnable = new LoadProductsRunnable(this);
		pool.execute(runnable);
		pool.shutdown();
	}
	
	/*
	 * Handler:handling the UI updating
	 */
	class TopicMessageHandler extends Handler {

        public void handleMessage(Message msg) {
 
             super.handleMessage(msg);
            
             // Ignores the message contents and branches on latestIds and items. A non-empty
             // latestIds with empty items gives a toast and the error view, and an empty or null
             // latestIds shows the tips.
             if (latestIds != null && latestIds.size() > 0) {
            	 if (items != null && items.size() > 0) {
	            	 adapter.setItems(items);
	            	 tipsLayout.setVisibility(View.GONE);
             	 }
             	 else {
             		ToastUtils.showToast(context, "网速不给力哦~");
             		loadStateView.showError();
             		items.clear();
             	 }
             }
             else{
            	 loadStateView.hideLoading();
            	 tipsLayout.setVisibility(View.VISIBLE);  
             }
            
            // Reached on every branch, so both pull indicators always end.
            loadStateView.hideLoading();
 			pullRefreshView.onHeaderRefreshComplete();
			pullRefreshView.onFooterRefreshComplete();
        }
	}

	/*
	 * 下拉刷新新数据
	 * 
	 */
	class TopicNewerLoader extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			return loadNewerPage((Void[]) arg0);
		}

		@Override
		protected void onPostExecute(Object arg0) {
			//数据加载完成后被调用，刷新页面
			showNewerPage((Void) arg0);
		}
		
		protected Void loadNewerPage(Void... arg0)
		{
			// firstId is "0" on the first pull-down, then the sku of the previous newer batch's
			// first record.
			loadNewerIds(firstId);

			try {
				if (newerIds != null && newerIds.size() > 0) {
					idBuilder = new StringBuilder();
					
					// Set before the parser call, so a JSONException from the parser still leaves
					// firstId moved.
					firstId = ((ProductRecord) newerIds.get(0)).getSku();
					for (int i = 0;i < newerIds.size(); i++) {
						// Descriptions joined with a trailing comma. Descriptions 5, 6 and 7 give
						// "5,6,7,".
						idBuilder.append((((ProductRecord) newerIds.get(i)).getDescription()) + ",");  //获取需要刷新的条目
					}

					
					// Needs an ArrayList result. On JSONException newerItems keeps its old value
					// and null is returned.
					newerItems = (ArrayList)ApiResponseParser.getAlbumsWithTop(userId, version, idBuilder.toString(), context);
				}
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
			return null;
		}
		
		protected void showNewerPage(Void arg0)
		{
			if (newerItems != null && newerItems.size() > 0) {
	   		 	//更新页面
				items.addAll(0, newerItems);  //头添加
				adapter.setItems(items);  //需要显示的条目
   		 		// Nulled so a later post step without a fresh fetch adds nothing.
   		 		newerItems= null;
			}
			
			pullRefreshView.onHeaderRefreshComplete();
			// Called even when no records were added.
			adapter.notifyDataSetChanged();
		}		
	}
	
	/**
	 * 上拉加载更多
	 */
	class TopicOlderLoader extends AsyncTask {
	
		@Override
		protected Object doInBackground(Object... arg0) {	
			return loadOlderPage((Void[]) arg0);
		}

		@Override
		protected void onPostExecute(Object arg0) {
			//数据加载完成后被调用，刷新页面
			showOlderPage((Void)arg0);
			
		}
		
		protected Void loadOlderPage(Void... arg0)
		{
			try {
				// Inside the try block, unlike the newer loader's id query.
				loadOlderIds(lastId);
				
				if (olderIds != null && olderIds.size()>0) {
					idBuilder = new StringBuilder();	 //返回需要显示的条目
					
					for(int i=0;i<olderIds.size();i++)
					{
						// Only the final index updates lastId. With three records it becomes the
						// third record's sku, the anchor for the next pull-up.
						if(i==olderIds.size()-1)
							lastId = ((ProductRecord) olderIds.get(i)).getSku();
						idBuilder.append((((ProductRecord) olderIds.get(i)).getDescription()) + ",");
					}
					
					olderItems = (ArrayList)ApiResponseParser.getAlbumsWithTop(userId, version, idBuilder.toString(), context);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
			return null;
		}
		
		protected void showOlderPage(Void arg0)
		{
			if (olderItems != null && olderItems.size() > 0) {
	   		 	//更新页面
				items.addAll(olderItems);  //尾部添加
				adapter.setItems(items);  //需要显示的条目
   		 		olderItems= null;
			}
			
			// Only the footer indicator is ended, and no notifyDataSetChanged follows.
			pullRefreshView.onFooterRefreshComplete();
		}
	
	}

	@Override
	public void onPullUpLoad(PullToRefreshViewTouch view) {
		
		// This delayed start is posted on listView with a one-second delay.
		listView.postDelayed(new TopicListStartLoadOlderRunnable(this), 1000);
	}

	@Override
	public void onPullDownRefresh(PullToRefreshViewTouch view) {
		
		// This delayed start is posted on pullRefreshView, also after one second.
		pullRefreshView.postDelayed(new StartShopTaskRunnable(this), 1000);
	}
}
