/*
 * Starts the image list screen with two image addresses on the stub server and checks three
 * things: there is one row per address, the second row's thumbnail loads, and its label reads
 * "Item 2". ServerRule gives the test a stub server, and its url() prefixes both image paths.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** C15: the image list demo shows one numbered row with a thumbnail per address it is given. */
@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void listsEachImageWithItsNumber() {
		String[] urls = { server.server().url() + "img/a.png", server.server().url() + "img/b.png" };
		ImageListActivity screen = Robolectric.buildActivity(ImageListActivity.class, new Intent().putExtra("com.solmeria.IMAGES", urls)).setup().get();
		ListView list = screen.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Rows are laid out and thumbnails fetched asynchronously, so the test waits until both
		// children exist and row 1 has a drawable before reading its label.
		Ui.await(() -> list.getChildCount() == 2 && ((ImageView) list.getChildAt(1).findViewById(R.id.image)).getDrawable() != null);
		assertEquals("Item 2", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
	}
}
