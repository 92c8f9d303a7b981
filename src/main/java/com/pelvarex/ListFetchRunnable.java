/*
 * Fetches banner data into the host's selectedItems on whichever thread runs it; after a
 * JSONException, selectedItems keeps its earlier value.
 */
package com.pelvarex;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class ListFetchRunnable implements Runnable {

    final HomeTabFragment host;

    ListFetchRunnable(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            host.selectedItems = ApiResponseParser.getBanners(host.userId, host.version, "1", host.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (host.selectedItems != null) {
            host.selectedItems.size();
        }
    }
}
