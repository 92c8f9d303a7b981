/*
 * Click listener that moves focus to the BBSdetials editText, reaching that screen through the
 * BBSdetialsHandler that created the listener.
 */
package com.pelvarex;

import android.view.View;
import android.view.View.OnClickListener;

class BBSdetialsFocusClick implements OnClickListener {
    final BBSdetialsHandler owner;

    BBSdetialsFocusClick(BBSdetialsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.owner.editText.requestFocus();
    }
}
