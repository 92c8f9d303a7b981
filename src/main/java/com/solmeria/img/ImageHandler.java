package com.solmeria.img;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Applies downloaded images on the thread that created it. handleMessage finds the ImageView whose
 * id is in arg1 and sets obj as its drawable, and a null drawable clears the image.
 */
class ImageHandler extends Handler {
    final TestLazyLoadImageActivity activity;

    ImageHandler(TestLazyLoadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        ImageView iv = (ImageView) activity.findViewById(message.arg1);
        iv.setImageDrawable((Drawable) message.obj);
    }
}
