/*
 * Back-button handler for newsearchResultFragment whose result depends on the fragment's pushFlag.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HomeBackClickListener implements View.OnClickListener {
	final newsearchResultFragment fragment;

	HomeBackClickListener(newsearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Null or "0" just finishes this screen with the open_main/close_next transition; any
		// value other than "0" or "1" makes the tap do nothing.
		if (fragment.pushFlag == null || fragment.pushFlag.equals("0")) {
			fragment.finish();
			((Activity) fragment.context).overridePendingTransition(
					R.anim.open_main, R.anim.close_next);
		} else if (fragment.pushFlag.equals("1")) {
			// For "1", newMainTab is started with the user id and version, an empty sid and
			// lastime "0", and this screen finishes after its transition is set.
			Intent intent = new Intent(fragment, newMainTab.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", fragment.userId);
			bundle.putString("version", fragment.version);
			bundle.putString("sid", "");
			bundle.putString("lastime", "0");
			intent.putExtras(bundle);
			fragment.startActivity(intent);
			fragment.overridePendingTransition(R.anim.translucent_enter,
					R.anim.translucent_exit);
			fragment.finish();
		}
	}
}
