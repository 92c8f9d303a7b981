/*
 * Runnable that fills newTopicList.items with the first album page for the list's userId and
 * version. It passes "0" for the two middle arguments and pageSize as a string for the count, then
 * sends one empty message to topicList.handler.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.AlbumRecord;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Background job that fetches the first album page only while items is empty. It always messages
 * the handler afterwards.
 */
class TopicListFirstPageLoader implements Runnable {
    final newTopicList topicList;

    TopicListFirstPageLoader(newTopicList paramnewTopicList) {
        this.topicList = paramnewTopicList;
    }

    public void run() {
        try {
            // Entries already in items skip the request, so a repeated run only sends the handler
            // message.
            if ((this.topicList.items == null) || (this.topicList.items.size() <= 0)) {
                // A reply of [A, B, C] is added as C, then B, then A, each at the head, so items
                // ends up as A, B, C.
                ArrayList localArrayList = (ArrayList) ApiResponseParser.getAlbumsByTopic(this.topicList.userId, this.topicList.version, "0", "0", String.valueOf(this.topicList.pageSize), this.topicList.context);
                // The backward loop with addFirst keeps the server order at the front of items.
                if ((localArrayList != null) && (localArrayList.size() > 0))
                    for (int i = -1 + localArrayList.size(); i >= 0; i--)
                        this.topicList.items.addFirst((AlbumRecord) localArrayList.get(i));
            }
        } catch (JSONException localJSONException) {
            // A parse failure still falls through and sends the handler message.
            localJSONException.printStackTrace();
        }
        Message localMessage = this.topicList.handler.obtainMessage();
        this.topicList.handler.sendMessage(localMessage);
    }
}
