/*
 * Copies the bundled asset UniversalImageLoader.png into the given target file in 8 KB chunks,
 * logging a warning instead of throwing if any I/O step fails.
 */
package com.pelvarex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class CopyTestImageTask implements Runnable {
	final HomeActivity activity;
	private final File target;

	CopyTestImageTask(HomeActivity activity,File target) {
		this.activity=activity;
		this.target = target;
	}
	
	public void run() {
		try {
			InputStream is = activity.getAssets().open("UniversalImageLoader.png");
			FileOutputStream os = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int len;
			// Once both streams are open, the finally block flushes and closes them whether the
			// copy succeeds or throws.
			try {
				while ((len = is.read(buf)) != -1) {
					os.write(buf, 0, len);
				}
			} finally {
				os.flush();
				os.close();
				is.close();
			}
		} catch (IOException e) {
			com.nostra13.universalimageloader.utils.L.w("Can't copy test image onto SD card");
		}
	}
}
