package com.pelvarex;

import android.view.View;
import android.view.View.OnClickListener;

class BBSdetialsCommentsClick implements OnClickListener {
    final BBSdetials owner;

    BBSdetialsCommentsClick(BBSdetials owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Each tap starts a new CollectThread and replaces collectHandler with a new
        // CollectHandler.
        owner.collectThread = owner.new CollectThread();
        owner.collectThread.start();
        owner.collectHandler = owner.new CollectHandler();
    }
}
