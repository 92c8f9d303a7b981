/*
 * Builds a market: link from the running app's package name and opens it with ACTION_VIEW in a new
 * task.
 */
package com.pelvarex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Settings, the rate-the-app row: opens this app's page in the app market.
 */
class MarketLaunchListener implements View.OnClickListener {
    final UserSetting owner;

    MarketLaunchListener(UserSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + owner.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app handles market: links, startActivity throws
        // ActivityNotFoundException.
        owner.startActivity(intent);
    }
}
