/*
 * Lists products matching the "keyword" extra in a paged list with a load-more footer. initViews
 * binds the adapter and calls loadData, which runs a loader task on a pool thread;
 * ListUpdateHandler fills the first page and only then registers this activity as the load-more
 * listener. Each load-more starts a SearchThread that waits two seconds, fetches the page after
 * lastId, counts it into newCount and posts to RefreshHandler. RefreshHandler appends the items
 * and tells the list whether loading has ended. products, lastId and newCount are shared between
 * these threads and handlers.
 */
package com.pelvarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solmeria.adapter.SearchprodsListAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListViewnohead;
import com.solmeria.model.ExtendedRecord;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;

public class Searchprods extends BaseActivity implements View.OnClickListener,RefreshListViewnohead.OnLoadMoreListener,RefreshListViewnohead.OnLoadMoreListener2 {
	Context context;
	private RefreshListViewnohead listView;
	Button backButton;
	private SearchprodsListAdapter adapter;
	/**
	 * Holds the most recent page only: SearchThread replaces it with each fetch, and the handlers
	 * append its contents to the adapter.
	 */
	List products = new ArrayList();
	/**
	 * Sent as the page size of each fetch, and the limit up to which the first page sets lastId.
	 */
	int pageSize = 8;
	SearchThread searchThread;
	RefreshHandler refreshHandler;
	ListUpdateHandler listHandler;
	LoadStateView loadStateView;
	/**
	 * Paging cursor: set from getSlot10 of the last item of each page and sent as the starting
	 * point of the next fetch.
	 */
	private String lastId = "0";
	private String keyword = "";
	private int offset = 0;
	/**
	 * Number of items in the latest load-more page; RefreshHandler resets it to 0 after each use.
	 */
	int newCount = 0;
	TextView keywordView;
	int loadedCount = 0;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchproducts);
		context = this;
		Intent intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		initViews();		
	}
	public void initViews() {
		keywordView = (TextView)findViewById(R.id.keyword_name);
		keywordView.setText(keyword);
		listView = (RefreshListViewnohead)findViewById(R.id.class_list);
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
        loadStateView = (LoadStateView)findViewById(R.id.downloadStatusBox);
        loadStateView
				.setRetryListener(new SearchprodsClickListener(this));
		
        adapter = new SearchprodsListAdapter(context,products);
    	listView.setAdapter(adapter);
    	listView.hideFooter(); 
    	listView.setOnScrollListener(new PauseOnScrollListener(
				imageLoader, true, false));
       	ActivityStackControlUtil.addActivity(this);  
    	
    	listHandler = new ListUpdateHandler();	
    	loadData(); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}

	public void loadData() {
		loadStateView.showLoading();
		// Only one task is submitted; shutdown() lets it run to completion and then ends the
		// pool's threads.
		ExecutorService exec = Executors.newFixedThreadPool(3);
		exec
				.execute(new SearchprodsLoader(this));
		exec.shutdown();
	}

	@Override
	public void onRefresh() {

	}
	
	// 加载下一页
	@Override
	public void onLoadMore() {
		// refreshHandler is built here on the main thread before the thread starts, so the result
		// is handled on the UI thread.
		searchThread = new SearchThread();
		refreshHandler = new RefreshHandler();	
		searchThread.start();
	}
	// 商品刷新
	class RefreshHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A null or empty page adds nothing to the adapter.
			if(products != null && products.size() >0)
			{
				adapter.addItems(products);
			}
			// 没有新数据时标记加载完毕
			if(newCount == 0)
			{   
		 		 // Passes true when the last fetch brought no items and false otherwise.
		 		 listView.onLoadMoreComplete(true);
			}
			else
			{
				listView.onLoadMoreComplete(false);
			}
			newCount = 0;
		}
	}
	// 商品更新
	class SearchThread extends Thread {
		// 后台加载搜索商品
		public void run() {
			try
			{
				// Each load-more waits two seconds before fetching; an interrupt is only logged
				// and the fetch still runs.
				Thread.sleep(2000);
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
			try {
				products = ApiResponseParser.getFavoriteProducts(keywordView.getText().toString(), "1", lastId, String.valueOf(pageSize), context);
				if (products != null && products.size() > 0) {
					// Every item adds one to newCount and lastId comes from the last item; with 8
					// items newCount becomes 8 and lastId is read from index 7.
					for (int i = products.size() - 1; i >= 0; i--) {
						newCount++;                            
						if(i == products.size() - 1)
						{
							//更新在线检索的最后一个ID
							ExtendedRecord tempProduct = (ExtendedRecord)products.get(i);	
							lastId = tempProduct.getSlot10(); 		
						}
					}
				}          
				else
				{
					if(products != null)
					{
						 products.clear();
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// On a parse error the page becomes an empty list, so newCount stays 0 and
				// RefreshHandler passes true.
				products = new ArrayList();
			}  
			//把线程加载结果传到UI，进行界面上的内容填充
			Message msg = refreshHandler.obtainMessage();
			refreshHandler.sendMessage(msg);
		}
	}
    //第一页数据更新
	class ListUpdateHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	        if(products != null && products.size() > 0)
	        {
			    //经此处理得到商品列表最后一个ITEM的ID lastId
	        	listView.showFooter();
			    // lastId is only read when the first page has at most pageSize items; with 9 or
			    // more it keeps its previous value.
			    if(products.size() <= pageSize)
			    {
			    	// The loop stops on its first pass, so only the last item is read.
			    	for (int i = products.size() - 1; i >= 0; i--) {					
						if (i == products.size() - 1) {
							ExtendedRecord tempProduct = (ExtendedRecord)products.get(i);	
							lastId = tempProduct.getSlot10(); 		
							break;
						}
					}
			    }		
			    adapter.addItems(products);
				// Load-more is enabled only after a non-empty first page; an empty one shows the
				// error view with its retry listener instead.
				listView.setOnLoadListener(Searchprods.this);
	        }          
	        else
	        {
	        	Toast toast = Toast.makeText(context, "没有数据返回", Toast.LENGTH_SHORT);
				toast.show();
				loadStateView.showError();
	        }
	    	loadStateView.hideLoading();
		}
	}  	
}
