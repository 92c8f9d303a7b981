/*
 * Background loader for MeimeiView: it empties products and items, waits two seconds, fetches the
 * ad list into items and the first product page into products. It then signals resultHandler with
 * an empty message.
 */
package com.solmeria.sidemenu;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.Product;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 加载数据线程
 */
class MeimeiViewLoadTask implements Runnable {
	
	final MeimeiView meimeiView;
	
	MeimeiViewLoadTask(MeimeiView meimeiView) {
		this.meimeiView=meimeiView;
	}
	
	@Override
	public void run() {
		try {
			 if(meimeiView.products!=null) meimeiView.products.clear();
			 if(meimeiView.items!=null) meimeiView.items.clear();
			 
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			 meimeiView.items=ApiResponseParser.getAdList(meimeiView.context);
			 // The rows are walked backward and each is added with addFirst, so products ends up
			 // in the fetched order: [A,B,C] is added C, B, A, giving A,B,C.
			 ArrayList<Product> pds=(ArrayList<Product>)ApiResponseParser.getProductListPage("0","1",String.valueOf(meimeiView.pageSize),meimeiView.context);
             if(pds!=null&&pds.size()>0){
	 	    	 for(int i=pds.size()-1;i>=0;i--){
	 	    		meimeiView.products.addFirst(pds.get(i));//往头添加
	 	    	 }
	 	     }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Sent after a JSONException as well, so the handler runs on failure as well as on
		// success.
		Message message=meimeiView.resultHandler.obtainMessage();
        meimeiView.resultHandler.sendMessage(message);
	}
}
