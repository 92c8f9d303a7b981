/*
 * Runs on the fragment's executor thread to fill an empty result list with the first page, then
 * messages resultHandler so the UI thread can show the outcome. Nothing is fetched when products
 * already holds items.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ProductItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

class BrandInitialLoadRunnable implements Runnable
{
    final SearchBrandFragment fragment;
    BrandInitialLoadRunnable(SearchBrandFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            if(fragment.products == null || fragment.products.size() <= 0)

            {
                // Waits 800 ms before fetching; an interrupted sleep is only logged and the fetch
                // still runs.
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                List<ProductItem> result =  (ArrayList<ProductItem>) ApiResponseParser.searchProducts(fragment.userId, fragment.version, fragment.keys, fragment.groupId, fragment.cityIds, fragment.filters, "2", "0", "1", String.valueOf(fragment.pageSize), fragment.isBrand, fragment.context);
                if(result != null && result.size() > 0)
                {
                    if(fragment.products == null)
                    {
                        fragment.products = new LinkedList<>();
                    }
                    // Walking backward with addFirst keeps the page's order at the front: result
                    // [A,B,C] adds C, then B, then A, giving A,B,C before any existing items.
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

        // Sent even after a JSONException or a skipped fetch, so ResultHandler always runs and
        // hides the loading state.
        Message msg = fragment.resultHandler.obtainMessage();

        fragment.resultHandler.sendMessage(msg);
    }
}
