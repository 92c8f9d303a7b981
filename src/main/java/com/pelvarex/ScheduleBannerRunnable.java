/*
 * Posts a banner change to the owner's main handler, but only once banner images exist.
 */
package com.pelvarex;

class ScheduleBannerRunnable implements Runnable {

    final newZhuanMB owner;

    ScheduleBannerRunnable(newZhuanMB zhuanMB) {
        this.owner = zhuanMB;
    }

    @Override
    public void run() {
        // An empty list would make the random index draw throw.
        if(owner.imageList != null && owner.imageList.size() > 0) {
            owner.mainHandler.post(new BannerUpdateRunnable(this));
        }
    }
}
