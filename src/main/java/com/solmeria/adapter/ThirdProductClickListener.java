package com.solmeria.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.solmeria.model.TemplateRow;

/**
 * Each click opens the product page built only from the row's first piece; owner.context must be
 * able to start an activity.
 */
class ThirdProductClickListener implements View.OnClickListener {
	final TemplateAdapter owner;
	private final TemplateRow product;

	ThirdProductClickListener(TemplateAdapter owner,
			TemplateRow product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		Intent mIntent = new Intent(this.owner.context, ProductActivity.class);
		// A null first piece throws NullPointerException before any navigation; "0" is always the
		// last argument.
		Bundle b = ProductActivity.createArguments(this.product
				.getFirstPiece().getImageUrl(), this.product.getFirstPiece().getPrice(),
				this.product.getFirstPiece().getProductId(), this.product.getFirstPiece().getTitle(),
				"0");
		mIntent.putExtras(b);
		this.owner.context.startActivity(mIntent);
	}

}
