/*
 * Shows a randomly chosen banner image in the owner's top image view and, above platform level 11,
 * sets that view's alpha from a banner item's percentage value. It runs when
 * ScheduleBannerRunnable posts it to the owner's main handler.
 */
package com.pelvarex;

import java.util.Random;

import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.BannerItem;

class BannerUpdateRunnable implements Runnable {

    final ScheduleBannerRunnable owner;

    BannerUpdateRunnable(ScheduleBannerRunnable scheduleBannerRunnable) {
        this.owner = scheduleBannerRunnable;
    }

    @Override
    public void run() {
        Random rand = new Random();
        // ScheduleBannerRunnable posts this only when imageList is non-empty, which keeps nextInt
        // from getting zero and throwing.
        owner.owner.imageLoader.displayImage(ImageUrlUtils.getMediumImageUrl(((BannerItem) owner.owner.imageList.get(
                        rand.nextInt(owner.owner.imageList.size()))).getImageUrl(), owner.owner.context),
                owner.owner.topImageView, owner.owner.displayOptions, owner.owner.imageLoadingListener);
        if (owner.owner.sdkVersion > 11) {
            // Alpha is stored as a percentage string, so "80" parses to 80.0 and becomes 0.8; its
            // item comes from a second, separate random draw.
            String alpha = String.valueOf(Float.parseFloat(
                    ((BannerItem) owner.owner.imageList.get(rand.nextInt(owner.owner.imageList.size()))).getAlpha())/100);
            owner.owner.topImageView.setAlpha(Float.parseFloat(alpha));
        }
    }

}
