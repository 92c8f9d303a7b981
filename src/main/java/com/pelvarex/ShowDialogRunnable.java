/*
 * Calls the owner's showShareDialog(true, null) and prints the trace of any exception, so none
 * escapes.
 */
package com.pelvarex;

class ShowDialogRunnable implements Runnable {
    final ProdfreeJiangNew owner;

    ShowDialogRunnable(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void run() {
        try {
            owner.showShareDialog(true, null);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
