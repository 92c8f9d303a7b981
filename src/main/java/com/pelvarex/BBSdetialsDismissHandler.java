/*
 * Handler that closes the owner's m_pDialog on any dispatched message, but only when it exists and
 * is showing; the message is never read.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class BBSdetialsDismissHandler extends Handler {
    final BBSdetials owner;

    BBSdetialsDismissHandler(BBSdetials owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (owner.m_pDialog != null && owner.m_pDialog.isShowing()) {
            owner.m_pDialog.dismiss();
        }
    }
}
