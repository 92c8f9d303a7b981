/*
 * Back-button listener for newTuanFragmentPager that either finishes the screen or reopens
 * newMainTab, depending on pushFlag. Unlike the plain variant, its finish-only path also sets an
 * exit animation.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TuanFragmentPagerBackWithAnimClickListener implements View.OnClickListener {
    final newTuanFragmentPager tuanPager;

    TuanFragmentPagerBackWithAnimClickListener(newTuanFragmentPager paramnewTuanFragmentPager) {
        this.tuanPager = paramnewTuanFragmentPager;
    }

    /**
     * pushFlag "0" finishes with the open_main/close_next transition. "1" opens newMainTab with an
     * empty sid and lastime "0", plays the translucent transition and finishes. Other values do
     * nothing.
     */
    public void onClick(View paramView) {
        // equals is called directly on pushFlag, so the field must be non-null when the button is
        // tapped.
        if (this.tuanPager.pushFlag.equals("0")) {
            // The animation that follows is set through tuanPager.context cast to Activity, so
            // that context must be an Activity or the cast throws.
            this.tuanPager.finish();
            ((Activity) this.tuanPager.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
        }
        else if (this.tuanPager.pushFlag.equals("1")) {
            // The new newMainTab activity receives userid and version from this screen before this
            // one finishes.
            Intent localIntent = new Intent(this.tuanPager, newMainTab.class);
            Bundle localBundle = new Bundle();
            localBundle.putString("userid", this.tuanPager.userId);
            localBundle.putString("version", this.tuanPager.version);
            localBundle.putString("sid", "");
            localBundle.putString("lastime", "0");
            localIntent.putExtras(localBundle);
            this.tuanPager.startActivity(localIntent);
            this.tuanPager.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
            this.tuanPager.finish();
        }
    }
}
