/*
 * Opens newJiangFragment from a ProdfreeJiangInfo screen, passing version, user id and the seller
 * id under the key sid, then applies the open_next/close_main transition.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** 打开 newJiangFragment 页面 */
class JiangFragmentClickListener implements View.OnClickListener {

    private final ProdfreeJiangInfo activity;

    JiangFragmentClickListener(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(activity.context, newJiangFragment.class);
        Bundle b = new Bundle();
        b.putString("version", activity.appVersion);
        b.putString("userid", activity.userId);
        b.putString("sid", activity.sellerId);
        in.putExtras(b);
        // activity.context is cast to Activity for the transition, so it must be an Activity
        // instance.
        activity.context.startActivity(in);
        ((Activity) activity.context).overridePendingTransition(
                R.anim.open_next, R.anim.close_main);
    }
}
