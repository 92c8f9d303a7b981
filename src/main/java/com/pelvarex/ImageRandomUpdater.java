/*
 * Shows a randomly chosen image from the newHuaMB owner's image list in its topic image view at
 * medium size. On newer platforms it also sets the view's alpha from an item's stored percentage.
 */
package com.pelvarex;

import com.solmeria.base.ImageUrlUtils;
import com.solmeria.model.ImageItem;

import java.util.Random;

class ImageRandomUpdater implements Runnable {
    final ImageRotateTicker owner;

    ImageRandomUpdater(ImageRotateTicker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Random random = new Random();
        // nextInt throws on an empty list. ImageRotateTicker checks that the list is non-empty
        // before it posts this runnable.
        String imgUrl = ((ImageItem) this.owner.owner.imageList.get(random.nextInt(this.owner.owner.imageList.size()))).getUrl();
        this.owner.owner.imageLoader.displayImage(ImageUrlUtils.getMediumImageUrl(imgUrl, this.owner.owner.context), this.owner.owner.topicImage, this.owner.owner.displayOptions, this.owner.owner.imageListener);
        // View.setAlpha needs API 11. The alpha comes from a separately drawn index. Example:
        // alpha "75" gives 0.75f.
        if (this.owner.owner.sdkVersion > 11) {
            // the alpha value is stored as a percentage
            float floatTransparent = Float.parseFloat(((ImageItem) this.owner.owner.imageList.get(random.nextInt(this.owner.owner.imageList.size()))).getAlpha()) / 100.0f;
            // Converting the float to a String and parsing it back gives setAlpha the same value.
            String transparent = String.valueOf(floatTransparent);
            this.owner.owner.topicImage.setAlpha(Float.parseFloat(transparent));
        }
    }
}
