package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TripBundle;

/**
 * Each click opens the product page built only from the bundle's second leg; owner.context must be
 * able to start an activity.
 */
class FourthProductClickListener implements View.OnClickListener {
	final TemplateAdapter owner;
	private final TripBundle product;

	FourthProductClickListener(TemplateAdapter owner, TripBundle product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		Intent mIntent = new Intent(this.owner.context, ProductActivity.class);
		// A null second leg throws NullPointerException before any navigation; "0" is always the
		// last argument.
		Bundle b = ProductActivity.createArguments(this.product
				.getSecondLeg().getImageUrl(), this.product.getSecondLeg().getPrice(),
				this.product.getSecondLeg().getProductId(), this.product.getSecondLeg().getTitle(),
				"0");
		mIntent.putExtras(b);
		this.owner.context.startActivity(mIntent);
	}

}
