/*
 * Opens the BBSdetials screen for a list entry, but only when the entry's footer has a contact
 * value of "1"; any other value makes the click do nothing. The screen receives the adapter's
 * version and user id, the entry's title as "tcid", and a fixed "pushflag" of "0".
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.BBSdetials;
import com.solmeria.model.ReportEntry;

class BbsDetailClickListener implements View.OnClickListener {
	final PostListAdapter holder;
	private final ReportEntry.Footer bbsPrize;
	private final ReportEntry bbsItem;

	BbsDetailClickListener(PostListAdapter holder, ReportEntry.Footer bbsPrize,
			ReportEntry bbsItem) {
		this.holder = holder;
		this.bbsPrize = bbsPrize;
		this.bbsItem = bbsItem;
	}

	@Override
	public void onClick(View v) {
		if (bbsPrize.getContact().equals("1")) {
			Intent intent = new Intent();
			intent.setClass(holder.context, BBSdetials.class);
			Bundle b = new Bundle();
			b.putString("version", holder.version);
			b.putString("userid", holder.userId);
			b.putString("tcid", bbsItem.getTitle());
			b.putString("pushflag", "0");
			intent.putExtras(b);
			// holder.context must be an Activity, because right after the start it is cast to
			// apply the slide transition, and any other Context throws ClassCastException.
			holder.context.startActivity(intent);

			((Activity) holder.context).overridePendingTransition(
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
}
