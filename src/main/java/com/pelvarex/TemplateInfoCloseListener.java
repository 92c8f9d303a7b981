/*
 * Finishes TemplateInfo and, right after finish, replaces its exit animation with open_main and
 * close_next.
 */
package com.pelvarex;

import android.view.View;

/**
 * The back button closes the template page.
 */
class TemplateInfoCloseListener implements View.OnClickListener {
	final TemplateInfo activity;

	TemplateInfoCloseListener(TemplateInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
