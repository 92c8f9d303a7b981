/*
 * Starts a new ContentThread for the Pushshop activity and then creates its ContentHandler,
 * storing both on the activity; any exception is dropped without a trace.
 */
package com.pelvarex;

class PushshopStartRunnable implements Runnable {

    final Pushshop pushshop;

    PushshopStartRunnable(Pushshop pushshop) {
        super();
        this.pushshop = pushshop;
    }
    public void run() {
        try {
            pushshop.contentThread = pushshop.new ContentThread();
            pushshop.contentThread.start();
            pushshop.contentHandler = pushshop.new ContentHandler();
        } catch (Exception localException) {
        }
    }
}
