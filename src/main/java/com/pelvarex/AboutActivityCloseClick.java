/*
 * Click listener that closes the AboutActivity it was built with by calling finish on it when
 * tapped.
 */
package com.pelvarex;

import android.view.View;
import android.view.View.OnClickListener;

class AboutActivityCloseClick implements OnClickListener {
    final AboutActivity owner;

    AboutActivityCloseClick(AboutActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
