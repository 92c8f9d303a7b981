/*
 * Click handler that opens newSearchActivity with the newFindTabFragment's user id, version and
 * sid, plus "pushflag" set to "0".
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FindSearchListener implements View.OnClickListener {
	final newFindTabFragment fragment;

	FindSearchListener(newFindTabFragment findTabFragment) {
		fragment = findTabFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.appContext,
				newSearchActivity.class);
		Bundle data = new Bundle();
		data.putString("userid", fragment.userId);
		data.putString("version", fragment.version);
		data.putString("sid", fragment.sid);
		data.putString("pushflag", "0");
		intent.putExtras(data);
		// No transition animation is set here, unlike the list listeners beside it.
		fragment.appContext.startActivity(intent);
	}
}
