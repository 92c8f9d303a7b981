/*
 * Checks the album ranking. It loads six albums, most liked first, and toggles the like on album 2
 * from its grid tile and then back off. Each time it waits for the app's record and the server's
 * record to match. Grid taps open the product list for a product album and the shop list for the
 * shop album. Likes are cleared after the test because they persist in the app's database.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solmeria.base.MyApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** P9: the album ranking shows the most liked albums first, likes albums from the grid and opens them. */
@RunWith(RobolectricTestRunner.class)
public class newTopicListTest {
	@Rule
	public ServerRule server = new ServerRule();

	@After
	public void clean() {
		newscTabFragmentTest.clear();
	}

	@Test
	public void rankingLikesAndOpensAlbums() throws InterruptedException {
		final newTopicList page = Robolectric.buildActivity(newTopicList.class, newProductListTest.album(newTopicList.class, null)).setup().get();
		// The ranking holds six albums, and tile 1 is album 2.
		Ui.await(() -> page.adapter.getCount() == 6);
		assertTrue(newProductListTest.titles(page.adapter).startsWith("京味小吃|麻辣零食|江南糕点|人气网店|"));

		// The tile keeps its like state in the item, which a rebind resets: let each toggle start first.
		for (boolean liked : new boolean[] { true, false }) {
			page.adapter.getView(1, null, null).findViewById(R.id.img_likes).performClick();
			// Waits up to 500 times 20 ms, which is 10 seconds, until the local record matches the
			// expected state.
			for (int i = 0; i < 500 && MyApp.logic.hasLikedTopic("2") != liked; i++) {
				Thread.sleep(20);
			}
			// The server record for user 9001, "3" and album 2 must exist after the like and be
			// gone after the unlike.
			Ui.await(() -> (server.store().like("9001", "3", "2") != null) == liked);
		}

		// Grid position 1 is album 2, which opens its product list.
		page.gridView.performItemClick(null, 1, 1);
		Intent products = shadowOf(page).getNextStartedActivity();
		assertEquals(newProductList.class.getName(), products.getComponent().getClassName());
		assertEquals("2", products.getStringExtra("albumid"));
		// Position 3, titled 人气网店, opens the shop list instead.
		page.gridView.performItemClick(null, 3, 3);
		assertEquals(newShopList.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
