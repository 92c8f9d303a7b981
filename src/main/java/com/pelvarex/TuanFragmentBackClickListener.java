/*
 * Back-button listener for newTuanFragment that either just closes the screen or returns to
 * newMainTab, chosen by the screen's pushFlag.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TuanFragmentBackClickListener implements View.OnClickListener {
    final newTuanFragment tuanFragment;

    TuanFragmentBackClickListener(newTuanFragment paramnewTuanFragment) {
        this.tuanFragment = paramnewTuanFragment;
    }

    /**
     * pushFlag "0" only finishes. "1" opens newMainTab with an empty sid and lastime "0", then
     * finishes. Other values do nothing.
     */
    public void onClick(View paramView) {
        // equals is called directly on pushFlag, so the field must be non-null when the button is
        // tapped.
        if (this.tuanFragment.pushFlag.equals("0")) {
            this.tuanFragment.finish();
        }
        else if (this.tuanFragment.pushFlag.equals("1")) {
            // The back target is opened first, then this screen finishes.
            Intent localIntent = new Intent(this.tuanFragment, newMainTab.class);
            Bundle localBundle = new Bundle();
            // userid and version are copied from this screen, so newMainTab starts for the same
            // user and version.
            localBundle.putString("userid", this.tuanFragment.userId);
            localBundle.putString("version", this.tuanFragment.version);
            localBundle.putString("sid", "");
            localBundle.putString("lastime", "0");
            localIntent.putExtras(localBundle);
            this.tuanFragment.startActivity(localIntent);
            // The translucent animations are set after startActivity so they apply to the switch
            // into newMainTab.
            this.tuanFragment.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
            this.tuanFragment.finish();
        }
    }
}
