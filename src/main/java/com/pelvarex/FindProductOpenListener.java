/*
 * Click handler tied to one FindEntry inside a FindProductGroup. It opens ProductActivity with the
 * entry's picture URL, price, product id and tag, passes "0" as the last argument, and then plays
 * the platform slide animation. It uses the clicked view's own context, not the fragment's, so the
 * view must be hosted in an Activity.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmeria.model.FindEntry;

class FindProductOpenListener implements View.OnClickListener {
	final newFindTabFragment.FindProductGroup outer;
	private final FindEntry item;

	FindProductOpenListener(newFindTabFragment.FindProductGroup owner, FindEntry findItem) {
		outer = owner;
		item = findItem;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(),
				ProductActivity.class);
		Bundle bundle = ProductActivity.createArguments(item.getPicUrl(), item.getPrice(),
				item.getProductId(), item.getTag(), "0");
		intent.putExtras(bundle);
		// v.getContext() must be an Activity for the transition cast that follows.
		v.getContext().startActivity(intent);
		((Activity) v.getContext()).overridePendingTransition(
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
