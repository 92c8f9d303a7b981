/*
 * Opens the photo viewer for a post: the click packs all of the post's images into a parcelable
 * and starts BBSphotos with it under the "productimgs" key. FeedAdapter attaches this listener to
 * the thumbnails of posts with three or more images.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.model.BbsPost;
import com.solmeria.model.MyParcelableTeChanImgs;

class FeedImageClickListener implements android.view.View.OnClickListener {
    final FeedAdapter adapter;
    private final BbsPost item;

    FeedImageClickListener(FeedAdapter feedAdapter, BbsPost item) {
        adapter = feedAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // 进入图片浏览

        MyParcelableTeChanImgs myParcelableProductImgAll = new MyParcelableTeChanImgs();
        myParcelableProductImgAll.setItems(item.getImages());
        android.content.Intent intent=new android.content.Intent();
        intent.setClass(adapter.context, com.pelvarex.BBSphotos.class);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putParcelable("productimgs", myParcelableProductImgAll);
        intent.putExtras(extras);
        adapter.context.startActivity(intent);
    }
}
