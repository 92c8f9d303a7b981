/*
 * Calls the owner's share(true, null) and prints the trace of any exception, so none escapes.
 */
package com.pelvarex;

class ProductShowDialogRunnable implements Runnable {
    final ProductActivity owner;

    ProductShowDialogRunnable(final ProductActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        try {
            owner.share(true, null);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
