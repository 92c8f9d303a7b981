/*
 * Finishes TemplateInfo1 and, right after finish, replaces its exit animation with open_main and
 * close_next.
 */
package com.pelvarex;

import android.view.View;

/**
 * The back button closes the template page.
 */
class TemplateInfo1CloseListener implements View.OnClickListener {
	final TemplateInfo1 activity;

	TemplateInfo1CloseListener(TemplateInfo1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
