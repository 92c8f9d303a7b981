/*
 * Opens the system Wi-Fi settings, using the context of whichever fragment built the listener.
 */
package com.pelvarex;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {

    final ProductListFragment owner;
    TopicListFragment topicOwner;

    WifiSettingsClickListener(ProductListFragment productListFragment) {
        this.owner = productListFragment;
    }

    /**
     * The topic constructor leaves owner null, and onClick uses that null to choose topicOwner's
     * context instead.
     */
    WifiSettingsClickListener(TopicListFragment owner) {
        this.owner = null;
        this.topicOwner = owner;
    }

    @Override
    public void onClick(View v) {
        (owner != null ? owner.context : topicOwner.context).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
