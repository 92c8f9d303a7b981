/*
 * Calls Pushshop.showShareDialog in silent mode with no preset platform, and prints any exception
 * so it does not end the thread running it.
 */
package com.pelvarex;

class PushshopSilentShareRunnable implements Runnable {

    final Pushshop pushshop;

    PushshopSilentShareRunnable(Pushshop pushshop) {
        super();
        this.pushshop = pushshop;
    }

    @Override
    public void run() {
        try {
            pushshop.showShareDialog(true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
