package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProductActivity;
import com.pelvarex.R;
import com.solmeria.model.ProductItem;

/**
 * Opens the product page for the item captured when the row was bound.
 */
class ProductOpenListener implements View.OnClickListener
{
	final SelectProductAdapter homePage;
	private final ProductItem product;
	
	ProductOpenListener(SelectProductAdapter homePage, ProductItem itemV)
	{
		this.homePage = homePage;
		product = itemV;
	}
	
	public void onClick(View v)
	{
		// Uses homePage.context, the context of the adapter that bound this row; the cast after
		// startActivity needs it to be an Activity.
		Intent intent = new Intent(homePage.context, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments(product.getImageUrl(),product.getPrice(),product.getProductId(),product.getTitle(),"0"));
		homePage.context.startActivity(intent);	
		((Activity)homePage.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
	}
	

}
