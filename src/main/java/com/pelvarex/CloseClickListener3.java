package com.pelvarex;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {

    final newZhuanMB owner;

    CloseClickListener3(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    /**
     * Closes the owning screen with no custom transition.
     */
    @Override
    public void onClick(View v) {
        owner.finish();
    }

}
