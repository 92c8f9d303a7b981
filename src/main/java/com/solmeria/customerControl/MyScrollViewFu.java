/*
 * A ScrollView that forwards each new vertical scroll offset to a package-private listener after
 * the base class handles the change.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollViewFu extends ScrollView {
    
	public MyScrollViewFu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollViewFu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
     * 滚动回调接口
     * 
     */
    interface OnScrollChangedListener {
        void onScrolled(int scrollY);
    }
    
    /**
     * Stays null unless assigned; onScrollChanged checks it before each call.
     */
    private OnScrollChangedListener scrollListener ;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	super.onScrollChanged(l,t,oldl,oldt);
    	
  
        if (scrollListener != null) {
            // t is the new scrollY; the horizontal offsets are not passed on.
            scrollListener.onScrolled(t);
        }
    }

	
    
    
}
