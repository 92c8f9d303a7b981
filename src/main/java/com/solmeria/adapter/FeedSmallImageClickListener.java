/*
 * Opens the photo viewer for a post with one or two images, all of which FeedAdapter shows. Like
 * FeedImageClickListener, it passes every image of the post to BBSphotos under the "productimgs"
 * key.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.model.BbsPost;
import com.solmeria.model.MyParcelableTeChanImgs;

class FeedSmallImageClickListener implements android.view.View.OnClickListener {
    final FeedAdapter adapter;
    private final BbsPost item;

    FeedSmallImageClickListener(FeedAdapter feedAdapter, BbsPost item) {
        adapter = feedAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        MyParcelableTeChanImgs myParcelableProductImgAll = new MyParcelableTeChanImgs();
        // The whole image list is passed, not only the tapped image.
        myParcelableProductImgAll.setItems(item.getImages());
        android.content.Intent intent=new android.content.Intent();
        intent.setClass(adapter.context, com.pelvarex.BBSphotos.class);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putParcelable("productimgs", myParcelableProductImgAll);
        intent.putExtras(extras);
        adapter.context.startActivity(intent);

    }
}
