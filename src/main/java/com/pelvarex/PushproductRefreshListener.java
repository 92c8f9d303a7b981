/*
 * On click, initialises ShareSDK again for the Pushproduct activity and runs its task Runnable on
 * a new thread, so each click starts another worker.
 */
package com.pelvarex;

import android.view.View;

class PushproductRefreshListener implements View.OnClickListener {

    final Pushproduct pushproduct;

    PushproductRefreshListener(Pushproduct pushproduct) {
        super();
        this.pushproduct = pushproduct;
    }

    @Override
    public void onClick(View v) {
        ShareSdkConfig.initShareSdk(pushproduct);
        new Thread(pushproduct.task).start();
    }
}
