/*
 * Click listener that has newscTabFragment show its toast with the tips_smile drawable and the
 * load_del string.
 */
package com.pelvarex;

import android.view.View;

class ShowTipClickListener implements View.OnClickListener {
	final newscTabFragment fragment;

	ShowTipClickListener(newscTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.showToast(R.drawable.tips_smile,R.string.load_del);
	}
}
