package com.pelvarex;

class BBSdetialsRefreshRunnable implements Runnable {
    final BBSdetials owner;

    BBSdetialsRefreshRunnable(BBSdetials owner) {
        this.owner = owner;
    }

    /**
     * Runs the share button's share off the UI thread. Any exception from share is logged and
     * swallowed, so the running thread is not ended by it.
     */
    @Override
    public void run() {
        try {
            owner.share(true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
