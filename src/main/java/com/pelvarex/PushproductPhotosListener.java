/*
 * On click, opens the photos activity for the Pushproduct activity's product, passed under the
 * "productid" extra.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class PushproductPhotosListener implements View.OnClickListener {

    final Pushproduct pushproduct;

    PushproductPhotosListener(Pushproduct pushproduct) {
        super();
        this.pushproduct = pushproduct;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(pushproduct.context, photos.class);
        // Uses intentProductId, not the productId field that the detail listener puts into its
        // URL.
        intent.putExtra("productid",pushproduct.intentProductId);
        intent.putExtras(intent);
        pushproduct.startActivity(intent);
    }
}
