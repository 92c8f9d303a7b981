/*
 * Timer task that, when it fires, clears newMainTab's static exitPending flag and sets
 * pendingFlag.
 */
package com.pelvarex;

import java.util.TimerTask;

class FlagResetTask extends TimerTask {

    final newMainTab host;

    FlagResetTask(newMainTab host) {
        this.host = host;
    }

    @Override
    public void run() {
        newMainTab.exitPending = false;
        newMainTab.pendingFlag = true;
    }
}
