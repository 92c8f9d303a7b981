/*
 * ScrollView with an over-drag effect: while the scroll sits at its top or bottom, a drag moves
 * the first child by a third of the finger movement. On release the child is laid back where it
 * was, with an animation. The child is taken after inflation, and setHeader must be called before
 * the first touch because a down event reads the header's bounds. originalBounds keeps the child's
 * bounds from before the first shift; when it is empty, no offset is pending.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class TCScrollView extends ScrollView {
    private View header;
    private View content;
    private float lastTouchY;
    private int downTop, downBottom;

    private Rect originalBounds = new Rect();

    private int initialTop, initialBottom;
    private boolean moved = false;
    /**
     * Once set, this stays true until the next up event, even if the scroll leaves the edge.
     */
    private boolean atEdge = false;

    public TCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header){
        this.header = header;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content != null) {
            handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void handleTouch(MotionEvent ev){
        float currentTouchY;
        int distance;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downTop and initialTop get the same value, so the check below returns early for
                // every upward move in this gesture.
                downTop = initialTop = header.getTop();
                downBottom = initialBottom = header.getBottom();
                break;
            case MotionEvent.ACTION_UP:
                atEdge = false;

                if (hasOffset()) resetPosition();

                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentTouchY = ev.getY();
                // Example: a 30 px downward move shifts the child 10 px; integer division drops
                // the remainder, so moves under 3 px shift nothing.
                distance = (int) (currentTouchY - lastTouchY);

                // The first move event only records the touch position
                if (!moved) {
                    distance = 0;
                }

                if (distance < 0 && downTop <= initialTop) {
                    // Already at rest and swiping up, this effect not handled here
                    return;
                }

                checkAtEdge();

                if (atEdge) {
                    // Bounds are captured only on the first shift, so they keep the resting
                    // position however far the drag goes.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                    }

                    content.layout(content.getLeft(), content.getTop() + distance / 3, content.getRight(), content.getBottom() + distance / 3);
                }

                moved = true;
                lastTouchY = currentTouchY;
                break;
        }
    }

    /**
     * The animation reads the shifted top before the child is laid back at originalBounds, so this
     * order matters. Clearing the bounds marks no offset pending, and the next drag starts fresh.
     */
    public void resetPosition(){
        TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop(), originalBounds.top);
        anim.setDuration(800);
        content.startAnimation(anim);

        content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();

        moved = false;
        lastTouchY = 0;
    }

    public boolean hasOffset(){
        return !originalBounds.isEmpty();
    }

    /**
     * Edge means offset 0 or the child's measured height minus this view's height; with a 1500 px
     * child in a 1000 px view, offsets 0 and 500 count.
     */
    public void checkAtEdge(){
        int scrollY = this.getScrollY();
        int height = this.getHeight();
        int fullHeight = content.getMeasuredHeight();
        int distance = fullHeight - height;

        if (scrollY == 0 || scrollY == distance) {
            atEdge = true;
        }
    }
}
