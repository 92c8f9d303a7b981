/*
 * On click, opens newMainTab with the Pushproduct activity's user id and app version, an empty
 * "sid" and a "lastime" of "0", then plays the translucent transition and finishes the current
 * screen so Back does not return to it.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PushproductMainTabListener implements View.OnClickListener {

    final Pushproduct pushproduct;

    PushproductMainTabListener(Pushproduct pushproduct) {
        super();
        this.pushproduct = pushproduct;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pushproduct, newMainTab.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", pushproduct.userId);
        bundle.putString("version", pushproduct.appVersion);
        bundle.putString("sid", "");
        bundle.putString("lastime", "0");
        intent.putExtras(bundle);
        pushproduct.startActivity(intent);
        pushproduct.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
        pushproduct.finish();
    }
}
