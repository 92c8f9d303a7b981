/*
 * A GridView that expands to show every row only when its layout height is wrap_content; an
 * explicit height or match_parent is measured from the parent's spec as usual.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyExtendGridView extends GridView {

	public MyExtendGridView(Context context) {
		super(context);
	}

	public MyExtendGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyExtendGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		  //如果写了具体的高度，则按照写的高度来测量，如果layout_height设置为wrap_content则将gridview设置为很大，接着就测量出来了gridview的高度
		  int heightSpec;
		  // getLayoutParams must be non-null here, which holds once the view has a parent. The
		  // shifted maximum fits MeasureSpec's 30-bit size field.
		  if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
		      heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		          MeasureSpec.AT_MOST);
		       } else {
		    	   heightSpec = heightMeasureSpec;
		       }
		  super.onMeasure(widthMeasureSpec, heightSpec);
	}
}
