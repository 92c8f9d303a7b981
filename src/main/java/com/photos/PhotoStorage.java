/*
 * Static folder paths under external storage plus three helpers: isDirExist and createDir take a
 * name relative to tempDir, so isDirExist("a") checks formats/a, while clearDir takes a full path.
 */
package com.photos;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Folders on external storage that hold the photos of a post while it is written.
 */
public class PhotoStorage {
	/**
	 * Cropped photos: the crop writes to file:///sdcard/formats/, which is this folder.
	 */
	public static String tempDir = Environment.getExternalStorageDirectory().getPath() + "/formats/";
	/**
	 * Pictures taken with the camera before they are cropped.
	 */
	public static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/tempImages/";

	public static boolean isDirExist(String dirName) {
		File dir = new File(tempDir + dirName);
		return dir.exists() && dir.isDirectory();
	}

	/**
	 * Creates the folder under tempDir, with any missing parents.
	 */
	public static void createDir(String dirName) throws IOException {
		File dir = new File(tempDir + dirName);
		// mkdirs also returns false when the folder already exists, so isDirectory decides; an
		// existing folder is no error.
		if (!dir.mkdirs() && !dir.isDirectory()) {
			throw new IOException("cannot create " + dir.getPath());
		}
	}

	/**
	 * Deletes the files in the folder; the folder itself stays.
	 */
	public static void clearDir(String dirPath) {
		File[] files = new File(dirPath).listFiles();
		// listFiles gives null for a missing path or a non-folder, and the method then does
		// nothing.
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			// Subfolders and their contents are left; delete results are not checked.
			if (files[i].isFile())
				files[i].delete();
		}
	}
}
