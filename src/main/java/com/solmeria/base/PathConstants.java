/*
 * Interface fields are implicitly public static final. The paths are computed once, when the
 * interface is first used, from the external storage root. With a root of "/sdcard",
 * imageCachePath becomes "/sdcard/xmb/cache/images/".
 */
package com.solmeria.base;

import android.os.Environment;

public  interface PathConstants {
	public String sdcardPath=Environment.getExternalStorageDirectory().getPath();

	public String appRootPath=sdcardPath+"/xmb/";
	public String imageCachePath=appRootPath+"cache/images/";
	public String qrImagePath=appRootPath + "QrShareImage.png";
	
	/**
	 * Boxed Integer constants from 1 to 14.
	 */
	public Integer CODE_1 = 1; 
	public Integer CODE_2 = 2; 
	public Integer CODE_3 = 3; 
	public Integer CODE_4 = 4; 
	public Integer CODE_5 = 5; 
	public Integer CODE_6 = 6; 
	public Integer CODE_7 = 7; 
	public Integer CODE_8 = 8; 
	public Integer CODE_9 = 9; 
	public Integer CODE_10 = 10;
	public Integer CODE_11 = 11;
	public Integer CODE_12 = 12;
	public Integer CODE_13 =13;
	public Integer CODE_14 =14;
}
