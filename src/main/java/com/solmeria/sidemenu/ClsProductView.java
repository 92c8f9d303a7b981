/*
 * Shows one class's products in a list that loads more pages as the user scrolls. initView builds
 * the view, wires the adapter and listeners, and starts the first fetch on a pool thread.
 * ResultHandler then takes the first page, records the last item's cursor in lastItemId, and only
 * then registers this object as the load-more listener. Each load-more runs LoadThread, which
 * fetches the page after lastItemId and posts to AppendHandler on the UI thread. items, lastItemId
 * and newItemCount are shared between that thread and the handlers.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarex.R;
import com.solmeria.adapter.CollectProductAdapter;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.customerControl.RefreshListViewnohead;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class ClsProductView extends BaseActivity implements RefreshListViewnohead.OnLoadMoreListener, RefreshListViewnohead.OnLoadMoreListener2{
	CollectProductAdapter adapter;
	LoadThread loadThread;
	LoadStateView statusView;
	private RefreshListViewnohead listView;
	private TextView titleView;
	private Button leftButton;
	String classId;
	List items = new ArrayList();
	int pageSize = 8;
	/**
	 * Paging cursor sent with each request; it stays "0" unless a fetched page sets it.
	 */
	private String lastItemId = "0";
	int totalCount= 0;
	int offset;
	/**
	 * Number of rows in the latest load-more page; LoadThread adds to it, and AppendHandler reads
	 * it and resets it to 0.
	 */
	int newItemCount= 0;
	int pendingCount= 0;
	Context context;
	AppendHandler appendHandler;
	ResultHandler resultHandler;
	public ClsProductView(Context context){
		this.context = context; 
	}
	public void initView(String open_data,String title) {
		view = LayoutInflater.from(context).inflate(
				R.layout.classproduct, null);
		classId = open_data;
		titleView = (TextView)view.findViewById(R.id.class_name);
		titleView.setText(title);
		listView = (RefreshListViewnohead) view.findViewById(R.id.class_list);
		leftButton = (Button)view.findViewById(R.id.class_leftButton);
		statusView = (LoadStateView) view.findViewById(R.id.downloadStatusBox);
		statusView.setRetryListener(new ClsProductClickListener(this));
		adapter = new CollectProductAdapter(this.context, items);
		listView.setAdapter(adapter);
		listView.initState();
		leftButton.setOnClickListener(new ClsProductViewButtonClick(this));
		listView.setOnScrollListener(new ClsProductViewScrollListener(this));
		listView.setOnTouchListener(new ClsProductViewTouchListener(this));
		ActivityStackControlUtil.addActivity(this);
		resultHandler = new ResultHandler();
		loadData();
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
	public void loadData(){

		statusView.showLoading();
		// A new pool runs the single load task, and shutdown lets that task finish but accepts no
		// further work, so each loadData call builds its own pool.
		ExecutorService executor = Executors.newFixedThreadPool(3);
		executor.execute(new ClsProductViewLoadTask(this));
		executor.shutdown();
		
	}


	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		loadThread = new LoadThread();
		// The handler is created here on the calling thread, before start, because run posts to
		// appendHandler when it finishes.
		appendHandler = new AppendHandler();
		loadThread.start();
	}
	class LoadThread extends Thread{
		public void run() {

			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			try {
				// A JSONException is only printed, and the message below is still sent, so the
				// handler runs even when the fetch fails.
				items = ApiResponseParser.getProductList(classId, "1", lastItemId,String.valueOf(pageSize),context);				
				if(items!=null && items.size()>0){
					// Every pass counts a row, but only the first pass, at the last index, sets
					// lastItemId. An 8-item page gives newItemCount 8 and the cursor of item 7.
					for(int i = items.size()-1;i>=0;i--){
						newItemCount++;
							if(i==items.size()-1){
								//取最后一个值
								Product nd = (Product)items.get(i);
								lastItemId = nd.getCursor();
							}
							
					}
				}else{
					if(items!=null){
						items.clear();
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Message message = appendHandler.obtainMessage();
			appendHandler.sendMessage(message);

		}
	}
	class AppendHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			//判断数据是否为空
			if(items!=null && items.size()>0){
				adapter.setProducts(items);
			}
			// true is passed only when the last fetch added no items, as with an empty or failed
			// page.
			if (newItemCount == 0)
				listView.onLoadMoreComplete(true);
			else 
				listView.onLoadMoreComplete(false);

			newItemCount = 0;
			listView.setSelection(totalCount-offset+1);

		
		}
	}
	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			//判断数据是否为空
			if(items!=null && items.size()>0){
				 listView.onDataLoaded(); 
				// The cursor is taken only when the first page holds at most pageSize items; with
				// 9 items and pageSize 8, lastItemId keeps its earlier value.
				if(items.size()<=pageSize){
					for(int i = items.size()-1;i>=0;i--){
						if(i==items.size()-1){
							//取最后一个值
							Product nd = (Product)items.get(i);
							lastItemId = nd.getCursor();
							Log.e("index",""+lastItemId);
						}
					}
					
				}				
				adapter.setProducts(items);				
				// Load-more is enabled only after a non-empty first page has been handed to the
				// adapter.
				listView.setOnLoadMoreListener(ClsProductView.this);
			}else{
				Toast.makeText(context, "没有数据返回", Toast.LENGTH_SHORT).show();
				statusView.showError();
			}
			// Runs in both branches, so the loading indicator is hidden whether rows arrived or
			// the error state is shown.
			statusView.hideLoading();		
		}
	}
}
