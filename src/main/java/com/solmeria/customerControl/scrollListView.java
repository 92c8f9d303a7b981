/*
 * Replaces the height spec passed to ListView's measure with a very large AT_MOST spec, so the
 * list sizes itself to all its rows. The width spec passes through unchanged, and the shift by 2
 * keeps the value clear of the spec's mode bits.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that reports the full height of all its rows, so it can sit inside a ScrollView and
 * scroll with the rest of the page.
 */
public class scrollListView extends ListView {

	public scrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public scrollListView(Context context) {
		super(context);
	}

	public scrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a spec can hold with AT_MOST, so every row is measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The height the parent offered is discarded, so the list never scrolls inside itself; the
		// enclosing view must do the scrolling.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
