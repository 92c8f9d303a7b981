/*
 * Drives the full-screen photo viewer under Robolectric against a stub server. It builds two
 * indexed images that point at server URLs, starts the viewer with them as a parcelable extra,
 * swipes once to the second image and saves it. The static streams flag lets the JVM-wide content
 * handler factory be installed only once, because URLConnection accepts a factory a single time.
 * Before acting, the test waits on the save button and on the viewer's static loading flag. It
 * then checks which files were written to external storage and how fast back finishes the screen.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.solmeria.model.BbsPost;
import com.solmeria.model.MyParcelableTeChanImgs;

import java.io.File;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import testsupport.Ui;

/** C8: a topic's photos full screen, opened on the first, swiped, and the shown one saved. */
@RunWith(RobolectricTestRunner.class)
public class BBSphotosTest {
	/**
	 * Static so that the one-time factory installation is remembered across test instances in the
	 * same JVM.
	 */
	private static boolean streams;

	@Rule
	public ServerRule server = new ServerRule();

	/** On Android URL.getContent gives an image as a stream, as the viewers' save reads it; the JVM is made to do the same. */
	static synchronized void imagesAsStreams() {
		if (!streams) {
			// Returning null for non-image MIME types leaves them to the default handlers, while
			// image types get the raw connection stream.
			URLConnection.setContentHandlerFactory(type -> !type.startsWith("image/") ? null : new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws java.io.IOException {
					return connection.getInputStream();
				}
			});
			streams = true;
		}
	}

	/** Drags a finger horizontally over the view. */
	static void swipe(View view, float dx) {
		// All three events share the down time t, with the move and up 50 and 100 ms later, so the
		// gesture is a quick horizontal drag of dx pixels starting at (300, 300).
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 300, 0));
	}

	@Test
	public void opensOnTheFirstPhotoSwipesAndSavesTheShownOne() {
		imagesAsStreams();
		List<Object> images = new ArrayList<Object>();
		for (int i = 1; i <= 2; i++) {
			BbsPost.IndexedImage image = new BbsPost.IndexedImage();
			// Index i and id "3"+i give ids "31" and "32" and the files t1_1.jpg and t1_2.jpg, and
			// the expected saved file names below contain the id and the index.
			image.setIndex("" + i);
			image.setId("3" + i);
			image.setPicUrl(server.server().url() + "upload/bbs/t1_" + i + ".jpg");
			images.add(image);
		}
		MyParcelableTeChanImgs list = new MyParcelableTeChanImgs();
		list.setItems(images);
		BBSphotos screen = Robolectric.buildActivity(BBSphotos.class, new Intent().putExtra("productimgs", list)).setup().get();
		ViewFlipper flipper = screen.findViewById(R.id.ViewFlipper1);
		// Joining the indicator text with the current view's id checks both in one assert, so "1/2
		// 1" means page 1 of 2 showing the view with id 1.
		assertEquals("1/2 1", screen.pageIndicator.getText() + " " + flipper.getCurrentView().getId());
		Ui.await(() -> screen.saveButton.isEnabled());

		// A leftward swipe of half the screen width moves to the next photo.
		swipe(flipper.getCurrentView(), -screen.screenWidth / 2f);
		assertEquals("2/2 2", screen.pageIndicator.getText() + " " + flipper.getCurrentView().getId());
		// Saving waits until the viewer's static loadingPhoto flag clears after the second photo
		// has been shown.
		Ui.await(() -> !BBSphotos.loadingPhoto);

		screen.saveButton.performClick();
		// Save opens a menu, and its first button starts the download, whose success is signalled
		// by a toast.
		screen.firstMenuButton.performClick();
		Ui.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		File dir = new File(Environment.getExternalStorageDirectory(), "xmb/photo");
		// Only the shown second photo may be written, and the first photo's file must not exist.
		assertTrue(new File(dir, "photobbs32dg2.jpg").length() > 0);
		assertFalse(new File(dir, "photobbs31dg1.jpg").exists());
		// Back must finish the screen within 500 ms of the key press.
		long back = System.currentTimeMillis();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing() && System.currentTimeMillis() - back < 500);
	}
}
