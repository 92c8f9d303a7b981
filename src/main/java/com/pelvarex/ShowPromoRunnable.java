/*
 * Sets the three lottery prize drawables from the first three prizeNames entries, in order. A list
 * with fewer than three entries throws IndexOutOfBoundsException.
 */
package com.pelvarex;

class ShowPromoRunnable implements Runnable {
    final PromoPostRunnable parentRunnable;

    ShowPromoRunnable(final PromoPostRunnable task) {
        parentRunnable = task;
    }

    @Override
    public void run() {
        parentRunnable.owner.setLotteryDrawables(com.lottery.Prizes.firstPrize(parentRunnable.owner.prizeNames.get(0)),
                com.lottery.Prizes.secondPrize(parentRunnable.owner.prizeNames.get(1)),
                com.lottery.Prizes.thirdPrize(parentRunnable.owner.prizeNames.get(2)));
    }
}
