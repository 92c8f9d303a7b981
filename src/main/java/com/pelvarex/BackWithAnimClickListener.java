/*
 * Handles a back tap on the newTuanFragment screen according to its pushFlag. "0" finishes it with
 * the open_main/close_next slide. "1" first opens newMainTab with the user's id and version and
 * then finishes. Any other value leaves the screen open.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class BackWithAnimClickListener implements View.OnClickListener {
    final newTuanFragment tuanFragment;

    BackWithAnimClickListener(newTuanFragment paramnewTuanFragment) {
        this.tuanFragment = paramnewTuanFragment;
    }

    public void onClick(View paramView) {
        // pushFlag must be non-null here, since equals is called on it.
        if (this.tuanFragment.pushFlag.equals("0")) {
            this.tuanFragment.finish();
            ((Activity) this.tuanFragment.context).overridePendingTransition(R.anim.open_main, R.anim.close_next);
        }
        else if (this.tuanFragment.pushFlag.equals("1")) {
            Intent localIntent = new Intent(this.tuanFragment, newMainTab.class);
            Bundle localBundle = new Bundle();
            localBundle.putString("userid", this.tuanFragment.userId);
            localBundle.putString("version", this.tuanFragment.version);
            localBundle.putString("sid", "");
            localBundle.putString("lastime", "0");
            localIntent.putExtras(localBundle);
            this.tuanFragment.startActivity(localIntent);
            // This is set right after startActivity, so the translucent pair applies to the switch
            // into newMainTab.
            this.tuanFragment.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
            this.tuanFragment.finish();
        }
    }
}
