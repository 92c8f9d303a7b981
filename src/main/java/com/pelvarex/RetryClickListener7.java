package com.pelvarex;

import android.view.View;

class RetryClickListener7 implements View.OnClickListener {
	final  TuanListFragment3 owner;
	
	RetryClickListener7(TuanListFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Goes through a new thread pool each time.
		owner.startInitialLoad();
	}

}
