/*
 * Product picker step: tapping a row returns that product's id, description, price and picture to
 * the calling screen with result code 4, and closes the list.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmeria.model.ProductItem;

class SelectItemClickListener implements AdapterView.OnItemClickListener {

    final newProdselectList host;

    SelectItemClickListener(newProdselectList host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ProductItem item = (ProductItem) host.listView.getItemAtPosition(i);
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        intent.putExtra("desc", item.getDesc());
        intent.putExtra("price", item.getPrice());
        intent.putExtra("pic", item.getPic());
        // The result is set before finish so that the caller receives it when the activity closes.
        host.setResult(4, intent);
        host.finish();
    }
}
