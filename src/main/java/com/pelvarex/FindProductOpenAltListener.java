package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmeria.model.FindEntry;

/**
 * Same as FindProductOpenListener: id goes second and tag fourth in the positional arguments.
 */
class FindProductOpenAltListener implements View.OnClickListener {
	final newFindTabFragment.FindProductGroup outer;
	private final FindEntry item;

	FindProductOpenAltListener(newFindTabFragment.FindProductGroup owner,
			FindEntry findItem) {
		outer = owner;
		item = findItem;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(newFindTabFragment.appContext,
				ProductActivity.class);
		Bundle bundle = ProductActivity.createArguments(item.getPicUrl(), item.getPrice(),
				item.getProductId(), item.getTag(), "0");
		intent.putExtras(bundle);
		// appContext must be an Activity for the transition cast that follows.
		newFindTabFragment.appContext.startActivity(intent);
		((Activity) newFindTabFragment.appContext)
				.overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
	}
}
