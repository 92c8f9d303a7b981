/*
 * Full-screen activity showing photos stacked in a LinearLayout. onCreate sets display options,
 * takes the shared ImageLoader and creates PhotoHandler; loadPhotos then runs a LoadImagesRunnable
 * on a worker thread. When PhotoHandler receives what 1, it builds one ImageView per entry in the
 * static photos list and asks the loader to fill it. Every message ends by hiding the loading
 * view, and onDestroy stops the loader and empties photos.
 */
package com.pelvarex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.solmeria.base.ActivityStackControlUtil;
import com.solmeria.base.ImageUrlUtils;
import com.solmeria.customerControl.LoadStateView;
import com.solmeria.model.PhotoInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class newphotos extends Activity implements View.OnClickListener{
	
	LoadStateView loadStateView;
	Context context;
	ImageLoader imageLoader;
	PhotoHandler handler;
	DisplayImageOptions displayOptions;
	private LinearLayout photoContainer;
	/**
	 * Fades a bitmap in the first time its URI is seen and sets it directly after that; the seen
	 * list is static and synchronized, so it spans activity instances.
	 */
	private static class PhotoLoadingListener extends SimpleImageLoadingListener
	{
		static final List loadedUris = Collections.synchronizedList(new LinkedList());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
		{
			if (loadedImage != null)
			{
				ImageView imageView = (ImageView)view;
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay)
				{
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
				else
				{
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
	boolean active = true;
	/**
	 * Pixel height for every photo view, taken from ImageUrlUtils.getActivityWidth in onCreate; it
	 * is 0 before that.
	 */
	int imageHeight=0;
	/**
	 * Static, so it is shared by all instances of this activity and outlives each one;
	 * PhotoHandler reads PhotoInfo entries from it, and onDestroy clears it.
	 */
	public static List photos = new ArrayList();
	private ImageLoadingListener loadingListener = new PhotoLoadingListener();
	private String storagePath = Environment.getExternalStorageDirectory().getPath();//get sdcard path
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 去除Activity标题栏  
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    // 设置Activity为全屏显示  
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		// The title and fullscreen window requests above must come before this call, because the
		// framework rejects window features once content is set.
		setContentView(R.layout.newphotos);
		context = this;
		loadStateView = (LoadStateView) findViewById(R.id.downloadStatusBox);
		photoContainer = (LinearLayout) findViewById(R.id.layout_prodimgs);
        // Loading, empty-URI and failure drawables fill the view in those states; RGB_565 and
        // IN_SAMPLE_INT decoding cut the memory used per bitmap.
        displayOptions = new DisplayImageOptions.Builder()
    	.showImageOnLoading(R.drawable.ic_stub)
    	.showImageForEmptyUri(R.drawable.ic_empty)
    	.showImageOnFail(R.drawable.ic_error)
    	.cacheInMemory()
    	.cacheOnDisc()
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
    	.build();
		imageLoader = ImageLoader.getInstance();
		 
		imageHeight=ImageUrlUtils.getActivityWidth(context);
		handler = new PhotoHandler();
		loadPhotos();
		ActivityStackControlUtil.addActivity(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				this.finish();
			}
			break;
		}
		// Every key, Back included, returns false, reporting the event as not consumed.
		return false;
	}
	
	@Override
	protected void onDestroy()
	{
		if (imageLoader!=null)
			imageLoader.stop();
		if (photos!=null)
			photos.clear();
		loadStateView.hideLoading();
		super.onDestroy();
		ActivityStackControlUtil.removeActivity(this);
	}
	
	public void loadPhotos()
	{		 
		loadStateView.showLoading();
		// A new two-thread pool per call; shutdown after execute lets the queued task run and then
		// lets the threads end.
		ExecutorService executor = Executors.newFixedThreadPool(2);
		executor.execute(new LoadImagesRunnable(this));
		executor.shutdown();
	}

	class PhotoHandler extends Handler
	{
		final newphotos activity = newphotos.this;

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				// Only what 1 builds views; other values fall through to hiding the loading view.
				case 1:
				{
					for (int i = 0; i < photos.size(); i++)
					{
						ImageView image = new ImageView(context);
						image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
						// URLs containing neither of two host substrings load as given; any other
						// URL goes through ImageUrlUtils.getSquareImageUrl first.
						if (((PhotoInfo) photos.get(i)).getUrl().indexOf("taobao")==-1
								&&((PhotoInfo) photos.get(i)).getUrl().indexOf("alicdn")==-1)
							imageLoader.displayImage(((PhotoInfo) photos.get(i)).getUrl(), image, displayOptions, loadingListener);
						else 
							imageLoader.displayImage(ImageUrlUtils.getSquareImageUrl(((PhotoInfo) photos.get(i)).getUrl(),context), image, displayOptions, loadingListener);
						// Overrides WRAP_CONTENT after the load is requested; FIT_XY then
						// stretches each bitmap to full width by imageHeight.
						image.getLayoutParams().height=imageHeight;
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						// The listener receives the handler, whose activity field points at this
						// activity.
						image.setOnClickListener(new ActivityFinishClickListener(this));
						photoContainer.addView(image);
					}
				}
				break;
			}
			loadStateView.hideLoading();
		}

	}

	@Override
	public void onClick(View view)
	{	
	}
}
