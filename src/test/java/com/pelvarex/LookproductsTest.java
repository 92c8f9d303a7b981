/*
 * Tests the history, liked-product and liked-shop screens. Records are seeded in the local store
 * through MyApp.logic. Where more than the server's default rows are needed, addRows copies server
 * rows. loadAll pages through a list by tapping its footer until the all-loaded tip shows. Screens
 * are reached from the My tab, from MainActivity's user page, or built directly with page, which
 * hands on a first page of records the way an opener would.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmeria.base.MyApp;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import testsupport.Ui;

/**
 * P10, P11: the old liked-products, liked-shops (opened from the side-menu app, MainActivity) and
 * history pages list, page and open; history clears.
 */
@RunWith(RobolectricTestRunner.class)
public class LookproductsTest {
	@Rule
	public ServerRule server = new ServerRule();

	Application app = RuntimeEnvironment.getApplication();

	@After
	public void clean() {
		// Each test also runs this reset before seeding, so records added here do not reach other
		// tests.
		newscTabFragmentTest.clear();
	}

	Intent page(Class<?> screen, String key, Object list) {
		Intent intent = new Intent(app, screen);
		// Lookproducts is given tag "look", the liked screens "like".
		intent.putExtra("tag", screen == Lookproducts.class ? "look" : "like");
		// The list is cast to Serializable, so a list type that is not serializable throws a
		// ClassCastException here.
		intent.putExtra(key, (Serializable) list);
		return intent;
	}

	/** Adds copies of the server table's first row under the next ids up to last (shops under the next Sids). */
	static void addRows(ServerRule server, String table, int last) {
		synchronized (server.store()) {
			List<Map<String, String>> rows = server.store().tables.get(table);
			// Starts one past the current row count. With 1 row and last 17 it adds ids 2 to 17;
			// when the table already has last rows or more, it adds nothing.
			for (int id = rows.size() + 1; id <= last; id++) {
				// Each copy equals row 0 except for Id, and for shops Sid.
				Map<String, String> row = new LinkedHashMap<String, String>(rows.get(0));
				row.put("Id", "" + id);
				if (row.containsKey("Sid")) {
					// Shop Sids are 7000 plus the id, for example 7005 for id 5, matching the ids
					// the liked-shop test stores.
					row.put("Sid", "" + (7000 + id));
				}
				rows.add(row);
			}
		}
	}

	/** Taps the list's footer until it tells that all is loaded; the adapter then holds every item. */
	static void loadAll(ListView list, Adapter items, int count) {
		// The footer is the last position of the list's wrapping adapter and is built once, so the
		// tip and clicks always refer to the same view.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		TextView tip = footer.findViewById(R.id.footer_tipsTextView);
		while (!tip.getText().toString().equals("已经全部加载完毕")) {
			// Counting before each tap and waiting until the count grows or the tip changes makes
			// each pass of the loop finish exactly one page.
			int shown = items.getCount();
			footer.performClick();
			Ui.await(() -> items.getCount() > shown || tip.getText().toString().equals("已经全部加载完毕"));
		}
		assertEquals(count, items.getCount());
	}

	@Test
	public void historyFromTheMyTabLoadsEveryPage() {
		newscTabFragmentTest.clear();
		// The server then holds a product for every id 1 to 17 recorded below, so history has more
		// than one page to load.
		addRows(server, "product", 17);
		for (int id = 1; id <= 17; id++) {
			MyApp.logic.addLookRecord(app, "" + id);
		}
		newMainTab tabs = newFindTabFragmentTest.start("9001", 3, IntentService.class);
		// Tapping the "more looks" entry on the tabs gives the intent that opens the history
		// screen.
		Lookproducts looks = Robolectric.buildActivity(Lookproducts.class,
				newFindTabFragmentTest.tap(tabs, tabs.findViewById(R.id.txt_morelook))).setup().get();
		loadAll((ListView) looks.findViewById(R.id.class_list), looks.adapter, 17);
	}

