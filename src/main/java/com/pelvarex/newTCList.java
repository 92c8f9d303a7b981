/*
 * Shows a pull-to-refresh list of PersonRecord entries for one city, paged by two title cursors.
 * onCreate reads the version and user id extras, wires the views and a location client, and, when
 * a network is up, runs CacheListLoader on a short-lived executor. ListResultHandler then takes
 * both cursors from items and hands items to the adapter. Header and footer pulls post
 * ListRefreshTaskStarter or ListLoadRunnable a second later. LoadNewerTask and LoadOlderTask call
 * getTcList with direction "2" or "1", grow the shared items list at its head or tail, and pass it
 * to the adapter again. Choosing a city in onActivityResult calls loadInitialData again.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solmeria.adapter.TcAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.PullToRefreshView;
import com.solmeria.customerControl.ToastUtils;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.PersonRecord;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class newTCList extends Activity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	
	 //UI引用
	 private TextView gpsText;
	 private Button homeButton;
	 private Button backButton;
	 private Button feedButton;
	 TextView cityText;
	 TcAdapter adapter;
	 ListView listView;
	 /**
	  * version and userId come from the launching intent and are passed to the adapter and to
	  * every getTcList request.
	  */
	 String version;
	 String cityName;
	 String sortKey;
	 String tempKey;
	 String tempValue;
	 Context context;
	 ListResultHandler handler;
	 PullToRefreshView pullToRefreshView;
	 LoadOlderTask loadMoreTask;
	 LoadNewerTask refreshTask;
	 LoadStateView loadStateView;
	 /**
	  * LoadOlderTask selects the row at listPosition + 1 after each footer load.
	  */
	 int listPosition = 0;
	 public LocationClient locationClient = null;
	 /**
	  * Starts as "0", but readIntentExtras overwrites it, with null if the extra is missing.
	  */
	 String userId = "0";
	 /**
	  * Sent as a string with every request, and used by ListResultHandler as the one-page limit
	  * before it takes cursors from items.
	  */
	 int pageSize = 10;
	 int pageIndex;
	 /**
	  * Holds every loaded record, newest first, and is the list handed to the adapter on each
	  * update; onDestroy empties it.
	  */
	 LinkedList items = new LinkedList();
	 /**
	  * Last response of each task, assigned in doInBackground and read again in onPostExecute to
	  * decide whether anything came back.
	  */
	 List olderItems = new ArrayList();
	 List newerItems = new ArrayList();
	 /**
	  * Both cursors start at "0" until the first page arrives and are sent as-is to getTcList.
	  */
	 private String oldestId = "0";
	 private String newestId = "0"; 
	 /**
	  * Kept so onDestroy can shut it down; each loadInitialData call replaces it with a new pool.
	  */
	 ExecutorService executor;
	 /**
	  * Set to 0 on a fresh load or a footer page with records, and to 2 when a footer load returns
	  * nothing.
	  */
	 int loadState = 0;
	 /**
	  * Counts the records appended by one footer load; LoadOlderTask's onPostExecute resets it to
	  * 0.
	  */
	 int loadedCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.newtclist);
		  context = this;
		  readIntentExtras();
		  // initViews must run before the network check, because the offline branch calls
		  // loadStateView, which initViews assigns.
		  initViews();		
		  initLocation();
		  if(checkNetworkConnected())
		  {
			  handler = new ListResultHandler();  
			  loadInitialData();	 
		  }
		  else
		  {
			  loadStateView.hideLoading(); 
		  }
		  ////////////////////////////////Activity管理
		  ActivityStackControlUtil.addActivity(this);
	 }
	
	/**
	 * Back finishes with the open_main/close_next transition and consumes the key; any other key
	 * returns false without reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			((Activity) context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
			result = true;
		}
		return result;
	}


/**
 * Needs the intent to carry an extras bundle; getExtras returning null would fail on the first
 * getString.
 */
private void readIntentExtras()
{
    Bundle bundle = this.getIntent().getExtras();
	version = bundle.getString("version");
	userId = bundle.getString("userid");
}

