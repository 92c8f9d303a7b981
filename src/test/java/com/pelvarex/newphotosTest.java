/*
 * Checks the product image screen. Two images from the stub server are passed in the intent. Each
 * becomes a square image in a column as wide as the screen, and a tap on an image closes the
 * screen.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmeria.model.PhotoInfo;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** C14: a product's images as a column of squares; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class newphotosTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void showsEachImageSquareAndClosesOnTap() {
		ArrayList<PhotoInfo> images = new ArrayList<PhotoInfo>();
		// Images get positions "1" and "2" and addresses on the stub server.
		for (int i = 1; i <= 2; i++) {
			PhotoInfo image = new PhotoInfo();
			image.setPosition("" + i);
			image.setPicUrl(server.server().url() + "img/p1_" + i + ".png");
			images.add(image);
		}
		// An ArrayList is Serializable, so the images travel as one Serializable extra.
		newphotos screen = Robolectric.buildActivity(newphotos.class, new Intent().putExtra("productimgs", images)).setup().get();
		LinearLayout column = screen.findViewById(R.id.layout_prodimgs);
		// Waits for both views and for the second image to finish loading.
		Ui.await(() -> column.getChildCount() == 2 && ((ImageView) column.getChildAt(1)).getDrawable() != null);
		// The image height equals the screen width, so each image is square.
		assertEquals(screen.getResources().getDisplayMetrics().widthPixels, column.getChildAt(1).getLayoutParams().height);
		column.getChildAt(1).performClick();
		assertTrue(screen.isFinishing());
	}
}
