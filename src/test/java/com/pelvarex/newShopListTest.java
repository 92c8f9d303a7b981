/*
 * Checks the shops page of album 4 against the stub server: it adds eight copies of shop 1, lists
 * all twelve in the album, and then drives the page's header and footer refresh. It then likes a
 * shop from its row and the album from the page button, waiting until each like reaches both the
 * server store and the app's local records. Last, it taps a row and checks the shop screen it
 * opens. Cleanup after each test clears the likes and history that the app's shared database keeps
 * across tests.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import com.solmeria.base.MyApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** P8: an album's shops page the right way, like the album and a shop, and open a shop. */
@RunWith(RobolectricTestRunner.class)
public class newShopListTest {
	/**
	 * Starts the stub server and gives access to its data store, which the test edits before the
	 * page loads.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	@After
	public void clean() {
		// The app's like records outlive a test, so the likes made here are removed before the
		// next test runs.
		newscTabFragmentTest.clear();
	}

	@Test
	public void pullsPageTheRightWayAndLikesAndOpenShops() throws InterruptedException {
		// Clones shop row 1 into ids 5 to 12, each with its own Sid, for example id 5 gets Sid
		// 7005, so the album has twelve distinct shops.
		for (int id = 5; id <= 12; id++) {
			Map<String, String> shop = new HashMap<String, String>(server.store().row("shop", "1"));
			shop.put("Id", "" + id);
			shop.put("Sid", "" + (7000 + id));
			server.store().t("shop").add(shop);
		}
		server.store().row("album", "4").put("Items", "1,2,3,4,5,6,7,8,9,10,11,12");
		final newShopList page = Robolectric.buildActivity(newShopList.class, newProductListTest.album(newShopList.class, "4")).setup().get();
		// The first page shows 10 of the 12 shops.
		Ui.await(() -> page.shopAdapter.getCount() == 10);
		// A header refresh finds nothing newer, so once its task has finished the count must still
		// be 10.
		page.onHeaderRefresh(null);
		Ui.await(() -> page.newerTask != null && page.newerTask.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(10, page.shopAdapter.getCount());
		// A footer refresh fetches the remaining 2 shops, which brings the count to 12.
		page.onFooterRefresh(null);
		Ui.await(() -> page.shopAdapter.getCount() == 12);
		assertTrue(newProductListTest.titles(page.shopAdapter).startsWith("京味坊|江南糕点铺|蜀香零食|西域特产|"));

		// The row view is built fresh from the adapter with no recycled view, so its click
		// listener is the one the adapter attaches to row 0, whose shop has Sid 7001.
		page.shopAdapter.getView(0, null, null).findViewById(R.id.img_likes).performClick();
		// The row keeps its like state in the item, which a rebind resets: let the like start first.
		for (int i = 0; i < 500 && !MyApp.logic.hasLikedShop("7001"); i++) {
			Thread.sleep(20);
		}
		// The server must then hold a like record for user 9001 with "2" and shop 7001.
		Ui.await(() -> server.store().like("9001", "2", "7001") != null);
		page.findViewById(R.id.btn_like).performClick();
		// The page button likes album 4 itself, so the same record lookup uses "3" and the album
		// id, and the local record must agree.
		Ui.await(() -> server.store().like("9001", "3", "4") != null && MyApp.logic.hasLikedTopic("4"));

		// Position 1 is the second shop, whose Sid is 7002, and tapping it must open the shop
		// screen with that Sid and version "1.0".
		page.shopList.performItemClick(null, 1, 1);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(taobaoShop.class.getName(), open.getComponent().getClassName());
		assertEquals("7002", open.getStringExtra("sid"));
		assertEquals("1.0", open.getStringExtra("version"));
	}
}
