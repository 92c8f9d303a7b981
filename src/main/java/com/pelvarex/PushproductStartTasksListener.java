/*
 * On click, starts a new LikeToggleThread on the Pushproduct activity and then creates a
 * LikeResultHandler, storing both in the activity's fields and replacing any earlier ones.
 */
package com.pelvarex;

import android.view.View;

class PushproductStartTasksListener implements View.OnClickListener {

    final Pushproduct pushproduct;

    PushproductStartTasksListener(Pushproduct pushproduct) {
        super();
        this.pushproduct = pushproduct;
    }

    @Override
    public void onClick(View v) {
        pushproduct.likeThread = pushproduct.new LikeToggleThread();
        pushproduct.likeThread.start();
        pushproduct.likeHandler = pushproduct.new LikeResultHandler();
        return;
    }
}
