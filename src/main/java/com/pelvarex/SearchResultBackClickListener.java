/*
 * Back button of the search results screen. fromFlag and pushFlag choose between closing back to
 * search, simply finishing, or returning to newMainTab.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SearchResultBackClickListener implements View.OnClickListener {
	final newsearchResultFragment fragment;

	SearchResultBackClickListener(newsearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View paramView) {
		// fromFlag "1" closes the open search screen as well, then this one. Otherwise pushFlag
		// decides: "0" only finishes, and "1" first starts newMainTab with an empty sid and
		// lastime "0". Any other value does nothing.
		if (fragment.fromFlag.equals("1")) {
			// newSearchActivity.instance is a static, and it is null when no search screen is
			// open.
			if (newSearchActivity.instance != null) {
				newSearchActivity.instance.finish();
			}
			fragment.finish();
			((Activity) fragment.context).overridePendingTransition(
					R.anim.open_main, R.anim.close_next);
		} else {
			// fromFlag must not be null, but a null pushFlag is treated as "0". For example,
			// fromFlag "2" with pushFlag null only finishes with the transition.
			if (fragment.pushFlag == null || fragment.pushFlag.equals("0")) {
				fragment.finish();
				((Activity) fragment.context).overridePendingTransition(
						R.anim.open_main, R.anim.close_next);
			} else if (fragment.pushFlag.equals("1")) {
				// The intent uses the fragment itself as its Context, so newsearchResultFragment
				// must be an Activity.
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
				// finish comes after startActivity, so newMainTab is launched from this screen
				// before it closes.
				fragment.finish();
			}
		}

	}
}
