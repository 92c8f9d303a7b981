/*
 * Calls Pushtopic.showShareDialog in silent mode with no preset platform, and prints any exception
 * instead of letting it end the running thread.
 */
package com.pelvarex;

class PushtopicSilentShareRunnable implements Runnable {

    final Pushtopic pushtopic;

    PushtopicSilentShareRunnable(Pushtopic pushtopic) {
        super();
        this.pushtopic = pushtopic;
    }

    @Override
    public void run() {
        try {
            pushtopic.showShareDialog(true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
