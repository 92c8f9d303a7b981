/*
 * Keeps the refresh flag that the handler writes and moves its content back to rest on request.
 */
package com.solmeria.customerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container that is pulled out of place while it refreshes. BshElasticHandler's message 0 ends the
 * refresh: it sets pushFlag to 6 and calls resetToNormal, which moves the content back.
 */
public class BshElasticView extends LinearLayout {

	int pushFlag;

	public BshElasticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void resetToNormal() {
		// Scrolling to the origin undoes any offset the pull left on the content.
		scrollTo(0, 0);
	}
}
