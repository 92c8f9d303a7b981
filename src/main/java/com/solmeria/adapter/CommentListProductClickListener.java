/*
 * Opens ProductActivity for a row's product card. It packs the Inventory's getPriceTier,
 * getStockCount, getLeadTime and getMaxOrder, plus a fixed "0", through
 * ProductActivity.createArguments. adapter.context must be an Activity, because the
 * open_next/close_main transition is applied by casting it.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.model.Inventory;

class CommentListProductClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;
	private final Inventory product;

	CommentListProductClickListener(CommentListAdapter adapter, Inventory product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(product.getPriceTier(), product.getStockCount(),
						product.getLeadTime(), product.getMaxOrder(), "0"));

		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.open_next, R.anim.close_main);

	}
}
