/*
 * Closes a ProdfreeJiangInfo screen from its back button. Depending on pushFlag, it either
 * finishes with the open_main/close_next transition, or it first launches newMainTab with the
 * user's id and version and then finishes.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 返回按钮点击监听 — 根据 pushFlag 决定是finish还是跳转主界面
 */
class BackNavigationClickListener implements View.OnClickListener {
    private final ProdfreeJiangInfo activity;

    BackNavigationClickListener(ProdfreeJiangInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "0" only finishes and "1" opens newMainTab first. Any other value does nothing.
        if (activity.pushFlag.equals("0")) {
            activity.finish();
            ((Activity) activity.context).overridePendingTransition(R.anim.open_main,
                    R.anim.close_next);
        } else if (activity.pushFlag.equals("1")) {
            Intent intent = new Intent(activity, newMainTab.class);
            Bundle b = new Bundle();
            b.putString("userid", activity.userId);
            b.putString("version", activity.appVersion);
            // newMainTab always receives an empty sid and a lastime of "0". Only userid and
            // version come from the activity.
            b.putString("sid", "");
            b.putString("lastime", "0");
            intent.putExtras(b);
            activity.startActivity(intent);
            // The transition is set directly after startActivity, and finish comes last, so the
            // new tab is already launched when this screen closes.
            activity.overridePendingTransition(R.anim.translucent_enter,
                            R.anim.translucent_exit);
            activity.finish();
        }
    }
}
