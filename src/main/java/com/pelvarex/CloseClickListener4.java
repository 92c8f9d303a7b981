package com.pelvarex;

import android.view.View;

class CloseClickListener4 implements View.OnClickListener {
	final newscTabFragment fragment;

	CloseClickListener4(newscTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Finishes without any custom transition animation.
		fragment.finish();
	}
}
