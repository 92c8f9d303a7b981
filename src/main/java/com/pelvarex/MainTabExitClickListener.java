/*
 * Click handler for the exit entry of newMainTab's popup menu.
 */
package com.pelvarex;

import android.content.Intent;
import android.view.View;

class MainTabExitClickListener implements View.OnClickListener {

    final newMainTab host;

    MainTabExitClickListener(newMainTab host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Opens the Exit activity, then closes the popup menu it was chosen from.
        Intent gotoAbout = new Intent();
        gotoAbout.setClass(host, Exit.class);
        host.startActivity(gotoAbout);
        // menuWindow must already be set, because it is dismissed only after the Exit screen has
        // been started.
        host.menuWindow.dismiss();
    }
}
