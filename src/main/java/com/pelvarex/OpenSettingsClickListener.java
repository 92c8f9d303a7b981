/*
 * Click listener that opens UserSetting from newscTabFragment's context, handing over the app
 * version, user id and session id under the extras keys version, userid and sid.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
	final newscTabFragment fragment;

	OpenSettingsClickListener(newscTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent mainIntent = new Intent(fragment.context, UserSetting.class);
		Bundle bundle = new Bundle();
		bundle.putString("version", fragment.appVersion);
		bundle.putString("userid", fragment.userId);
		bundle.putString("sid", fragment.sessionId);
		mainIntent.putExtras(bundle);
		fragment.context.startActivity(mainIntent);
	}
}
