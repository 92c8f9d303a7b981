/*
 * Handler that records each favourite item of the main tab and then builds the tabs. Nothing in
 * handleMessage reads the message itself, so any message sent to it triggers this work.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

import com.solmeria.model.FavoriteItem;

class MainTabUpdateHandler extends Handler {

    final newMainTab host;

    MainTabUpdateHandler(newMainTab host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.items != null && host.items.size() > 0) {
            for (int i = 0; i < host.items.size(); i++) {
                // Each FavoriteItem's id, name and value are passed to appData together with
                // host.context.
                host.appData.addUpdateRecord(host.context,
                        ((FavoriteItem) host.items.get(i)).getId(),
                        ((FavoriteItem) host.items.get(i)).getName(),
                        ((FavoriteItem) host.items.get(i)).getValue());
            }
        }
        // The tabs are set up even when items is null or empty, so the screen appears without any
        // records.
        host.setupTabs();
        super.handleMessage(msg);
    }
}
