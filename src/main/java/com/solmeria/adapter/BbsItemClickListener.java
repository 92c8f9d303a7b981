/*
 * Opens the post detail screen when a feed row is tapped. It passes the version, the current user
 * id, the post id as tcid and pushflag "0" in a bundle. The activity is started from
 * newMainTab.instance with request code 4, and the slide transition is applied through the
 * adapter's context, which must be an Activity for the cast to succeed.
 */
package com.solmeria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvarex.BBSdetials;
import com.solmeria.model.BbsPost;
import com.pelvarex.newMainTab;

class BbsItemClickListener implements View.OnClickListener {
	
	private final BbsPost item;
	final BbsFeedAdapter adapter;

	BbsItemClickListener(BbsFeedAdapter adapter, BbsPost item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(newMainTab.instance, BBSdetials.class);
		Bundle bundle = new Bundle();
		bundle.putString("version", adapter.version);
		bundle.putString("userid", adapter.userId);
		bundle.putString("tcid", item.getId());
        bundle.putString("pushflag", "0");
		intent.putExtras(bundle);
		newMainTab.instance.startActivityForResult(intent, 4);
		((Activity) adapter.context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
