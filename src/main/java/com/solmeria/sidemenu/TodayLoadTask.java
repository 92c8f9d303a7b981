/*
 * Background job that rebuilds TodayView's item list from the first page of today's products. It
 * clears the list, waits two seconds and fetches pageSize items. It then always posts one message
 * to initHandler, even after a JSONException, so the handler on the view's thread can update the
 * screen.
 */
package com.solmeria.sidemenu;

import android.os.Message;

import com.solmeria.model.TodayItem;
import com.solmeria.logic.ApiResponseParser;

import java.util.ArrayList;

import org.json.JSONException;

class TodayLoadTask implements Runnable {
        
    final TodayView owner;
    
    TodayLoadTask(final TodayView owner) {
        this.owner = owner;
    }
    
    public void run() {
        //---access the web service using a separate thread---
        try {
            if (owner.items != null) {
                owner.items.clear();
            }
            
            //have a delay
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            ArrayList<TodayItem> todayItems = (ArrayList<TodayItem>)
            ApiResponseParser.getTodayProducts("0", "1", String.valueOf(owner.pageSize), owner.context);

            if (todayItems != null && todayItems.size() > 0) {
                // Walking backwards with addFirst keeps server order: [A,B,C] is added as C, then
                // B, then A, and ends as A, B, C.
                for (int i = todayItems.size() - 1; i >= 0; i--) {   
                    owner.items.addFirst(todayItems.get(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message msg = owner.initHandler.obtainMessage();
        owner.initHandler.sendMessage(msg);
    }
}
