/*
 * Opens the featured-albums grid from the find tab and waits for its four tiles. It checks the
 * relative order of the album names, then that tapping a tile's image opens the right screen for
 * that album. Finally it likes one album and waits until both the app's local record and the stub
 * server's count show the like.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.solmeria.base.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** P19: the featured albums grid shows the hot albums; a tile opens its album, a heart likes it. */
@RunWith(RobolectricTestRunner.class)
public class newJXListTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void listsTheFeaturedAlbumsOpensAndLikesThem() {
		// Local state outlives a test, so it is reset first and the like check at the end starts
		// from no likes.
		newscTabFragmentTest.clear();
		newMainTab tabs = newFindTabFragmentTest.startFind();
		// The intent that the find tab's button starts is fed straight into the grid activity.
		newJXList page = Robolectric.buildActivity(newJXList.class, newFindTabFragmentTest.tap(tabs, tabs.findViewById(R.id.img_my7))).setup().get();
		GridView grid = page.findViewById(R.id.topic_grids);
		// getChildCount counts laid-out tiles, not adapter items, so this waits until all four
		// tiles are actually on screen.
		Ui.await(() -> grid.getChildCount() == 4);
		String shown = Ui.texts(grid);
		// Only the order within two pairs of names is checked, not their exact positions in the
		// grid.
		assertTrue(shown, shown.indexOf("人气网店") < shown.indexOf("新疆特产") && shown.indexOf("麻辣零食") < shown.indexOf("京味小吃"));
		// Tile 0 opens a shop list for album 6, while tile 1 opens a product list for album 5 with
		// its title, so the two tiles lead to different screens.
		grid.getChildAt(0).findViewById(R.id.img_topics).performClick();
		opens(shadowOf(page).getNextStartedActivity(), newShopList.class, "albumid", "6", "userid", "9001");
		grid.getChildAt(1).findViewById(R.id.img_topics).performClick();
		opens(shadowOf(page).getNextStartedActivity(), newProductList.class, "albumid", "5", "title", "新疆特产");

		grid.getChildAt(1).findViewById(R.id.img_likes).performClick();
		// Both the local like record and the store's count for ("3", "5") update asynchronously,
		// so the wait polls until both agree.
		Ui.await(() -> MyApp.logic.hasLikedTopic("5") && server.store().likeCount("3", "5") == 1);
	}
}
