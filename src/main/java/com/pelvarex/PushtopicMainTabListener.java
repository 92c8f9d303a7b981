/*
 * On click, opens newMainTab with the Pushtopic activity's user id and version, an empty "sid" and
 * a "lastime" of "0", then applies the translucent transition and finishes the Pushtopic screen so
 * it leaves the back stack.
 */
package com.pelvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PushtopicMainTabListener implements View.OnClickListener {

    final Pushtopic pushtopic;

    PushtopicMainTabListener(Pushtopic pushtopic) {
        super();
        this.pushtopic = pushtopic;
    }


    @Override
    public void onClick(View v) {

        Intent intent = new Intent(pushtopic, newMainTab.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", pushtopic.userId);
        bundle.putString("version", pushtopic.version);
        bundle.putString("sid", "");
        bundle.putString("lastime", "0");
        intent.putExtras(bundle);
        pushtopic.startActivity(intent);
        pushtopic.overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
        pushtopic.finish();
    }
}
