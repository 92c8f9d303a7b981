/*
 * Back-button listener for newTuanFragmentPager that either just closes the screen or returns to
 * newMainTab, chosen by the screen's pushFlag.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TuanFragmentPagerBackClickListener implements View.OnClickListener {
    final newTuanFragmentPager tuanPager;

    TuanFragmentPagerBackClickListener(newTuanFragmentPager paramnewTuanFragmentPager) {
        this.tuanPager = paramnewTuanFragmentPager;
    }

    /**
     * pushFlag "0" only finishes. "1" opens newMainTab with an empty sid and lastime "0", then
     * finishes. Other values do nothing.
     */
    public void onClick(View paramView) {
        // equals is called directly on pushFlag, so the field must be non-null when the button is
        // tapped.
        if (this.tuanPager.pushFlag.equals("0")) {
            this.tuanPager.finish();
        }
        else if (this.tuanPager.pushFlag.equals("1")) {
            // The back target is opened first, then this screen finishes.
            Intent localIntent = new Intent(this.tuanPager, newMainTab.class);
            Bundle localBundle = new Bundle();
            // userid and version are copied from this screen, so newMainTab starts for the same
            // user and version.
            localBundle.putString("userid", this.tuanPager.userId);
            localBundle.putString("version", this.tuanPager.version);
            localBundle.putString("sid", "");
            localBundle.putString("lastime", "0");
            localIntent.putExtras(localBundle);
            this.tuanPager.startActivity(localIntent);
            // The translucent animations are set after startActivity so they apply to the switch
            // into newMainTab.
            this.tuanPager.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
            this.tuanPager.finish();
        }
    }
}
