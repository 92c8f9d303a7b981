package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.ProductItem;

/**
 * Opens ProductActivity for the tapped topGallery item, passing its pic, price, id and desc plus
 * "0".
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final HomeTabFragment host;

    ProductItemClickListener(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ProductItem selectItem = (ProductItem) host.topGallery.getItemAtPosition(i);
        Intent intent = new Intent(host.context, ProductActivity.class);
        intent.putExtras(ProductActivity.createArguments(selectItem.getPic(),
                selectItem.getPrice(),
                selectItem.getId(),
                selectItem.getDesc(), "0"));
        host.context.startActivity(intent);
        // The cast requires host.context to be an Activity. The transition is set right
        // after startActivity so that it applies to this launch.
        Activity a = (Activity) host.context;
        a.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}
