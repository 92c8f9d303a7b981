package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ShopRecord;

class ShopItemsLoader implements Runnable {
	final newShopList newShopList;
	
	ShopItemsLoader(newShopList newShopList){
		this.newShopList = newShopList;
	}

	@Override
	public void run() {
		LinkedList page = new LinkedList();
		try {
			// The page is new, so the emptiness check below always passes and every run fetches
			// again. The list handler replaces shopItems with it on the UI thread.
			if(page==null||page.size()<=0)
			{
				ArrayList<ShopRecord> orderedObj=(ArrayList<ShopRecord>)ApiResponseParser.getShopBriefs(newShopList.userId, newShopList.version, newShopList.albumId, "0", "0", String.valueOf(newShopList.pageSize),newShopList.context);
				if(orderedObj!=null&&orderedObj.size()>0)
				{
					// Walking backwards with addFirst keeps the server order. Example: [a,b,c]
					// adds c, then b, then a, giving [a,b,c].
					for(int i=orderedObj.size()-1;i>=0;i--){
						page.addFirst(orderedObj.get(i));
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The list handler is messaged even after a JSONException or an empty result.
		Message msg=newShopList.listHandler.obtainMessage();
		msg.obj = page;
		newShopList.listHandler.sendMessage(msg);
	}

}
