/*
 * Background job behind TopicView.loadInitialData that rebuilds the shared items list with the
 * first page of topics. It clears the list, sleeps two seconds and requests pageSize records. It
 * then always posts one message to initialLoadHandler, even after a JSONException, so
 * InitialLoadHandler can show either the list or the error state.
 */
package com.solmeria.sidemenu;

import android.os.Message;

import com.solmeria.model.ListingRecord;
import com.solmeria.logic.ApiResponseParser;

import java.util.ArrayList;

import org.json.JSONException;

class TopicLoadTask implements Runnable {
    final TopicView owner;

    TopicLoadTask(TopicView owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            if (owner.items != null) {
                owner.items.clear();
            }
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ArrayList topics = (ArrayList) ApiResponseParser.getTopicList("0", "1", String.valueOf(owner.pageSize), owner.context);

            if ((topics != null) && (topics.size() > 0)) {
                for (int i = -1 + topics.size(); i >= 0; i--)
                    owner.items.addFirst((ListingRecord) topics.get(i));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        Message msg = owner.initialLoadHandler.obtainMessage();
        owner.initialLoadHandler.sendMessage(msg);
    }
}
