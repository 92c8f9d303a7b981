/*
 * Opens a tapped product-list item in the taobao screen, passing the item's page link and title as
 * extras, then plays the open_main/close_next transition.
 */
package com.Zxing.myActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvarex.R;
import com.solmeria.model.ProductCodeInfo;
import com.pelvarex.taobao;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

  final Zxing_prods productActivity;

  ProductItemClickListener(Zxing_prods productactivity) {
    productActivity = productactivity;
  }

  public void onItemClick(AdapterView adapterview, View view, int position,
                                 long id)
  {
	// Rows come from the adapter filled with the product's items, so each row is expected to be a
	// ProductItemInfo; any other type fails the cast.
	ProductCodeInfo.ProductItemInfo productInfo = (ProductCodeInfo.ProductItemInfo) productActivity.productList.
        getItemAtPosition(position);
    // Uses the context of the Zxing_prods this listener belongs to.
    Intent intent = new Intent(productActivity.activityContext, taobao.class);
    Bundle bun = new Bundle();
    // The link is the fixed item page with the item id appended; for example, id 123 ends the link
    // with "?id=123".
    bun.putString("taobaourl", "http://item.taobao.com/item.htm?id=" +
    		productInfo.getItemId());
    bun.putString("title", productInfo.getTitle());
    intent.putExtras(bun);
    productActivity.activityContext.startActivity(intent);
    ((Activity) productActivity.activityContext).overridePendingTransition(R.anim.open_main,
        R.anim.close_next);
  }
}
