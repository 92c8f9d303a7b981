/*
 * Performs a like or unlike for one product off the UI thread, then hands the outcome to
 * LikeResultRunnable on the adapter's handler. The product's like state picks the action: "1"
 * removes the product from the local favorites store and "2" adds it. Each success is also
 * reported through ApiResponseParser.getStatusCode, with action "2" for a removal and "1" for an
 * add. LikeResultRunnable reads the result strings written here after the post.
 */
package com.solmeria.adapter;

import android.widget.ImageView;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ProductItem;

class LikeThread extends Thread{
	final SearchProductListLikeClickListener listener;
	private final ProductItem product;
    private final ImageView likeView;
	LikeThread(final SearchProductListLikeClickListener listener, final ProductItem product, final ImageView likeView) {
                this.listener = listener;
                this.product = product;
                this.likeView = likeView;
            }

    @Override
    public void run()
    {
    	try{
        	//已收藏
			if(product.getLikeState().equals("1"))
            {
            	
            	// Only return code 1 counts as removed. Other codes leave the result as it was, so
            	// the posted runnable changes nothing.
            	switch (listener.adapter.favoriteManager.removeLikeProduct(product.getProductCode())) {
            	case 1: //取消成功
            		product.setLikeResult("delok");
            		ApiResponseParser.getStatusCode(listener.adapter.userId, listener.adapter.version, "1", "2",product.getProductCode(),listener.adapter.appContext);
                    break;
                }
            	
            }else if(product.getLikeState().equals("2"))
            {
                //收藏
            	
            	switch (listener.adapter.favoriteManager.addLikeProduct(listener.adapter.appContext,product.getProductCode())) {
            	case 2: //收藏成功
            		 product.setLikeResult("insertok");
             		 ApiResponseParser.getStatusCode(listener.adapter.userId, listener.adapter.version, "1", "1",product.getProductCode(),listener.adapter.appContext);
            	    break;
                // Code 5 is the only add failure that records a result. Any other code records
                // none.
                case 5: //出错
                	 product.setLikeResult("error");
                     break;
                }
            }
    	}catch(JSONException ex)
        {
        	ex.printStackTrace();
        }
    	
    	// The post happens even after a JSONException, so the UI step still runs with whatever
    	// result was set before the failure.
    	listener.adapter.handler.post(new LikeResultRunnable(this,product,likeView));
    }
}
