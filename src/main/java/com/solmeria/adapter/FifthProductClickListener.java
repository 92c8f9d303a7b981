package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TemplateRow;

/**
 * Each click opens the product page built only from the row's third piece; owner.context must be
 * able to start an activity.
 */
class FifthProductClickListener implements View.OnClickListener {
	final TemplateAdapter owner;
	private final TemplateRow product;

	FifthProductClickListener(TemplateAdapter owner, TemplateRow product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		Intent mIntent = new Intent(this.owner.context, ProductActivity.class);
		// A null third piece throws NullPointerException before any navigation; "0" is always the
		// last argument.
		Bundle b = ProductActivity.createArguments(this.product
				.getThirdPiece().getImageUrl(), this.product.getThirdPiece().getPrice(),
				this.product.getThirdPiece().getProductId(), this.product.getThirdPiece().getTitle(),
				"0");
		mIntent.putExtras(b);
		this.owner.context.startActivity(mIntent);
	}

}
