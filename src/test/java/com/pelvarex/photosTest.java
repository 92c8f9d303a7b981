/*
 * Robolectric tests of the photos screen for product "1" against the stub server. One test waits
 * for the album to load, swipes, saves the shown photo to external storage and leaves with back.
 * The other points the service at an unreachable address and expects the read-failure toast.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import testsupport.Ui;

/** C13: a product's photo album, fetched from the server, shown from its first photo, swiped and saved. */
@RunWith(RobolectricTestRunner.class)
public class photosTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void showsTheProductAlbumSwipesAndSavesTheShownPhoto() {
		BBSphotosTest.imagesAsStreams();
		photos screen = Robolectric.buildActivity(photos.class, new Intent().putExtra("productid", "1")).setup().get();
		ViewFlipper flipper = screen.findViewById(R.id.ViewFlipper1);
		// Loading is done only when all three photo views exist and the save button has been
		// enabled.
		Ui.await(() -> flipper.getChildCount() == 3 && screen.saveButton.isEnabled());
		assertEquals("1/3 1", screen.pageIndicator.getText() + " " + flipper.getCurrentView().getId());

		BBSphotosTest.swipe(flipper.getCurrentView(), screen.screenWidth / 2f);
		// A half-screen swipe from the first photo lands on the third, which has view id 3.
		assertEquals("3/3 3", screen.pageIndicator.getText() + " " + flipper.getCurrentView().getId());
		Ui.await(() -> !photos.loading);

		screen.saveButton.performClick();
		screen.firstMenuButton.performClick();
		Ui.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		// The saved file must exist and be non-empty; length() is 0 for a missing file.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "xmb/photo/photo1dg3.jpg").length() > 0);
		long back = System.currentTimeMillis();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back must finish the screen within 500 ms.
		assertTrue(screen.isFinishing() && System.currentTimeMillis() - back < 500);
	}

	@Test
	public void tellsWhenTheAlbumCannotBeRead() {
		// With the service property aimed at a local port, the album fetch fails and the screen
		// must show its network-error toast.
		System.setProperty("pelvarex.service", "http://127.0.0.1:1/");
		Robolectric.buildActivity(photos.class, new Intent().putExtra("productid", "1")).setup();
		Ui.await(() -> "读取失败，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
