/*
 * One-shot pre-draw listener that scrolls the owner's horizontal image scroll view to scrollX and
 * then unregisters itself.
 */
package com.pelvarex;

import android.view.ViewTreeObserver;

class BBSdetialsScrollPreDraw implements ViewTreeObserver.OnPreDrawListener {
    private final int scrollX;
    final BBSdetials owner;

    BBSdetialsScrollPreDraw(BBSdetials owner, int scrollX) {
        this.owner = owner;
        this.scrollX = scrollX;
    }

    @Override
    public boolean onPreDraw() {
        owner.selectimg_horizontalScrollView.scrollTo(scrollX, 0);
        owner.selectimg_horizontalScrollView.getViewTreeObserver()
                .removeOnPreDrawListener(this);
        // Returning false cancels this draw pass, so the next frame is drawn at the new scroll
        // position.
        return false;
    }
}
