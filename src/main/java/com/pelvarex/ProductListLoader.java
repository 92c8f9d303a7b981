package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ProductItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Reloads the first page: asks for pageSize products starting at "0", and always posts them to
 * listHandler, which empties items and puts them in, even after JSONException.
 */
class ProductListLoader implements Runnable{
	final newProductList productList ;
    ProductListLoader(newProductList productList) {
        
        this.productList = productList;
    }
    
    public void run() {
     
		LinkedList page = new LinkedList();
		try {
			if(page==null||page.size()<=0)
			{
				List Blogs = (ArrayList) ApiResponseParser.getOrderedProducts(productList.userId, productList.version, productList.albumId, "0", "0", String.valueOf(productList.pageSize),productList.context) ;
				if(Blogs!=null&&Blogs.size()>0)
				{
					// Walking backwards with addFirst keeps the order the parser returned.
					for(int i=Blogs.size()-1;i>=0;i--)
					{
						LinkedList lnl= page ;
						lnl.addFirst((ProductItem)Blogs.get(i)) ;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
       
        Message m = productList.listHandler.obtainMessage();
        m.obj = page;
        productList.listHandler.sendMessage(m);
    }
}
