/*
 * Builds fixed file paths under one directory on external storage. getDatabasePath goes through
 * getDatabaseDir, which creates the databases directory if it is absent before returning its path.
 */
package com.solmeria.base;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class StoragePaths {
	/**
	 * Computed once, when the class loads.
	 */
	public static final String rootDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/~~happyblog/";
	public static final String effectImagePath = rootDir + "images"
			+ "/effect.jpg";
	public static boolean storageEnabled = true;
	public static final Map cache = new HashMap();

	public StoragePaths() {
	}

	public static String getDatabaseDir() {
		String fullpath = rootDir + "databases/";
		File f = new File(fullpath);
		if (!(f.exists())) {
			f.mkdirs();
		}
		return fullpath;
	}

	public static String getDatabasePath() {
		return getDatabaseDir() + "happyblog.db";
	}
}
