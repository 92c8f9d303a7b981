/*
 * A GridView that ignores the parent's height limit and measures itself tall enough for all its
 * rows, so it does not scroll on its own.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MultiGridView extends GridView {

	public MultiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size uses Integer.MAX_VALUE >> 2 because MeasureSpec keeps its mode in the top two
		// bits, leaving 30 bits for the size.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
