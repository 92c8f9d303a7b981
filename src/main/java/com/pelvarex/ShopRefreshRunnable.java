/*
 * Loads the first page of liked shops for a ShopListFragment on a pool thread. It fills the
 * fragment's firstId, lastId, idBuilder, cachedIds and items, then messages its
 * ShopMessageHandler. The shop rows are refetched only when items is empty or the page's ids
 * differ from cachedIds.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.GroupedItems;
import com.solmeria.model.ShopRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Background Runnable thread
 * 
 */
class ShopRefreshRunnable implements Runnable {
	
	ShopListFragment owner;
	
	ShopRefreshRunnable(ShopListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// get product records info
		try {
			
					try {
						// The 400 ms pause runs before every load; an interrupt is printed and
						// loading continues.
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					owner.loadLatestIds();
					
					if (owner.latestIds != null && owner.latestIds.size() > 0) {
						// Record ids go into firstId, lastId and cachedIds, while getSid values
						// form the request string; for sids "7" and "9" it reads "7,9," with a
						// trailing comma.
						owner.idBuilder = new StringBuilder();	 //返回需要显示的条目
						owner.firstId = ((ShopRecord) owner.latestIds.get(0)).getId();
						
						
						for(int i=0;i<owner.latestIds.size();i++)
						{
							if(i==owner.latestIds.size()-1)
								owner.lastId = ((ShopRecord) owner.latestIds.get(i)).getId();
							owner.idBuilder.append((((ShopRecord) owner.latestIds.get(i)).getSid()) + ",");
						}
						
						List ids = new ArrayList();
						for (int i = 0; i < owner.latestIds.size(); i++) {
							ids.add(((ShopRecord) owner.latestIds.get(i)).getId());
						}
						
						if (owner.items == null || owner.items.size() <= 0 || owner.sameIds(ids,owner.cachedIds) == false) {
							owner.cachedIds.clear();
							
							for (int i = 0; i< owner.latestIds.size(); i++) {
								owner.cachedIds.add(((ShopRecord) owner.latestIds.get(i)).getId());
							}
							
							if (owner.items != null && owner.items.size()>0) {
								// items is emptied before the fetch, so a failed or empty fetch
								// leaves the list empty, and handleMessage then shows the error
								// view.
								owner.items.clear();
							}
							
							List tmp = (ArrayList)ApiResponseParser.getShopsWithTop(owner.userId, owner.version, owner.idBuilder.toString(), owner.context);	//根据id查出的需要显示的条目
							if(tmp!=null && tmp.size()>0)
							{
								for(int i=tmp.size()-1;i>=0;i--)//反向添加
								{
									owner.items.addFirst((GroupedItems)tmp.get(i));  //头添加
								}
							}
						}
						
					}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// notify UI thread to update new UI presentation
  		Message message = owner.messageHandler.obtainMessage();  
  		owner.messageHandler.sendMessage(message);
	}

}
