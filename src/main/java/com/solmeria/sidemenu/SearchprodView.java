/*
 * Adds more search results to a list each time the user asks for the next page. onLoadMore starts
 * SearchThread, which waits 2 s and then queries with the text in searchInput and the lastId
 * cursor. It counts the results in newCount and keeps the last result's getSlot10 value as the
 * next cursor. It then posts to ResultHandler on the UI thread, which appends the results to the
 * adapter and closes the load-more state.
 */
package com.solmeria.sidemenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solmeria.adapter.SearchprodsListAdapter;
import com.solmeria.base.BaseActivity;
import com.solmeria.customerControl.RefreshListViewnohead;
import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ExtendedRecord;

import java.util.List;

import org.json.JSONException;

public class SearchprodView extends BaseActivity implements RefreshListViewnohead.OnLoadMoreListener, RefreshListViewnohead.OnLoadMoreListener2  {
	private Context context;
    private RefreshListViewnohead listView;
    private TextView searchInput;
    private SearchprodsListAdapter adapter;
    private int pageSize;
    private String lastId;
    List results;
    int newCount;
    SearchThread searchThread;
    SearchprodView.ResultHandler resultHandler;

    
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
		public void onRefresh() {
			
		}

		@Override
		public void onLoadMore() {
			searchThread = new SearchThread();
			// Created before start because SearchThread posts to resultHandler at the end of run.
			resultHandler = new SearchprodView.ResultHandler();
			searchThread.start();
		}
		
		class SearchThread extends Thread {
	        @Override
	        public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    
	    
	    	try {
				// A JSONException is only printed, and the message is still sent so the load-more
				// state gets closed.
				results =  ApiResponseParser.getFavoriteProducts(searchInput.getText().toString(), "1", lastId, String.valueOf(pageSize),context);
			
			if(results!=null && results.size()>0){				
				// Every pass counts a row, but only the first pass, at the last index, sets
				// lastId; 8 results give newCount 8.
				for(int i = results.size()-1;i>=0;i--){
					newCount++;
						if(i==results.size()-1){
							//取最后一个值
							ExtendedRecord nd = (ExtendedRecord)results.get(i);
							lastId = nd.getSlot10();
						}
						
				}		
			}else{
				if(results!=null){
					results.clear();
				}
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message message = resultHandler.obtainMessage();
			resultHandler.sendMessage(message);

		}
		
	    
	}
		class ResultHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				//判断数据是否为空
				if(results!=null && results.size()>0){				
					adapter.addItems(results);
				}
				// true is passed only when the query returned nothing or failed; newCount is then
				// reset for the next page.
				if (newCount == 0)
					listView.onLoadMoreComplete(true);
				else 
					listView.onLoadMoreComplete(false);

				newCount = 0;

			
			}
		}
}