	@Test
	@Config(shadows = MainActivityTest.NoSandbox.class)
	public void likesFromTheSideMenuLoadEveryPage() {
		newscTabFragmentTest.clear();
		addRows(server, "shop", 19);
		// Likes 19 shops (Sids 7001 to 7019) but only the first 12 products, so the two lists page
		// to different totals.
		for (int id = 1; id <= 19; id++) {
			MyApp.logic.addLikeShop(app, "" + (7000 + id));
			if (id <= 12) {
				MyApp.logic.addLikeProduct(app, "" + id);
			}
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// As in MainActivityTest, the user page is initialised before its like button is tapped.
		main.userView.initView();
		main.userView.view.findViewById(R.id.btn_like).performClick();
		TabHostViewPagerActivity tabs = Robolectric.buildActivity(TabHostViewPagerActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The tab screen hosts both lists as child activities, fetched here by name.
		Likeproducts products = (Likeproducts) tabs.activityManager.getActivity("Likeproducts");
		loadAll((ListView) products.findViewById(R.id.class_list), products.productAdapter, 12);
		Likeshops shops = (Likeshops) tabs.activityManager.getActivity("Likeshops");
		loadAll(shops.listView, shops.shopAdapter, 19);
	}

	@Test
	public void historyListsPagesOpensAndClears() {
		newscTabFragmentTest.clear();
		for (int id = 1; id <= 7; id++) {
			MyApp.logic.addLookRecord(app, "" + id);
		}
		final Lookproducts looks = Robolectric.buildActivity(Lookproducts.class,
				page(Lookproducts.class, "looklist", MyApp.logic.getLookRecords("5", "0"))).setup().get();
		final ListView list = (ListView) looks.findViewById(R.id.class_list);
		Ui.await(() -> looks.adapter.getCount() == 5);
		assertTrue(looks.findViewById(R.id.btn_del).isEnabled());
		looks.onLoadMore();
		Ui.await(() -> looks.adapter.getCount() == 7);

		// Tapping a row's image opens the product pager with tag "look".
		looks.adapter.getView(0, null, list).findViewById(R.id.class_img).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MainFramentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("look", open.getStringExtra("tag"));

		looks.findViewById(R.id.btn_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, MyApp.logic.getLookRecords("5", "0").size());
	}

	@Test
	public void likedProductsAndShopsList() {
		newscTabFragmentTest.clear();
		for (int id = 1; id <= 7; id++) {
			MyApp.logic.addLikeProduct(app, "" + id);
		}
		MyApp.logic.addLikeShop(app, "7002");
		Robolectric.buildActivity(MainActivity.class).setup();
		final Likeproducts products = Robolectric.buildActivity(Likeproducts.class,
				page(Likeproducts.class, "productlist", MyApp.logic.getLikedProducts("5", "0"))).setup().get();
		Ui.await(() -> products.productAdapter.getCount() == 5);
		products.onLoadMore();
		Ui.await(() -> products.productAdapter.getCount() == 7);
		products.findViewById(R.id.btn_back).performClick();
		assertTrue(products.isFinishing());

		final Likeshops shops = Robolectric.buildActivity(Likeshops.class,
				page(Likeshops.class, "shoplist", MyApp.logic.getLikedShops("8", "0"))).setup().get();
		Ui.await(() -> shops.shopAdapter.getCount() == 1);
		assertTrue(Ui.texts(shops.shopAdapter.getView(0, null, shops.listView)).startsWith("江南糕点铺\n"));
		// Clicking the row opens that shop's taobaoShop page with its sid.
		shops.listView.performItemClick(null, 0, 0);
		Intent open = shadowOf(shops).getNextStartedActivity();
		assertEquals(taobaoShop.class.getName(), open.getComponent().getClassName());
		assertEquals("7002", open.getStringExtra("sid"));
	}
}
