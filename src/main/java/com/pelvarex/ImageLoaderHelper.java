/*
 * Sets up the Universal Image Loader singleton and builds the display options it uses by default.
 * initImageLoader must run before images are loaded through ImageLoader.getInstance(). It puts the
 * disk cache in a per-user directory and installs displayOptions(true) as the default, so loads
 * that pass no options get the stub drawable and both caches.
 */
package com.pelvarex;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class ImageLoaderHelper {

	/**
	 * Scale type is always EXACTLY and bitmaps are RGB_565. When showStubImage is true, the same
	 * drawable mmls_listm is shown while loading, for an empty URI and on failure.
	 */
	public static DisplayImageOptions displayOptions(boolean showStubImage) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);

		if (showStubImage) {
			builder.showImageOnLoading(R.drawable.mmls_listm);
			builder.showImageForEmptyUri(R.drawable.mmls_listm);
			builder.showImageOnFail(R.drawable.mmls_listm);
		}

		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions options = builder.build();

		return options;
	}

	public static void initImageLoader(Context context, String username) {
		// The username is passed as the cache directory, so each user gets a separate disk cache.
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, username);
		ImageLoaderConfiguration.Builder config=new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(3);
		config.threadPriority(5);
		config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
		// Decoded bitmaps kept in memory are capped at 480 by 800 pixels, and only one size per
		// image is held in memory.
		config.memoryCacheExtraOptions(480,800);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir));
		config.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
		// The connect timeout is 10 seconds and the read timeout 60 seconds, both given in
		// milliseconds.
		config.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 10000, 60000));
		config.defaultDisplayImageOptions(displayOptions(true));

		ImageLoader.getInstance().init(config.build());
	}
}
