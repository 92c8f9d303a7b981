/*
 * Runnable behind SearchProductFragment's first load. After an 800 ms pause it asks the server for
 * one page of products using the fragment's search fields and sortType, puts the results at the
 * front of products, then sends one message to resultHandler.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Loads the first page on an executor thread. It always posts one message, even after a JSON
 * error, so the loading box is always cleared.
 */
class SearchProductInitialLoadRunnable implements Runnable
{
    final SearchProductFragment fragment;
    SearchProductInitialLoadRunnable(SearchProductFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            // Fetches only into an empty list; otherwise the items already held are reported
            // again.
            if(fragment.products == null || fragment.products.size() <= 0)

            {
                try {
                    // An interrupt only cuts the 800 ms wait short; the fetch still runs.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The two "0" arguments come before pageSize, which is sent as text; with pageSize
                // 20 the call passes "20". sortType is the value a subclass such as
                // SearchResultFragment sets.
                List<ProductItem> result =  (ArrayList<ProductItem>) ApiResponseParser.searchProducts(fragment.userId, fragment.version, fragment.keys, fragment.groupId, fragment.cityIds, fragment.filters, fragment.sortType, "0", "0", String.valueOf(fragment.pageSize), fragment.isBrand, fragment.context);
                // A null or empty result adds nothing, but the message below is still sent.
                if(result != null && result.size() > 0)
                {
                    // Walking backwards with addFirst keeps server order: A,B,C ends up at the
                    // front as A,B,C.
                    for(int i = result.size() - 1;i >= 0; i--)
                    {
                        fragment.products.addFirst(result.get(i));
                    }
                }
            }
        }
        catch(JSONException ex)
        {
            ex.printStackTrace();
        }

        // resultHandler must exist by the time the wait and fetch are over.
        Message msg = fragment.resultHandler.obtainMessage();

        // sendMessage queues the message on the handler's thread, so any UI update for the new
        // items happens there and not on this executor thread.
        fragment.resultHandler.sendMessage(msg);
    }
}
