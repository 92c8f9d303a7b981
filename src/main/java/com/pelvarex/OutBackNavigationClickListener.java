/*
 * Closes a ProdfreeJiangInfoOut screen from its back button. Depending on pushflag, it either
 * finishes with the open_main/close_next transition, or it first opens newMainTab with the user's
 * id and version.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OutBackNavigationClickListener implements View.OnClickListener {
    private final ProdfreeJiangInfoOut outActivity;

    OutBackNavigationClickListener(ProdfreeJiangInfoOut outActivity) {
        this.outActivity = outActivity;
    }

    @Override
    public void onClick(View v) {
        // "0", or no pushflag, only finishes and "1" opens newMainTab first. Any other value does
        // nothing.
        if (outActivity.pushflag == null || outActivity.pushflag.equals("0")) {
            outActivity.finish();
            ((Activity) outActivity.context).overridePendingTransition(
                    R.anim.open_main, R.anim.close_next);
        } else if (outActivity.pushflag.equals("1")) {
            // newMainTab gets an empty sid and lastime "0", the same values used when leaving
            // ProdfreeJiangInfo.
            Intent intent = new Intent(outActivity, newMainTab.class);
            Bundle b = new Bundle();
            b.putString("userid", outActivity.userid);
            b.putString("version", outActivity.version);
            b.putString("sid", "");
            b.putString("lastime", "0");
            intent.putExtras(b);
            outActivity.startActivity(intent);
            // The translucent transition is set directly after startActivity and before finish.
            outActivity.overridePendingTransition(R.anim.translucent_enter,
                    R.anim.translucent_exit);
            outActivity.finish();
        }
    }
}
