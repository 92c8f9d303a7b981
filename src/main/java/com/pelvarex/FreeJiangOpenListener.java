/*
 * Click handler on newFreeList that opens newJiangFragment, passing the list's appVersion under
 * "version" plus its user id and sid.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FreeJiangOpenListener implements View.OnClickListener {
	final newFreeList list;

	FreeJiangOpenListener(newFreeList freeList) {
		list = freeList;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(list.context, newJiangFragment.class);
		Bundle bundle = new Bundle();
		bundle.putString("version", list.appVersion);
		bundle.putString("userid", list.userId);
		bundle.putString("sid", list.sid);
		intent.putExtras(bundle);
		// The open_next/close_main transition that follows casts list.context, so the context must
		// be an Activity.
		list.context.startActivity(intent);
		((Activity) list.context).overridePendingTransition(R.anim.open_next,
				R.anim.close_main);
	}
}
