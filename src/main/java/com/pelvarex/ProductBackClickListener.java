package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProductBackClickListener implements View.OnClickListener {
    final ProductActivity owner;

    ProductBackClickListener(final ProductActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(final View v) {
        // pushFlag "0" (or null, when the extras lack it) just closes this screen; "1" first opens
        // the main tab with an empty sid and lastime "0". Any other value does nothing. Each
        // transition must directly follow its finish() or startActivity().
        if (owner.pushFlag == null || owner.pushFlag.equals("0")) {
            owner.finish();
            ((Activity) owner.appContext).overridePendingTransition(R.anim.open_main, R.anim.close_next);
        } else if (owner.pushFlag.equals("1")) {
            final Intent intent = new Intent(owner, newMainTab.class);
            final Bundle bundle = new Bundle();
            bundle.putString("userid", owner.userId);
            bundle.putString("version", owner.version);
            bundle.putString("sid", "");
            bundle.putString("lastime", "0");
            intent.putExtras(bundle);
            owner.startActivity(intent);
            owner.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
            owner.finish();
        }
    }
}
