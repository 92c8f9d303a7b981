package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;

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
		try {
			// Clearing first means the emptiness check below always passes, so every run fetches
			// again.
			newShopList.shopItems.clear();
			if(newShopList.shopItems==null||newShopList.shopItems.size()<=0)
			{
				ArrayList<ShopRecord> orderedObj=(ArrayList<ShopRecord>)ApiResponseParser.getShopBriefs(newShopList.userId, newShopList.version, newShopList.albumId, "0", "0", String.valueOf(newShopList.pageSize),newShopList.context);
				if(orderedObj!=null&&orderedObj.size()>0)
				{
					// Walking backwards with addFirst keeps the server order. Example: [a,b,c]
					// adds c, then b, then a, giving [a,b,c].
					for(int i=orderedObj.size()-1;i>=0;i--){
						newShopList.shopItems.addFirst(orderedObj.get(i));
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The list handler is messaged even after a JSONException or an empty result.
		Message msg=newShopList.listHandler.obtainMessage();
		newShopList.listHandler.sendMessage(msg);
	}

}