public void initViews()
{
	pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
	listView = (ListView) this.findViewById(R.id.tc_lists);		
	adapter = new TcAdapter(this.context,userId,version);	
	listView.setAdapter(adapter);
	listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	listView.setOnScrollListener(new ListScrollListener(this));
	homeButton =(Button) this.findViewById(R.id.btn_home);	
	homeButton.setOnClickListener(new ListBackListener(this));
	backButton =(Button) this.findViewById(R.id.btn_back);		
	backButton.setOnClickListener(new ListCloseListener(this));
	this.feedButton =(Button) findViewById(R.id.btn_feed);		
	feedButton.setOnClickListener(new ListFeedListener(this));
	this.cityText = (TextView) findViewById(R.id.txt_city);
	// The city is read from the city_name preferences; when none is saved, 杭州 is used both as
	// cityName for requests and as the label.
	SharedPreferences settings = this.getSharedPreferences("city_name", Context.MODE_PRIVATE);
	String cityname = settings.getString("cityname", "");
	if(cityname == null || "" == cityname)
	{
		this.cityName = "杭州";
		this.cityText.setText("杭州");
	}		
	else
	{
		this.cityName = cityname;
		this.cityText.setText(this.cityName);		
	}
	this.cityText.setOnClickListener(new ListCitySelectListener(this));
	this.gpsText = (TextView) this.findViewById(R.id.btn_gps);
	this.gpsText.setOnClickListener(this);
	listView.setOnItemClickListener(new ListItemClickListener(this));
	this.loadStateView = (LoadStateView) this.findViewById(R.id.downloadStatusBox);
	loadStateView.setRetryListener(new ListRefreshListener(this));
	// Registers this activity for both pulls, so onHeaderRefresh and onFooterRefresh below handle
	// them.
	pullToRefreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
	pullToRefreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
}

/**
 * Sets up high-accuracy positioning with GPS, bd09ll coordinates and addresses but doesn't start
 * the client; the btn_gps click in onClick starts and stops it, and LocationUpdateListener
 * receives the results.
 */
private void initLocation()
{
	locationClient = new LocationClient(this);
	//设置定位条件
	LocationClientOption option = new LocationClientOption();
	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
	option.setOpenGps(true);
	option.setCoorType("bd09ll");
	option.setScanSpan(500000);
	option.setIsNeedAddress(true);
	locationClient.setLocOption(option);
	locationClient.registerLocationListener(new LocationUpdateListener(this));
}

/**
 * Returns whether a network is up and shows a toast when it isn't, so callers only branch on the
 * result.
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
    // A missing connectivity service and no active or available network both count as offline.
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
@Override
public void onDestroy() {	
	super.onDestroy(); 
	if (locationClient != null && locationClient.isStarted()) {
		locationClient.stop(); 
		locationClient=null;
	}
	if(items!=null)
	{items.clear();}
	loadStateView.hideLoading();	
	this.pullToRefreshView.onHeaderRefreshComplete();
	this.pullToRefreshView.onFooterRefreshComplete();
	// shutdown lets an already-running loader finish but accepts no new work; cancel(true) may
	// interrupt a task's background thread.
	if(executor != null)
	{
		executor.shutdown();
	}
	if(refreshTask != null)
	{refreshTask.cancel(true);}
	if(loadMoreTask != null)
	{loadMoreTask.cancel(true);}
	////////////////////////////////Activity管理
	ActivityStackControlUtil.removeActivity(this);
}
 
/**
 * Each call makes a new three-thread pool, runs one CacheListLoader on it and shuts the pool down
 * at once; the loader still runs to completion and the threads end after it.
 */
public void loadInitialData() {
	loadState = 0;
	//显示加载数据状态
	loadStateView.showLoading();	
	CacheListLoader initialTask = new CacheListLoader(this);
	executor = Executors.newFixedThreadPool(3);
	executor.execute(initialTask);
	executor.shutdown();
}


/**
 * The header spinner stays until onHeaderRefreshComplete is called, as LoadNewerTask's
 * onPostExecute and onDestroy do.
 */
@Override
public void onHeaderRefresh(PullToRefreshView view) {
	pullToRefreshView.postDelayed(new ListRefreshTaskStarter(this), 1000);
}

@Override
public void onFooterRefresh(PullToRefreshView view) {
	pullToRefreshView.postDelayed(new ListLoadRunnable(this), 1000);
}

/**
 * The GPS label toggles positioning: a running client is stopped, otherwise it is started and
 * asked for a fix right away. Other view ids are ignored.
 */
@Override
public void onClick(View v) {
	switch(v.getId())
	{
	case R.id.btn_gps: 
		if(locationClient!=null)
		{
			if (locationClient.isStarted()) {
				locationClient.stop(); 
			}
			else {
				locationClient.start();  
				locationClient.requestLocation();
			}	
		}			
		break;
	}
}

