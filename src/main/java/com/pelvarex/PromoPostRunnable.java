/*
 * Posts a ShowPromoRunnable through the owner's delayHandler, so the prize images are set on that
 * handler's thread.
 */
package com.pelvarex;

class PromoPostRunnable implements Runnable {
    final ProdfreeJiangNew owner;

    PromoPostRunnable(final ProdfreeJiangNew activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.delayHandler.post(new ShowPromoRunnable(this));
    }

}
