/*
 * Opens ProductActivity for a type "0" prize when its product image is tapped, using the same
 * arguments as the go button: empty strings around the product id and a final "0".
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.model.PrizeItem;

class ImageToProductClickListener implements View.OnClickListener {
	final PopupPrizeAdapter adapter;
	private final PrizeItem prize;

	ImageToProductClickListener(PopupPrizeAdapter adapter, PrizeItem prize) {
		this.adapter = adapter;
		this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(adapter.context, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments("", "", prize.getProductId(),"", "0"));
		// The cast after this start requires adapter.context to be an Activity; otherwise the
		// transition call throws.
		adapter.context.startActivity(intent);
		((Activity)adapter.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}
}