/**
 * Only requestCode 0 with resultCode 1 is handled. cityName takes the returned value even when it
 * is the locating placeholder, but then the label and list stay as they were; any other city
 * updates the label and loads again, with offline handled as in onCreate.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data){  
     super.onActivityResult(requestCode, resultCode, data);
	//data为之前盛放数据的intent，在这里面取数据即可
	 if(requestCode == 0 && resultCode == 1){
		 cityName = data.getStringExtra("cityname");
		 if(!cityName.equals("正在定位所在位置.."))
		 {
		     cityText.setText(cityName);
			 if(checkNetworkConnected())
			 {
				handler = new ListResultHandler();  
			 	loadInitialData();	 
			 }	
			else
			{
				loadStateView.hideLoading(); 
			}		 
		 }
	}		
}
//数据加载线程处理器
class ListResultHandler extends Handler{
	 /**
	  * Ignores the message contents and reads items, so whatever sends the message must fill items
	  * first. Cursors are set only when items fit in one page: with pageSize 10, ten records give
	  * newestId the title of item 0 and oldestId the title of item 9, while eleven leave both
	  * cursors unchanged.
	  */
	 @Override
     public void handleMessage(Message msg) {   
		  super.handleMessage(msg);   			 	
		  if(items!=null && items.size()>0)
		  { 
			  if (items.size()<=pageSize)
			  {
				  int count = items.size();
				  newestId = ((PersonRecord)items.get(0)).getTitle();
				  // The loop stops on its first pass, so only the last item is read.
				  for(int i=count-1;i>=0;i--)
				  {
					  if(i == count-1)
					  {
						  PersonRecord infos = (PersonRecord)items.get(i);
						  oldestId = infos.getTitle();	
						  break;
					  } 	
				  } 
			  }
			  adapter.setItems(items); 
		  }
		  else{
			  // With no records a toast and the error view appear; hideLoading runs in both cases.
			  ToastUtils.showToast(context, "没有数据返回~");
			  loadStateView.showError();
		  }
		  loadStateView.hideLoading(); 
	  }     
	 }

/**
 * Footer load (direction "1"). The response, newest first, is appended in its order and oldestId
 * becomes its last item's title.
 */
class LoadOlderTask
extends
AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		try 
		{
			// Before any page has set it, the cursor sent here is still "0".
			olderItems = (ArrayList) ApiResponseParser.getTcList(userId, version,cityName,"1", oldestId,String.valueOf(pageSize),context);
			if(olderItems!=null && olderItems.size()>0)
			{      
				int count = olderItems.size();
				for(int i=0;i<count;i++)
				{
					loadedCount++;
					items.add((PersonRecord)olderItems.get(i));
					if(i == count-1)
					{
						PersonRecord infos = (PersonRecord)olderItems.get(i);
						oldestId = infos.getTitle();
					} 			  					 
				} 
			} 
		} 
		catch (JSONException e) 
		{
			// After a JSONException, olderItems is still the empty or null list left by the
			// previous load, so onPostExecute reports the end of the list.
			e.printStackTrace();
		}
		return null;
	}
	 
	@Override
	protected void onPostExecute(Void result){
		if(olderItems!=null && olderItems.size()>0)
		{
			//加载adapter
			adapter.setItems(items);
			olderItems.clear();	
			loadState = 0;
		}
		else
		{
			ToastUtils.showToast(context, "已经到底啦~");
			loadState = 2;//已经到底
		}			
		loadStateView.hideLoading();
		pullToRefreshView.onFooterRefreshComplete();
		loadedCount = 0;		
		// The selection moves whether or not anything was loaded.
		listView.setSelection(listPosition+1);
	}
}

/**
 * Header load (direction "2") from newestId; new records go ahead of the existing ones in the
 * response's order.
 */
class LoadNewerTask
extends
AsyncTask<Void, Void, Void> {

@Override
protected Void doInBackground(Void... params) {
	try 
	{
		newerItems = (ArrayList) ApiResponseParser.getTcList(userId, version,cityName,"2", newestId,String.valueOf(pageSize),context);
		if(newerItems!=null && newerItems.size()>0)
		{      
			int count = newerItems.size();
			// newestId takes the first record's title, so the response is expected newest first.
			newestId =  ((PersonRecord)newerItems.get(0)).getTitle();		
			for(int i=count-1;i>=0;i--)
			{
				// Adding from the last element back to the first with addFirst keeps response
				// order: response [C, B] onto [A] gives [B, A], then [C, B, A].
				items.addFirst((PersonRecord)newerItems.get(i));					 			  					 
			} 
		} 
	} 
	catch (JSONException e) 
	{
		// After a JSONException, newerItems is null from an earlier refresh or still the initial
		// empty list, so onPostExecute only completes the header.
		e.printStackTrace();
	}
	return null;
}
 
@Override
protected void onPostExecute(Void result){
	if(newerItems!=null && newerItems.size()>0)
	{
		//加载adapter
		adapter.setItems(items);
		// The next doInBackground assigns a new list, so dropping this one doesn't affect later
		// refreshes.
		newerItems = null;
	}		
	pullToRefreshView.onHeaderRefreshComplete();
}

}
 
}
