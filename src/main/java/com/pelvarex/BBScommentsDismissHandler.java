/*
 * Handler that closes the owner's progressDialog on any dispatched message, but only when it
 * exists and is showing; what the message holds is never read.
 */
package com.pelvarex;

import android.os.Handler;
import android.os.Message;

class BBScommentsDismissHandler extends Handler {
    final BBScomments owner;

    BBScommentsDismissHandler(BBScomments owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }
}
