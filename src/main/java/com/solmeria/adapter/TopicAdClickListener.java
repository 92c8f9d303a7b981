/*
 * Opens one topic ad through the adapter's openTaobaoAd, passing the link and title of the Product
 * at the index chosen when row 0 was built, so that the click matches the displayed image.
 */
package com.solmeria.adapter;

import android.view.View;

import com.solmeria.model.Product;

import java.util.List;

class TopicAdClickListener implements View.OnClickListener {
	private final List topicItems;
	private final int position;
	final ProductListAdapter adapter;

	TopicAdClickListener(ProductListAdapter productListAdapter,
		 List topicItems,int position) {
		this.adapter = productListAdapter;
		this.topicItems = topicItems;
		this.position = position;
		

	}

	public void onClick(View v) {
		adapter.openTaobaoAd(((Product) topicItems.get(position)).getLink(), ((Product) topicItems.get(position)).getTitle());
	}

	
}
