/*
 * Applies a horizontal scroll offset to the comment screen's photoScroll once its layout is ready,
 * on the next pre-draw pass.
 */
package com.pelvarex;

import android.view.ViewTreeObserver;

class BBSCommentScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final  BBSCommentpublish owner;
	
	private final int scrollX;  
	
	BBSCommentScrollOnPreDrawListener(BBSCommentpublish owner,int scrollX ) {
		this.owner = owner;
		this.scrollX = scrollX;
	}

	  
        /**
         * Scrolls once and then unregisters. Returning false skips this frame, so the next draw
         * already shows the new offset.
         */
        @Override
        public boolean onPreDraw() {  
            owner.photoScroll.scrollTo(scrollX, 0);  
            // Without this removal, every frame would reset the scroll and, by returning false,
            // cancel its own draw.
            owner.photoScroll.getViewTreeObserver().removeOnPreDrawListener(this);  
            return false;  
        }

	

}
