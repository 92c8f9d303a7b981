/*
 * Click listener that opens newSearchActivity from the fragment's context, passing the user id,
 * version, session id and push flag as string extras under userid, version, sid and pushflag.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenSearchButtonClickListener implements View.OnClickListener {
	final newsearchResultFragment fragment;

	OpenSearchButtonClickListener(newsearchResultFragment fragment) {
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
		// The activity is started through the fragment's stored context rather than the fragment
		// itself.
		fragment.context.startActivity(mainIntent);
	}
}
