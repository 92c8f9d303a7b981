/*
 * Background job for MyBbsListFragment that fetches the first page of comment notices only when
 * the fragment holds no items yet, and then always signals the fragment's UI handler. The message
 * carries no data, so ListUiHandler reads the shared items list directly.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ReportEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class FirstPageLoader implements Runnable {
    final MyBbsListFragment fragment;

    FirstPageLoader(MyBbsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {

            // When items already exist, the fetch is skipped, so a retry after a successful load
            // only re-renders the list.
            if (!(fragment.items != null && fragment.items.size() > 0)) {
                List list = (ArrayList) ApiResponseParser.getCommentNotices(fragment.userId, fragment.version, "0", "",
                    String.valueOf(fragment.pageSize), fragment.context);

                if (list != null && list.size() > 0) {
                    // Walking backward with addFirst keeps server order: for a, b, c, c goes in
                    // first, then b, then a, which gives a, b, c at the head.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        fragment.items.addFirst((ReportEntry) list.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // UI change on main thread
        Message msg = fragment.uiHandler.obtainMessage();
        // This message is sent even after a JSONException, so the loading view is always hidden.
        fragment.uiHandler.sendMessage(msg);
    }
}
