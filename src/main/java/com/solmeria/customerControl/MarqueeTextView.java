/*
 * A TextView that always reports itself as focused.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

//作用：让单行文本一直干动画，不加这个，默认当焦点消失后Marquee就不会启动了

public class MarqueeTextView extends TextView {
	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returning true unconditionally makes focus-dependent text behaviour act as if the view
	 * always held focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
