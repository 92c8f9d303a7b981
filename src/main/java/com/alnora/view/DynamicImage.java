/*
 * An ImageView built from layout attributes that adds only a frame index, a MediaPlayer and a
 * playing flag, which start at 0, null and false.
 */
package com.alnora.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicImage extends ImageView {

	// 播放的帧标
	private int frameIndex = 0;
	
	private MediaPlayer mediaPlayer = null;
    
    // 是否播放
    private boolean playing = false;

	public DynamicImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
