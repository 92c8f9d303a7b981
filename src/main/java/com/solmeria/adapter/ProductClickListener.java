package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.model.BookingEntry;
import com.solmeria.model.BookingEntry.Options;

/**
 * Opens ProductActivity for one entry, passing three option values, the checkout value and a fixed
 * "0".
 */
class ProductClickListener implements View.OnClickListener {
    final BbsFeedAdapter owner;
    private final Options productInfo;
    private final BookingEntry productModel;
	ProductClickListener(BbsFeedAdapter owner, Options productInfo, BookingEntry  productModel ) {
        this.owner = owner;
        this.productInfo = productInfo;
        this.productModel=productModel;
    }
	@Override
	public void onClick(View v) {
		 Intent intent = new Intent(owner.context,ProductActivity.class);
		 intent.putExtras(ProductActivity.createArguments(productInfo.getEarlyCheckIn(),productInfo.getPetsAllowed(),productInfo.getBreakfastIncluded(),productModel.getCheckOut(),"0"));
         // The transition cast below requires owner.context to be an Activity; with any other
         // context it throws after the activity has already started.
         owner.context.startActivity(intent);
         ((Activity)owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}

    
}
