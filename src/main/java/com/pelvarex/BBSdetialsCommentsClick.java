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
        // Each tap replaces collectHandler with a new CollectHandler, then starts a new
        // CollectThread that reports to it.
        owner.collectHandler = owner.new CollectHandler();
        owner.collectThread = owner.new CollectThread();
        owner.collectThread.start();
    }
}
