/*
 * Background loader for ShopView: it empties items, waits two seconds, fetches the first shop page
 * sized by pageSize, copies the page into items, and then signals initHandler.
 */
package com.solmeria.sidemenu;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ShopItem;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 加载数据线程
 */
class ShopViewLoadTask implements Runnable {
	final ShopView shopView;
	
	ShopViewLoadTask(ShopView shopView) {
		this.shopView=shopView;
	}
	
	@Override
	public void run() {
		try {
			 if(shopView.items!=null) shopView.items.clear();
			 
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			 ArrayList<ShopItem> items=(ArrayList<ShopItem>)ApiResponseParser.getShopList("0","1",String.valueOf(shopView.pageSize),shopView.context);
             if(items!=null&&items.size()>0){
	 	    	 // Walking backward with addFirst keeps the fetched order: [X,Y] is added Y, then
	 	    	 // X, leaving X,Y.
	 	    	 for(int i=items.size()-1;i>=0;i--){
	 	    		shopView.items.addFirst(items.get(i));//往头添加
	 	    	 }
	 	     }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Reached after a JSONException too, so initHandler runs whether or not the fetch parsed.
		Message message=shopView.initHandler.obtainMessage();
	    shopView.initHandler.sendMessage(message);
	}
}
