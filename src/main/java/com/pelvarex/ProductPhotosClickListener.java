/*
 * Opens newphotos and passes the owner's extraList as the "productimgs" extra.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class ProductPhotosClickListener implements View.OnClickListener {
    final ProductActivity owner;

    ProductPhotosClickListener(final ProductActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(owner.appContext, newphotos.class);
        final Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the list's runtime class is Serializable; a
        // null list is passed as null.
        bundle.putSerializable("productimgs", (Serializable) owner.extraList);
        intent.putExtras(bundle);// 发送数据
        // 打开新窗口
        owner.startActivity(intent);
    }
}
