/*
 * Robolectric tests of the favourites screen, whose tab host has three tabs: albums in tab1,
 * products in tab2 and shops in tab3. Before each test, clear() empties the shared database and
 * image cache. The test then likes products 1 to 10 in that order, one album "2" and one shop
 * "7001", and opens the screen; after each test the store is cleared again. list() switches tabs
 * and looks up the visible list, while rows() and row() build row views straight from the adapter,
 * so they work whether or not a row is on screen.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.MyApp;
import com.solmeria.model.ProdSelectItem;
import com.solmeria.model.ProductRecord;
import com.solmeria.model.ShopRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** P6: the favourites screen lists liked products, albums and shops; pages, removes and opens them. */
@RunWith(RobolectricTestRunner.class)
public class newscTabFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	Application app;
	newscTabFragment screen;

	/**
	 * The app's database and image cache outlive a test (LocalDataStore keeps one helper), so each
	 * test starts and ends with no likes, no history and no cached images.
	 */
	static void clear() {
		// Cached images are dropped so a test does not see bitmaps loaded by an earlier one.
		ImageLoader.getInstance().clearMemoryCache();
		MyApp.logic.clearLookRecords();
		// Each liked record is cast to its own model type and removed by its key: the code for
		// products, the description for topics and the sid for shops.
		for (Object r : MyApp.logic.getLikedProductsPage("1000", "0", 0)) {
			MyApp.logic.removeLikeProduct(((ProdSelectItem) r).getCode());
		}
		for (Object r : MyApp.logic.getLikedTopicsPage("1000", "0", 0)) {
			MyApp.logic.removeLikeTopic(((ProductRecord) r).getDescription());
		}
		for (Object r : MyApp.logic.getLikedShopsPage("1000", "0", 0)) {
			MyApp.logic.removeLikeShop(((ShopRecord) r).getSid());
		}
	}

	@Before
	public void likes() {
		app = RuntimeEnvironment.getApplication();
		clear();
		// Products are liked in id order, so product 10 is the newest and comes first in a
		// newest-first list.
		for (int id = 1; id <= 10; id++) {
			MyApp.logic.addLikeProduct(app, "" + id);
		}
		MyApp.logic.addLikeTopic(app, "2");
		MyApp.logic.addLikeShop(app, "7001");
		Intent intent = new Intent(app, newscTabFragment.class);
		intent.putExtra("version", "1.0");
		intent.putExtra("userid", "9001");
		intent.putExtra("sid", "s1");
		screen = Robolectric.buildActivity(newscTabFragment.class, intent).setup().get();
	}

	@After
	public void clean() {
		clear();
	}

	ListView list(String tab, int id) {
		((FragmentTabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
		// setCurrentTabByTag only commits a fragment transaction; running pending transactions
		// makes sure the tab's fragment and its view exist before the lookup on the next line.
		screen.getSupportFragmentManager().executePendingTransactions();
		return (ListView) screen.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(id);
	}

	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the convertView makes the adapter build a fresh row; only the first
			// text line of each row is kept, and the rows are joined with '|'.
			out.append(Ui.texts(list.getAdapter().getView(i, null, list)).split("\n")[0]).append('|');
		}
		return out.toString();
	}

	static View row(ListView list, int position, int id) {
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void likedProductsPageNewestFirstAndAreRemovedAndOpened() {
		final ListView products = list("tab2", R.id.scprod_lists);
		// The first page holds 8 of the 10 liked products; a pull-up load brings the other 2.
		Ui.await(() -> products.getAdapter().getCount() == 8);
		assertTrue(rows(products).startsWith("北京果脯|香辣鸭脖|新疆和田红枣|"));
		ProductListFragment fragment = (ProductListFragment) screen.getSupportFragmentManager().findFragmentByTag("tab2");
		fragment.onPullUpLoad(null);
		Ui.await(() -> products.getAdapter().getCount() == 10);
		assertTrue(rows(products).endsWith("|杭州西湖藕粉|上海五香豆|北京烤鸭礼盒|"));

		// Row 0 is product 10, so deleting it unlikes "10" and leaves 9 rows; the new row 0 is
		// product 9, which opens ProductActivity with productid "9".
		row(products, 0, R.id.recent_del_btn).performClick();
		assertFalse(MyApp.logic.hasLikedProduct("10"));
		assertEquals(9, products.getAdapter().getCount());
		row(products, 0, R.id.img_prods).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("9", open.getStringExtra("productid"));
	}

	@Test
	public void likedAlbumsAndShopsShowAndOpen() {
		final ListView albums = list("tab1", R.id.sctopic_lists);
		Ui.await(() -> albums.getAdapter().getCount() == 1);
		assertTrue(rows(albums).startsWith("麻辣零食"));
		ViewGroup images = (ViewGroup) row(albums, 0, R.id.layout_imgtopic);
		// An album row shows 4 images, and tapping the first opens newProductList for album "2".
		assertEquals(4, images.getChildCount());
		images.getChildAt(0).performClick();
		Intent album = shadowOf(screen).getNextStartedActivity();
		assertEquals(newProductList.class.getName(), album.getComponent().getClassName());
		assertEquals("2", album.getStringExtra("albumid"));
		View first = albums.getChildAt(0);
		// A down and up at a quarter of the row's width taps the row itself, which also opens
		// album "2".
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			albums.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, first.getWidth() / 4, first.getHeight() / 2, 0));
		}
		assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("albumid"));

		final ListView shops = list("tab3", R.id.scshop_lists);
		Ui.await(() -> shops.getAdapter().getCount() == 1);
		assertTrue(rows(shops).startsWith("京味坊"));
		((ViewGroup) row(shops, 0, R.id.layout_imgtopic)).getChildAt(0).performClick();
		Intent shop = shadowOf(screen).getNextStartedActivity();
		assertEquals(taobaoShop.class.getName(), shop.getComponent().getClassName());
		assertEquals("7001", shop.getStringExtra("sid"));
		row(shops, 0, R.id.recent_del_btn).performClick();
		assertFalse(MyApp.logic.hasLikedShop("7001"));
	}

	@Test
	public void aShopOpensFromItsOwnScreenWhileASecondFavouritesScreenIsOpen() {
		ListView shops = list("tab3", R.id.scshop_lists);
		Ui.await(() -> shops.getAdapter().getCount() == 1);
		newscTabFragment first = screen;
		// The field now points at a second screen, so list() reads the second screen while shops
		// still belongs to the first; the tap must start the shop from the first screen, with its
		// open animation.
		screen = Robolectric.buildActivity(newscTabFragment.class, first.getIntent()).setup().get();
		Ui.await(() -> list("tab3", R.id.scshop_lists).getAdapter().getCount() == 1);
		((ViewGroup) row(shops, 0, R.id.layout_imgtopic)).getChildAt(0).performClick();
		assertEquals(taobaoShop.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.open_next, shadowOf(first).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void aRowSwipedPastHalfOpensAndStaysListed() {
		final ListView products = list("tab2", R.id.scprod_lists);
		Ui.await(() -> products.getAdapter().getCount() == 8);
		View first = products.getChildAt(0);
		int y = first.getHeight() / 2;
		// The swipe runs from 7/8 to 1/8 of the width; after release the row rests at minus half
		// its width while the product stays listed and liked.
		products.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, first.getWidth() * 7 / 8, y, 0));
		products.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, first.getWidth() / 2, y, 0));
		products.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, first.getWidth() / 8, y, 0));
		assertEquals(8, products.getAdapter().getCount());
		assertEquals(-first.getWidth() / 2, (int) products.getChildAt(0).getTranslationX());
		assertTrue(MyApp.logic.hasLikedProduct("10"));
	}
}
