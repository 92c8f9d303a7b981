/*
 * Opens the huodongAD screen for a tapped promotion, passing its title, id and image URL. It also
 * passes a page address built from the item id, with the adapter's categoryId placed in both the
 * uid query value and the "userid" extra.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.R;
import com.pelvarex.huodongAD;
import com.solmeria.model.HuodongItem;

class PromotionClickListener implements View.OnClickListener {
	private final HuodongItem item;
	final PromotionAdapter adapter;

	PromotionClickListener(PromotionAdapter adapter, HuodongItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, huodongAD.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("title", item.getTitle());
		bundle.putSerializable("id", item.getId());

		bundle.putString("taobaourl", "http://store.example/oecontent.aspx?id="
				+ item.getId()
				+ "&uid="
				+ adapter.categoryId);
		bundle.putString("userid", adapter.categoryId);
		bundle.putString("pic_url", item.getImageUrl());
		intent.putExtras(bundle);

		// The transition applies after startActivity and needs adapter.context to be an Activity,
		// or the cast throws ClassCastException.
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.open_next,
				R.anim.close_main);
	}
}
