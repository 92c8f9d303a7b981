/*
 * Tests the Discover tab and holds the helpers other tests share. start builds the main tabs with
 * the extras a launch passes, selects a tab, and runs only the queued service of the given class.
 * tap clicks a view and awaits the activity it starts, and opened renders an intent as its simple
 * class name plus one extra. startFind opens tab 0 with BBSFindIntentService and waits for twelve
 * grid products and three banners. The tests check the shown data, each module's target, a trimmed
 * home list, banners on a first and a repeated start, and the shortcuts.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.solmeria.logic.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import testsupport.Ui;

/** S7: the Discover tab shows banners, home modules and products from the server; each tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class newFindTabFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Opens the main tabs as Logo does for the user and shows the tab; runs the IntentService it starts, as the system would. */
	static newMainTab start(String userId, int tab, Class<? extends IntentService> service) {
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, userId);
		Intent intent = new Intent().putExtra("userid", userId).putExtra("version", "1.0_2_15_robolectric_小米")
				.putExtra("sid", "s" + userId).putExtra("lastime", "1");
		// Setup runs the activity through its lifecycle before the tab is chosen; idling the
		// looper then lets the selected tab's fragment attach and queue its service.
		newMainTab tabs = Robolectric.buildActivity(newMainTab.class, intent).setup().get();
		tabs.tabHost.setCurrentTab(tab);
		ShadowLooper.idleMainLooper();
		Intent started;
		// Every queued service intent is taken off the queue, but only one matching the given
		// class is handled, synchronously through handleIntent; the others are dropped and no
		// later call sees them.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (new ComponentName(app, service).equals(started.getComponent())) {
				Robolectric.buildIntentService(service, started).create().handleIntent();
			}
		}
		return tabs;
	}

	/** Taps the view and returns the screen it starts, with its extras. */
	static Intent tap(newMainTab tabs, View view) {
		view.performClick();
		// A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
		// a local variable.
		Intent[] next = new Intent[1];
		// The condition both fetches and tests the next started intent, so the intent returned is
		// the one that ended the wait.
		Ui.await(() -> (next[0] = shadowOf(tabs).getNextStartedActivity()) != null);
		return next[0];
	}

	static String opened(Intent intent, String key) {
		String type = intent.getComponent().getClassName();
		// For example, an intent for com.pelvarex.ProductActivity with productid 1 gives
		// "ProductActivity 1", and a missing key gives "null" after the space.
		return type.substring(type.lastIndexOf('.') + 1) + " " + intent.getExtras().get(key);
	}

	static newMainTab startFind() {
		newMainTab tabs = start("9001", 0, BBSFindIntentService.class);
		Ui.await(() -> ((GridView) tabs.findViewById(R.id.myGridView)).getChildCount() == 12
				&& ((ViewPager) tabs.findViewById(R.id.vp_ad)).getChildCount() == 3);
		return tabs;
	}

	@Test
	public void showsServerDataAndOpensTheTappedProduct() {
		newMainTab tabs = startFind();
		String shown = Ui.texts(tabs.findViewById(R.id.scrollview));
		assertTrue(shown, shown.contains("北京烤鸭礼盒\n￥ 128.00") && shown.contains("内蒙古风干牛肉\n￥ 88.00"));
		String title = Ui.texts(tabs.findViewById(R.id.tv_title)).trim();
		// The title must be a non-empty piece of the three banner titles joined together, so the
		// test passes whichever banner is current.
		assertTrue(title, !title.isEmpty() && "京味小吃专辑 烤鸭礼盒免费抽 吃货节活动".contains(title));
		Intent product = tap(tabs, ((GridView) tabs.findViewById(R.id.myGridView)).getChildAt(0));
		assertEquals("ProductActivity 1", opened(product, "productid"));
		assertEquals("128.00", product.getStringExtra("price"));
		assertEquals("北京烤鸭礼盒", product.getStringExtra("desc"));
	}

	@Test
	public void eachModuleOpensTheScreenOfItsType() {
		newMainTab tabs = startFind();
		// The seven tiles are paired by index with the extra that identifies what each one opens.
		int[] tiles = { R.id.img_my1, R.id.img_my2, R.id.img_my3, R.id.img_my4, R.id.img_my5, R.id.img_my6, R.id.img_my7 };
		String[] keys = { "productid", "albumid", "albumid", "eventid", "groupid", "tcid", "sid" };
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < tiles.length; i++) {
			shown.add(opened(tap(tabs, tabs.findViewById(tiles[i])), keys[i]));
		}
		assertEquals("[ProductActivity 1, newProductList 2, newShopList 4, ProdfreeJiangNew 2, newsearchResultFragment 203, "
				+ "BBSdetials 1, newJXList s9001]", shown.toString());
	}

	@Test
	public void fewerThanSevenModulesStillShowTheProducts() {
		synchronized (server.store()) {
			// Keeping only the first three home modules checks that the tab still fills the
			// product grid; the list is changed under the store's lock.
			List<Map<String, String>> home = server.store().t("home");
			home.subList(3, home.size()).clear();
		}
		newMainTab tabs = startFind();
		Intent product = tap(tabs, ((GridView) tabs.findViewById(R.id.myGridView)).getChildAt(0));
		assertEquals("ProductActivity 1", opened(product, "productid"));
	}

	@Test
	public void cachedBannersOpenWhatFreshOnesOpen() {
		List<String> fresh = banners(startFind());
		assertEquals(fresh.toString(), 3, fresh.size());
		assertTrue(fresh.toString(), fresh.contains("newProductList 1") && fresh.contains("ProdfreeJiangNew 1")
				&& fresh.contains("taobaoAD http://ad.example/feast"));
		// A second startFind in the same test shows the banners again, and each must open the same
		// targets the first run found.
		List<String> cached = banners(startFind());
		assertTrue(cached.toString(), cached.containsAll(fresh));
	}

	private static List<String> banners(newMainTab tabs) {
		ViewPager pager = tabs.findViewById(R.id.vp_ad);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			Intent next = tap(tabs, pager.getChildAt(i));
			// The extra read depends on the banner type: eventid if present, else albumid, else
			// taobaourl.
			shown.add(opened(next, next.hasExtra("eventid") ? "eventid" : next.hasExtra("albumid") ? "albumid" : "taobaourl"));
		}
		return shown;
	}

	@Test
	public void shortcutsOpenTheirScreensAndTheAccountIsCached() {
		newMainTab tabs = startFind();
		assertEquals("CaptureActivity 9001", opened(tap(tabs, tabs.findViewById(R.id.btn_sao)), "userid"));
		assertEquals("newSearchActivity s9001", opened(tap(tabs, tabs.findViewById(R.id.layout_sou)), "sid"));
		assertEquals("newFreeList s9001", opened(tap(tabs, tabs.findViewById(R.id.btn_free)), "sid"));
		assertEquals("newXMList s9001", opened(tap(tabs, tabs.findViewById(R.id.btn_xm1)), "sid"));
		assertEquals("newTCList s9001", opened(tap(tabs, tabs.findViewById(R.id.btn_location)), "sid"));
		// The bound-user flag is awaited, because it is stored later than the shortcut taps; the
		// total score of 120 must be in preferences too.
		Ui.await(() -> "1".equals(AppPrefs.getBanduser(tabs).get("banduser")));
		assertEquals("120", AppPrefs.getTotalScore(tabs).get("allscore"));
	}
}
