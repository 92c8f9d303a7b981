/*
 * On a worker thread, fills the owner's item list with the first page of articles when it is
 * empty, then signals the owner's handler whether or not anything loaded.
 */
package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.PaymentRecord;

import org.json.JSONException;

class FillListRunnable implements Runnable {

    final newXMList owner;

    FillListRunnable(newXMList xmList) {
        this.owner = xmList;
    }

    public void run() {
        try {
            if (owner.items == null || owner.items.size() <= 0) {
                List topItems = (ArrayList) ApiResponseParser.getArticles(owner.userId, owner.version,
                        "0", "0", String.valueOf(owner.pageSize), owner.context);
                if(topItems != null && topItems.size() > 0) {
                    // Walking the page backwards with addFirst keeps the fetched order: [a,b,c]
                    // gives c, then b,c, then a,b,c.
                    for(int i = topItems.size() -1; i>=0; i--) {
                        owner.items.addFirst((PaymentRecord) topItems.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message carries no data, and a JSON failure still reaches the handler.
        Message msg = owner.messageHandler.obtainMessage();
        owner.messageHandler.sendMessage(msg);
    }
}
