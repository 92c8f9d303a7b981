/*
 * ScrollView that leaves horizontal drags to its children and reports vertical scroll offsets to
 * one listener. Interception adds up the absolute x and y movement since the last down event. Once
 * the x sum is larger, it returns false and the gesture goes to the child.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	private float totalDx, totalDy, lastX, lastY;
	private OnScrollListener scrollListener;
	
	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDx = 0;
			totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			final float curX = ev.getX();
			final float curY = ev.getY();

			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// Example: moves of (5,2) then (4,3) total 9 across against 5 down, so nothing is
			// intercepted; ties fall through to ScrollView.
			if (totalDx > totalDy) {
				return false;
			}
			
			break;
		}	
		
		return super.onInterceptTouchEvent(ev);
	}
	
	public interface OnScrollListener {  
        public void onScrolled(int scrollY);  
    }  
	
	public void setScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	/**
	 * Passes the new top offset t after the superclass update, and only when a listener is set.
	 */
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {  
        super.onScrollChanged(l, t, oldl, oldt);  
        if (scrollListener != null) {  
        	scrollListener.onScrolled(t);
        }  
    }  
}
