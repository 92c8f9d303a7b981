/*
 * Click listener that opens BBSphotos with every image of the post, wrapped in a
 * MyParcelableTeChanImgs under the "productimgs" key. The tapped view is not read, so every image
 * of one post opens the same list.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solmeria.model.BbsPost;
import com.solmeria.model.MyParcelableTeChanImgs;

class BBSdetialsPhotoClick implements OnClickListener {
    private final BbsPost product;
    final BBSdetialsHandler owner;

    BBSdetialsPhotoClick(BBSdetialsHandler owner, BbsPost product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onClick(View arg0) {
        MyParcelableTeChanImgs paimgs = new MyParcelableTeChanImgs();
        paimgs.setItems(product.getImages());
        Intent intent = new Intent();
        // Launched from the owner screen's instance, and no result is expected back.
        intent.setClass(owner.owner.instance, BBSphotos.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("productimgs", paimgs);
        intent.putExtras(bundle);
        owner.owner.instance.startActivity(intent);
    }
}
