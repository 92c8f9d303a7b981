/*
 * Runnable that fills TuanListFragment.topicItems with the first deal page for the fragment's
 * userId, version and sortType, asking for pageSize items. It then posts one empty message to
 * tuanList.handler.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.DealRecord;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Fetches the first page only while topicItems is empty, requesting mode "0" from id "0". The
 * handler is always messaged, even after a parse failure.
 */
class TuanListFirstPageLoader implements Runnable {
    final TuanListFragment tuanList;

    TuanListFirstPageLoader(TuanListFragment paramTuanListFragment) {
        this.tuanList = paramTuanListFragment;
    }

    public void run() {
        try {
            // A non-empty topicItems skips the request entirely, so a repeated run only sends the
            // message.
            if ((this.tuanList.topicItems == null) || (this.tuanList.topicItems.size() <= 0)) {
                // sortType is read when the job runs, so the first page follows whatever sort the
                // fragment holds at that moment.
                ArrayList localArrayList = (ArrayList) ApiResponseParser.getTuanList(this.tuanList.userId, this.tuanList.version, "0", "0", String.valueOf(this.tuanList.pageSize), this.tuanList.sortType, this.tuanList.context);
                // The backward loop with addFirst keeps the server order at the front of
                // topicItems.
                if ((localArrayList != null) && (localArrayList.size() > 0))
                    for (int i = -1 + localArrayList.size(); i >= 0; i--)
                        this.tuanList.topicItems.addFirst((DealRecord) localArrayList.get(i));
            }
        } catch (JSONException localJSONException) {
            // After a parse failure topicItems keeps its earlier contents.
            localJSONException.printStackTrace();
        }
        // handler must already be set by the time the fetch returns.
        Message localMessage = this.tuanList.handler.obtainMessage();
        this.tuanList.handler.sendMessage(localMessage);
    }
}
