package com.solmeria.img;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds a raw HashMap cache, a fixed pool of five threads and a Handler. Because Handler() binds
 * to the current Looper, the class must be built on a thread that has one.
 */
public class ImageLoader {

	public Map cache=new HashMap();

    private ExecutorService executor = Executors.newFixedThreadPool(5);

    private final Handler handler=new Handler();

}
