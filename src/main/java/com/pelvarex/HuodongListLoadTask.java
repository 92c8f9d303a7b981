/*
 * Fills the owner's empty item list with the first page from ApiResponseParser.getNewsList, then
 * sends a message to the owner's handler, even when parsing throws a JSONException.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.HuodongItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class HuodongListLoadTask implements Runnable {
    final newHuodongList owner;

    HuodongListLoadTask(newHuodongList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Fetches only when the list is empty. A list that already holds items is left as it
            // is, and only the message is sent.
            if (this.owner.items == null || this.owner.items.size() <= 0) {
                List<HuodongItem> newItems = (ArrayList<HuodongItem>) ApiResponseParser.getNewsList(
                        this.owner.userId,
                        this.owner.version,
                        "0",
                        "1",
                        String.valueOf(this.owner.pageSize),
                        this.owner.context
                );
                if (newItems != null && newItems.size() > 0) {
                    // Walking the page backwards with addFirst keeps its order, so for A, B, C the
                    // list becomes A, B, C.
                    for (int i = newItems.size() - 1; i >= 0; i--) {
                        this.owner.items.addFirst(newItems.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg = owner.messageHandler.obtainMessage();
        this.owner.messageHandler.sendMessage(msg);
    }
}
