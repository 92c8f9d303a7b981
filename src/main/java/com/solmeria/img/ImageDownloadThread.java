/*
 * Downloads one image on its own thread and sends it to the activity's downloadHandler as a
 * Message. arg1 carries the target view id and obj carries the Drawable.
 */
package com.solmeria.img;

import android.graphics.drawable.Drawable;
import android.os.Message;

import java.io.IOException;
import java.net.URL;

class ImageDownloadThread extends Thread {
    private final String url;
    private final int viewId;

    final TestLazyLoadImageActivity activity;

    ImageDownloadThread(TestLazyLoadImageActivity activity, String url, int viewId) {
        this.activity=activity;
        this.url = url;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        Drawable d = null;
        try {
            // On IOException d stays null, yet the message is still sent, and the handler then
            // clears that ImageView.
            d = Drawable.createFromStream(new URL(url).openStream(), "image.png");
        } catch (IOException e) {
            // swallow
        }
        // obtainMessage reuses a pooled Message bound to downloadHandler, so sendMessage delivers
        // it on the handler's thread.
        Message message = activity.downloadHandler.obtainMessage();
        message.arg1 = viewId;
        message.obj = d;

        activity.downloadHandler.sendMessage(message);
    }
}
