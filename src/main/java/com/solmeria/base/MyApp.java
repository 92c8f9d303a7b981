/*
 * Application startup. It stores the instance and context, then creates the photo folder and the
 * image cache folder on external storage. Next it sets up the image loader with that cache path,
 * creates the shared LocalDataStore in the static logic field, initializes JPush, and starts the
 * MainService action limited to this package.
 */
package com.solmeria.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.pelvarex.ImageLoaderHelper;
import com.solmeria.logic.LocalDataStore;
import com.solmeria.model.SessionInfo;

import java.io.File;

public class MyApp extends Application {

	
	static MyApp instance;
	public Context appContext;

	
	public static LocalDataStore logic;
	 
	SessionInfo dataModel = null;

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		appContext = getApplicationContext();
		
		String photoPath = Environment.getExternalStorageDirectory().getPath();   
    	File DCIMDir = new File(photoPath+"/xmb/photo/");
    	if(!DCIMDir.exists()){
    		DCIMDir.mkdirs();
    	}
    	
		// The cache folder is created before the image loader is given its path.
		File dir = new File(PathConstants.imageCachePath);
		if (!dir.exists()) { 
			dir.mkdirs(); 
		}
	
		ImageLoaderHelper.initImageLoader(this, PathConstants.imageCachePath);
	
		logic = new LocalDataStore(this);
		
		   JPushInterface.init(this);    // 初始化 JPush     
		// setPackage makes the intent explicit to this app, so only this package's service can
		// match the action.
		startService(new Intent("com.solmeria.ServicesTask.MainService").setPackage(getPackageName()));  
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}


	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
