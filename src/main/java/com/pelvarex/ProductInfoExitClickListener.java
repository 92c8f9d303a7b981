/*
 * Uses the static MainFramentActivity.instance to clear its fragment list, reset currentPage to 0
 * and finish it, so instance must be set when the click arrives.
 */
package com.pelvarex;

import android.view.View;

/**
 * 退出处理
 */
class ProductInfoExitClickListener implements View.OnClickListener {
	final ProductInfoFragment fragment;

	ProductInfoExitClickListener(ProductInfoFragment pif) {
		fragment = pif;
	}

	public void onClick(View v) {
		MainFramentActivity.instance.fragments.clear();
		MainFramentActivity.instance.currentPage = 0;
		MainFramentActivity.instance.finish();
	}
}
