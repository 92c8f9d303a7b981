package com.pelvarex;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.solmeria.logic.ApiResponseParser;
import com.solmeria.model.ProdSelectItem;
import com.solmeria.model.ProductItem;

import org.json.JSONException;

/**
 * Fetches the first page on a pool thread and always ends by messaging listHandler, which decides
 * what to show.
 */
class InitialLoadRunnable implements Runnable {

    final ProductListFragment owner;

    InitialLoadRunnable(ProductListFragment productListFragment) {
        this.owner = productListFragment;
    }

    @Override
    public void run() {
        try {
            try {
                // This pause runs before listHandler is used; the fragment assigns the handler
                // right after starting this load.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.loadTopIds();
            owner.idBuilder = new StringBuilder();
            if (owner.topIds != null && owner.topIds.size() > 0) {
                // Cursors come from this page: ids [a,b,c] give topCursor a and bottomCursor c.
                owner.topCursor = ((ProdSelectItem) owner.topIds.get(0)).getId();
                for (int i = 0; i < owner.topIds.size(); i++) {
                    if (i == owner.topIds.size() - 1)
                        owner.bottomCursor = ((ProdSelectItem) owner.topIds.get(i)).getId();
                    owner.idBuilder
                            .append(((ProdSelectItem) owner.topIds.get(i)).getCode())
                            .append(",");
                }

                List tempId = new ArrayList();
                for (int i = 0; i < owner.topIds.size(); i++) {
                    tempId.add(((ProdSelectItem) owner.topIds.get(i)).getId());
                }
                // Skips the fetch when items are already shown and the ids match the last page in
                // any order; sameIds also sorts tempId and lastIdList.
                if (owner.listItems != null && owner.listItems.size() > 0
                        && ProductListFragment.sameIds(tempId, owner.lastIdList)) {
                    //ID未更改返回
                } else {//ID更改获取新列表数据
                    owner.lastIdList.clear();
                    for (int i = 0; i < owner.topIds.size(); i++) {
                        owner.lastIdList.add(((ProdSelectItem) owner.topIds.get(i)).getId());
                    }
                    if (owner.listItems != null && owner.listItems.size() > 0) {
                        // Old items are dropped before the fetch, so a failed fetch leaves the
                        // list empty and the handler shows the error.
                        owner.listItems.clear();
                    }
                    List topItems = (ArrayList) ApiResponseParser.getProductInfoByIdList(owner.userId,
                            owner.version, owner.idBuilder.toString(), owner.context);
                    if (topItems != null && topItems.size() > 0) {
                        // Forward addFirst reverses the parser's order: [p1,p2,p3] ends up as
                        // p3,p2,p1.
                        for (int i = 0; i < topItems.size(); i++) {
                            owner.listItems.addFirst((ProductItem) topItems.get(i));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg = owner.listHandler.obtainMessage();
        owner.listHandler.sendMessage(msg);
    }
}
