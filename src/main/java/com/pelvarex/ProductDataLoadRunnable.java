/*
 * Loads the product screen's data. It clears the owner's comment, photo and extra lists, waits one
 * second and fetches the detail through ApiResponseParser.getProductDetailData. Shop info, detail
 * and the three lists are copied into the owner, and message 1 goes to detailHandler, also after a
 * JSONException or a null result.
 */
package com.pelvarex;

import android.os.Message;

import com.solmeria.logic.ApiResponseParser;

import org.json.JSONException;

class ProductDataLoadRunnable implements Runnable {
    final ProductActivity owner;

    ProductDataLoadRunnable(final ProductActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        try {
            // The lists are cleared in place before the fetch, so a failed load leaves them empty.
            if (owner.commentList != null) {
                owner.commentList.clear();
            }
            if (owner.photoList != null) {
                owner.photoList.clear();
            }
            if (owner.extraList != null) {
                owner.extraList.clear();
            }

            // Each load takes at least this second; an interrupt prints its trace and the load
            // continues.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.productModel = ApiResponseParser.getProductDetailData(owner.productId, owner.userId, owner.version,
                    owner.appContext);
            // A null model leaves shopInfo and productDetail from any earlier load in place.
            if (owner.productModel != null) {
                owner.shopInfo = owner.productModel.getShopInfo();
                owner.productDetail = owner.productModel.getProductDetail();
                owner.commentList = owner.productModel.getCommentList();
                owner.extraList = owner.productModel.getExtraList();
                owner.photoList = owner.productModel.getPhotoList();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // 向handler发消息
        final Message m = owner.detailHandler.obtainMessage();
        // The handler has to treat message 1 as covering both success and failure.
        m.what = 1;
        owner.detailHandler.sendMessage(m);
    }

}
