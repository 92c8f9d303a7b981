/*
 * Passes a click on the orders row to UserSetting.openOrders and holds only the owning screen.
 */
package com.pelvarex;

import android.view.View;

/**
 * Settings, the orders row: opens the user's orders page.
 */
class OrdersClickListener implements View.OnClickListener {
    final UserSetting owner;

    OrdersClickListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openOrders();
    }
}
