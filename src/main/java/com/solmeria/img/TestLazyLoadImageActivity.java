/*
 * Loads five remote images into the image1 to image5 views of its layout. onCreate calls loadImage
 * for each view, and each call starts its own ImageDownloadThread. Every thread posts its result
 * to downloadHandler, an ImageHandler that sets the drawable on the main thread. Images appear in
 * whatever order the downloads finish.
 */
package com.solmeria.img;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.pelvarex.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TestLazyLoadImageActivity extends Activity {

	final Handler uiHandler=new Handler();
	/**
	 * Built with the activity on the main thread, so every message from the download threads is
	 * handled there.
	 */
	final Handler downloadHandler = new ImageHandler(this);

    private ExecutorService executor = Executors.newFixedThreadPool(5);

	private ImageCache imageCache = new ImageCache();

	private ImageLoader imageLoader=new ImageLoader();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lazyloadimage);

        loadImage("http://www.chinatelecom.com.cn/images/logo_new.gif", R.id.image1);
        loadImage("http://www.baidu.com/img/baidu_logo.gif", R.id.image2);
        loadImage("http://cache.soso.com/30d/img/web/logo.gif", R.id.image3);
        loadImage("http://www.baidu.com/img/baidu_logo.gif", R.id.image4);
        loadImage("http://cache.soso.com/30d/img/web/logo.gif", R.id.image5);
    }

    @Override
    protected void onDestroy() {
        // shutdown() only stops this pool from taking new work, while the threads started by
        // loadImage are separate and keep running.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Each call starts a new thread with no cache lookup, so image4 and image5 fetch their URLs
     * again even though image2 and image3 use the same addresses.
     */
    private void loadImage(final String url, final int resId) {
        new ImageDownloadThread(this, url, resId).start();
	}

}
