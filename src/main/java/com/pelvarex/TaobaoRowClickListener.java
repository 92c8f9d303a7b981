/*
 * Holds its owning UserSetting and sends every click to owner.openTaobao, without reading the
 * clicked view.
 */
package com.pelvarex;

import android.view.View;

/**
 * Settings, the my Taobao row: opens the user's Taobao page.
 */
class TaobaoRowClickListener implements View.OnClickListener {
    final UserSetting owner;

    TaobaoRowClickListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openTaobao();
    }
}
