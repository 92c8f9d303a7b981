/*
 * Loads the first page of MbItem entries into the host fragment's list on a worker thread. It then
 * always signals the host's MessageHandler, whose handler shows or reports the result.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.MbItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class InitialLoadTask implements Runnable {

    final MbListFragment host;

    InitialLoadTask(MbListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // The fetch runs only for an empty list, so a resumed or retried load never duplicates
            // rows already present.
            if (host.items == null || host.items.size() <= 0) {
                List date = (ArrayList) ApiResponseParser.getAlbumsByType(host.userId, host.version, "0", "1", String.valueOf(host.pageSize), "2", host.context);
                if (date != null && date.size() > 0) {
                    // Walking the page backwards with addFirst keeps its order. For example, page
                    // [a,b,c] is inserted as c, then b, then a, giving [a,b,c].
                    for (int i = date.size() - 1; i >= 0; i--) {
                        host.items.addFirst((MbItem) date.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message is sent even after a JSONException or when nothing was fetched, so the
        // handler still hides the loading view.
        Message msg = host.handler.obtainMessage();
        host.handler.sendMessage(msg);
    }
}
