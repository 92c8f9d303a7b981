/*
 * Runs the cursor load flow on a GridView of AlbumRecord items. onCreate reads the version, userid
 * and sid extras, builds the grid and buttons, and when a network is up runs
 * TopicListFirstPageLoader on a short-lived executor. TopicResultHandler then sets both cursors
 * from items and fills the adapter. Header and footer pulls post SecondTopicTaskStarter and
 * FirstTopicTaskStarter with no delay. LoadNewerTopicsTask and LoadOlderTopicsTask call
 * getAlbumsByTopic with direction "2" or "1" and change items only in onPostExecute.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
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
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

 /**
  * Grid of AlbumRecord topics titled 排行榜, with the same cursor paging as the city list. Here
  * the cursors come from getIndexValue(), pages hold 14 items, and requests go to getAlbumsByType
  * without a city.
  */
 public class newTopicList extends Activity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	 String version;
	 /**
	  * Read from the intent and passed only to the adapter.
	  */
	 String sid;
	 Context context;
	 TopicResultHandler handler;
	 PullToRefreshView pullToRefreshView;
	 LoadOlderTopicsTask loadMoreTask;
	 LoadNewerTopicsTask refreshTask;
	 LoadStateView loadStateView;
	 TextView titleText;
	 String userId = "0";
	 /**
	  * Sent with each request and used by TopicResultHandler as the one-page limit: 14 records
	  * give cursors, 15 leave them unchanged.
	  */
	 int pageSize = 14;
	 /**
	  * Newest first: refreshed pages are put at the head and older pages at the tail, on the UI
	  * thread.
	  */
	 LinkedList items = new LinkedList();
	 /**
	  * Last response of each task; onPostExecute sets it to null after a successful page.
	  */
	 List olderItems = new ArrayList();
	 List newerItems = new ArrayList();
	 NewTopicAdapter adapter;
	 private Button homeButton;
	 private Button backButton;
	 GridView gridView;
	 private String oldestId = "0";
	 private String newestId = "0"; 
	 /**
	  * Counts records in one footer response; onPostExecute resets it to 0.
	  */
	 int loadedCount = 0;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.newtopiclist);
		  context = this;
		  readIntentExtras();
		  // initViews must run before the network check, because the offline branch uses
		  // loadStateView.
		  initViews();
		  ActivityStackControlUtil.addActivity(this);
		  if(checkNetworkConnected())
		  {
			  handler = new TopicResultHandler();  
			  loadInitialData();	 
		  }
		  else
		  {
			  loadStateView.hideLoading(); 
		  }
	 }
	
	 /**
	  * Back finishes the activity without a transition, yet every key returns false, so the key is
	  * reported as not handled.
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return result;
	 }

	/**
	 * Needs an extras bundle on the intent; missing keys leave version, userId or sid null.
	 */
	private void readIntentExtras()
	{
	    Bundle bundle = this.getIntent().getExtras();
		version = bundle.getString("version");
		userId = bundle.getString("userid");
	    sid = bundle.getString("sid");
	}

	public void initViews()
	{
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		gridView = (GridView) this.findViewById(R.id.topic_grids);
		// The grid pauses image loading on scroll only when newMainTab.instance is set, using that
		// instance's imageLoader; otherwise it has no scroll listener.
		if(newMainTab.instance!=null)
		{
			gridView.setOnScrollListener(new PauseOnScrollListener(newMainTab.instance.imageLoader, false, true));
		}
		gridView.setOnItemClickListener(new TopicItemClickListener(this));

		homeButton =(Button) this.findViewById(R.id.btn_home);	
		homeButton.setOnClickListener(new TopicListCloseClickListener(this));
		backButton =(Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CloseWithAnimClickListener(this));
		this.titleText = (TextView) findViewById(R.id.topic_title);
		this.titleText.setText("排行榜");
		// The adapter takes version before userId, the reverse of the request calls.
		adapter = new NewTopicAdapter(this.context,version,userId,sid);	
		gridView.setAdapter(adapter);
		this.loadStateView = (LoadStateView) this.findViewById(R.id.downloadStatusBox);
		loadStateView.setRetryListener(new TopicListRefreshClickListener(this));
		pullToRefreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		pullToRefreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
	}

	/**
	 * Returns whether a network is up and shows a toast when it isn't.
	 */
	public Boolean checkNetworkConnected()
	{
		if(isNetworkAvailable(this))
		{
			return true;
		}
		else
		{
			ToastUtils.showToast(context,"无法连接到网络,请检查网络设置");
		}
		return false;
	}

     // 判断网络是否可用  
     public static boolean isNetworkAvailable(Activity mActivity) 
     {
         Context context = mActivity.getApplicationContext();
         // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
         ConnectivityManager connectivityManager = (ConnectivityManager) context
                 .getSystemService(Context.CONNECTIVITY_SERVICE);
         // No connectivity service and no active or available network both count as offline.
         if (connectivityManager == null) {
             return false;
         } else {
          // 获取当前活动的网络信息
             NetworkInfo info = connectivityManager.getActiveNetworkInfo();
             if (info != null && info.isAvailable()) {
                 return true;
             }
         }
         return false;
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

	/**
	 * items is emptied before super.onDestroy. No task is cancelled here, so one still running
	 * finishes as usual.
	 */
	@Override
	public void onDestroy() {	
		if(items!=null)
		{items.clear();}
		super.onDestroy();
		loadStateView.hideLoading();	
		this.pullToRefreshView.onHeaderRefreshComplete();
		this.pullToRefreshView.onFooterRefreshComplete();
		ActivityStackControlUtil.removeActivity(this);
	}
	 
	/**
	 * The executor is local: each call creates a three-thread pool, runs one loader and shuts the
	 * pool down, which still lets the loader finish.
	 */
	public void loadInitialData() {
		loadStateView.showLoading();

		TopicListFirstPageLoader initialTask = new TopicListFirstPageLoader(this);
		ExecutorService executor = Executors.newFixedThreadPool(3);
		executor.execute(initialTask);
		executor.shutdown();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A delay of 0 still defers the starter to a later turn of the view's message queue, after
		// this callback returns.
		pullToRefreshView.postDelayed(new SecondTopicTaskStarter(this), 0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshView.postDelayed(new FirstTopicTaskStarter(this), 0);
	}
	 
	class TopicResultHandler extends Handler{
		 /**
		  * Reads items rather than the message, so the sender must fill items first. Cursors come
		  * from getIndexValue only when items fit in one page: 14 records give newestId from item
		  * 0 and oldestId from item 13.
		  */
		 @Override
		 public void handleMessage(Message msg) {   
			  super.handleMessage(msg);   			 	
			  if(items!=null && items.size()>0)
			  { 
				  if (items.size()<=pageSize)
				  {
					  int count = items.size();
					  newestId = ((AlbumRecord)items.get(0)).getIndexValue();
					  for(int i=count-1;i>=0;i--)
					  {
						  if(i == count-1)
						  {
							  AlbumRecord infos = (AlbumRecord)items.get(i);
							  oldestId = infos.getIndexValue();	
							  break;
						  } 	
					  } 
				  }
				  adapter.setItems(items); 
			  }
			  else{
				  // With no records a toast and the error view appear; hideLoading runs in both
				  // cases.
				  ToastUtils.showToast(context, "网速不给力哦~");
				  loadStateView.showError(); 
			  }
			  loadStateView.hideLoading(); 
		  }     
		 }

	/**
	 * Footer load (direction "1") from oldestId.
	 */
	class LoadOlderTopicsTask
	extends
	AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try 
			{
				// onPostExecute appends in response order, and oldestId becomes the index value of
				// the response's last element.
				olderItems = (ArrayList) ApiResponseParser.getAlbumsByTopic(userId,version,"1", oldestId,String.valueOf(pageSize),context);
				if(olderItems!=null && olderItems.size()>0)
				{       		  		      
					int count = olderItems.size();
					// The loop only counts records; its last pass sets oldestId.
					for(int i=0;i<count;i++)
					{
						loadedCount++;
						if(i == count-1)
						{
							AlbumRecord infos = (AlbumRecord)olderItems.get(i);
							oldestId = infos.getIndexValue();
						} 			  					 
					} 
				} 
			} 
			catch (JSONException e) 
			{
				// After a JSONException, olderItems is null from the previous page or the initial
				// empty list, so onPostExecute only completes the footer.
				e.printStackTrace();
			}
			return null;
		}
		 
		@Override
		protected void onPostExecute(Void result){
			// A null or empty response leaves items as it was, and no end-of-list message is
			// shown.
			if(olderItems!=null && olderItems.size()>0)
			{
				items.addAll(olderItems);
				//加载adapter
				adapter.setItems(items);
				olderItems = null;
			}
			pullToRefreshView.onFooterRefreshComplete();
			loadedCount = 0;
		}
	}  

	/**
	 * Header load (direction "2") from newestId.
	 */
	class LoadNewerTopicsTask
	extends
	AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		try 
		{
			// newestId is taken from the response's first element. onPostExecute puts the response
			// at the head in its order.
			newerItems = (ArrayList) ApiResponseParser.getAlbumsByTopic(userId, version,"2", newestId,String.valueOf(pageSize),context);
			if(newerItems!=null && newerItems.size()>0)
			{      
				newestId =  ((AlbumRecord)newerItems.get(0)).getIndexValue();		
			} 
		} 
		catch (JSONException e) 
		{
			// After a JSONException, newerItems is null from an earlier refresh or the initial
			// empty list, so onPostExecute only completes the header.
			e.printStackTrace();
		}
		return null;
	}
	 
	@Override
	protected void onPostExecute(Void result){
		if(newerItems!=null && newerItems.size()>0)
		{
			// Inserting at index 0 keeps response order: [C, B] onto [A] gives [C, B, A].
			items.addAll(0, newerItems);
			//加载adapter
			adapter.setItems(items);
			newerItems = null;
		}		
		pullToRefreshView.onHeaderRefreshComplete();
	}
	}

}
