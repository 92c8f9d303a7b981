/*
 * Opens a detail screen when a row's image is tapped, using the same state routing as the button
 * listener: ProdfreeJiangNew for "1" and ProdfreeJiangInfoOut for "2". The record's fields are
 * passed as extras. The transition call runs for every state and casts adapter.context to
 * Activity, so the adapter must be built with an Activity context.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvarex.ProdfreeJiangInfoOut;
import com.pelvarex.ProdfreeJiangNew;
import com.pelvarex.R;
import com.solmeria.model.DetailRecord;

class FreeProductImageClickListener implements View.OnClickListener {
	private final DetailRecord item;
	final FreeProductAdapter adapter;

	FreeProductImageClickListener(FreeProductAdapter adapter, DetailRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.getState().equals("1")) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, ProdfreeJiangNew.class);
			// Both counts must parse as ints or NumberFormatException is thrown; e.g. total "10"
			// and taken "4" pass "6" as the remaining count.
			intent.putExtras(ProdfreeJiangNew.createArguments(item.getId(),
					item.getImageUrl(), item.getCurrentPrice(), item.getOldPrice(), item.getProductId(), item.getTitle(),
					item.getTotalCount(), String.valueOf(Integer.parseInt(item.getTotalCount())
							- Integer.parseInt(item.getTakenCount())), item.getStartTime(),
					item.getEndTime(), item.getRule(), item.getShopName(), "0", item.getApplyState()));
			adapter.context.startActivity(intent);
		} else if (item.getState().equals("2")) {

			Intent intent = new Intent();
			intent.setClass(adapter.context,
					ProdfreeJiangInfoOut.class);
			intent.putExtras(ProdfreeJiangInfoOut.buildArguments(item.getId(),
					item.getImageUrl(), item.getCurrentPrice(), item.getOldPrice(), item.getProductId(), item.getTitle(),
					item.getTotalCount(), String.valueOf(Integer.parseInt(item.getTotalCount())
							- Integer.parseInt(item.getTakenCount())), item.getStartTime(),
					item.getEndTime(), item.getRule(), item.getShopName(), "0"));
			adapter.context.startActivity(intent);
		}

		((Activity) adapter.context).overridePendingTransition(R.anim.open_next,
				R.anim.close_main);
	}
}
