/*
 * Checks what the app has set up by the time a test runs: the app is a MyApp, the photo folder and
 * image cache folder exist, the image loader is initialised, the local store reports a look count
 * of "0", and MainService has been started.
 */
package com.solmeria.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.ServicesTask.MainService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S21: the application makes its folders, starts the image loader and local store, and starts the service. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

	@Test
	public void startPreparesStorageLoaderStoreAndService() {
		// Robolectric creates the application from the manifest before each test, so onCreate has
		// already run.
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApp);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "xmb/photo").isDirectory());
		assertTrue(new File(PathConstants.imageCachePath).isDirectory());
		assertTrue(ImageLoader.getInstance().isInited());
		// "0" is the look count of a fresh store.
		assertEquals("0", MyApp.logic.getLookCount());
		Intent service = shadowOf(app).getNextStartedService();
		// The package manager resolves the started intent, so the check works whether the intent
		// names MainService directly or not.
		assertEquals(MainService.class.getName(), app.getPackageManager().resolveService(service, 0).serviceInfo.name);
	}
}
