/*
 * Click listener that launches newSearchActivity from newsearchResultFragment's context, carrying
 * the fragment's user id, version, session id and push flag as the extras userid, version, sid and
 * pushflag.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {
	final newsearchResultFragment fragment;

	OpenSearchClickListener(newsearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent mainIntent = new Intent(fragment.context, newSearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("userid", fragment.userId);
		bundle.putString("version", fragment.version);
		bundle.putString("sid", fragment.sessionId);
		bundle.putString("pushflag", fragment.pushFlag);
		mainIntent.putExtras(bundle);
		fragment.context.startActivity(mainIntent);
	}
}
