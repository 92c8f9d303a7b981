/*
 * On each run, posts an ImageRandomUpdater to the owner's handler when the image list holds at
 * least one item.
 */
package com.pelvarex;

class ImageRotateTicker implements Runnable {
    final newHuaMB owner;

    ImageRotateTicker(newHuaMB owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.imageList != null && this.owner.imageList.size() > 0) {
            this.owner.handler.post(new ImageRandomUpdater(this));
        }
    }
}
