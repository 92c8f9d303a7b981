/*
 * Background task for ClsProductView: it empties the current items, waits two seconds, then
 * fetches the product list for the view's classId, with pageSize passed as a string. After that it
 * posts an empty message to resultHandler.
 */
package com.solmeria.sidemenu;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class ClsProductViewLoadTask implements Runnable {
	final ClsProductView productView;
	
	 ClsProductViewLoadTask(ClsProductView productView) {
		this.productView=productView;
	}
	
	@Override
	public void run() {
		 try {
			 if(productView.items!=null) productView.items.clear();
			 
				try {
					// An interrupt is only printed, and the fetch still runs afterward.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			 productView.items=ApiResponseParser.getProductList(productView.classId,"0","1",String.valueOf(productView.pageSize),productView.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The message is also sent after a JSONException, so the handler runs on failure too, with
		// items left cleared.
		Message message=productView.resultHandler.obtainMessage();
        productView.resultHandler.sendMessage(message);
	}
}
