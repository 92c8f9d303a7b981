/*
 * Refills cacheList.items with the first page for its cityName, off the main thread. It then
 * always sends an empty message to cacheList.handler, whether the fetch succeeded, came back empty
 * or threw a JSON error.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.PersonRecord;

import java.util.ArrayList;

import org.json.JSONException;

class CacheListLoader implements Runnable {
    final newTCList cacheList;

    CacheListLoader(newTCList paramnewTCList) {
        this.cacheList = paramnewTCList;
    }

    public void run() {
        try {
            this.cacheList.items.clear();
            if ((this.cacheList.items == null) || (this.cacheList.items.size() <= 0)) {
                ArrayList localArrayList = (ArrayList) ApiResponseParser.getTcList(this.cacheList.userId, this.cacheList.version, this.cacheList.cityName, "0", "0", String.valueOf(this.cacheList.pageSize), this.cacheList.context);
                // Walking the result from last to first with addFirst keeps the fetched order, so
                // [a,b,c] becomes a,b,c.
                if ((localArrayList != null) && (localArrayList.size() > 0))
                    for (int i = -1 + localArrayList.size(); i >= 0; i--)
                        this.cacheList.items.addFirst((PersonRecord) localArrayList.get(i));
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        Message localMessage = this.cacheList.handler.obtainMessage();
        this.cacheList.handler.sendMessage(localMessage);
    }
}
