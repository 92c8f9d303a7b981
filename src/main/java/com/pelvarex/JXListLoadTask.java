/*
 * Loads the first page of albums from ApiResponseParser.getAlbumsByKeys into the owner's list when
 * that list is empty. It then sends a message to the owner's handler, even if parsing throws a
 * JSONException.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.AlbumRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class JXListLoadTask implements Runnable {
    final newJXList owner;

    JXListLoadTask(newJXList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (this.owner.items == null || this.owner.items.size() <= 0) {
                // The two fixed arguments are "0" and "0", and the page size is sent as text, so a
                // pageSize of 10 goes as "10".
                List<AlbumRecord> albumList = (ArrayList<AlbumRecord>) ApiResponseParser.getAlbumsByKeys(
                        this.owner.userId,
                        this.owner.version,
                        "0",
                        "0",
                        String.valueOf(this.owner.pageSize),
                        this.owner.context
                );
                if (albumList != null && albumList.size() > 0) {
                    // Prepending from the last album back keeps the server's order, so albums X, Y
                    // end up as X, Y.
                    for (int i = albumList.size() - 1; i >= 0; i--) {
                        this.owner.items.addFirst(albumList.get(i));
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
