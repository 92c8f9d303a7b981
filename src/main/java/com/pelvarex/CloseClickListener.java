/*
 * Click listener that closes the newPhone screen by calling finish on it.
 */
package com.pelvarex;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final newPhone host;

    CloseClickListener(newPhone host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.finish();
    }
}
