package com.solmeria.jifen;

import android.view.View;

/**
 * Each click reloads the page of the activity given at construction.
 */
class CreditReloadClickListener implements View.OnClickListener {
	final CreditActivity activity;

    CreditReloadClickListener(CreditActivity creditActivity) {
		activity = creditActivity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
