/*
 * Click handler for one feed entry's linked product. It leaves building the extras to
 * ProductActivity.createArguments and starts that screen from the owning BbsFeedAdapter's context
 * with a custom transition.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.model.BbsPost;
import com.solmeria.model.BbsPost.LinkedProduct;

/**
 * Opens ProductActivity for one entry, passing the linked product's picture, price and id, the
 * entry's title and a fixed "0".
 */
class ProductClickListener implements View.OnClickListener {
    final BbsFeedAdapter owner;
    private final LinkedProduct productInfo;
    private final BbsPost productModel;
	ProductClickListener(BbsFeedAdapter owner, LinkedProduct productInfo, BbsPost  productModel ) {
        this.owner = owner;
        this.productInfo = productInfo;
        this.productModel=productModel;
    }
	@Override
	public void onClick(View v) {
		 Intent intent = new Intent(owner.context,ProductActivity.class);
		 intent.putExtras(ProductActivity.createArguments(productInfo.getImageUrl(),productInfo.getPrice(),productInfo.getProductId(),productModel.getTitle(),"0"));
         // The transition override that follows casts the context to Activity, so the feed adapter
         // must have been built with an Activity context.
         owner.context.startActivity(intent);
         ((Activity)owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

    
}
