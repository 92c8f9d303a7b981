/*
 * Opens newJiangFragment from the lottery screen with version, userid and sid in a Bundle, and
 * plays the open_next/close_main transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class JiangClickListener implements View.OnClickListener {
    final ProdfreeJiangNew owner;

    JiangClickListener(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        // owner.context is cast to Activity further down, so it has to be an Activity for the
        // transition call to work.
        final Intent intent = new Intent(owner.context, newJiangFragment.class);
        final Bundle bundle = new Bundle();
        bundle.putString("version", owner.version);
        bundle.putString("userid", owner.userId);
        bundle.putString("sid", owner.sid);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
        ((Activity) owner.context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}
