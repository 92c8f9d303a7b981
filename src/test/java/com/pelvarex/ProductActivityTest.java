/*
 * Tests the product page, its taobao web page and the shop link under Robolectric against a stub
 * server. Before each test the user id, sid and product score are stored in AppPrefs, and local
 * like and view records are cleared through newscTabFragmentTest.clear. That clear also runs after
 * each test, so no ids leak between tests. open starts the page for product "1" priced "128.00"
 * and returns only once the share button is enabled, which the tests treat as the page being
 * ready. Server-side effects such as logged actions, likes and balances are read from the stub
 * store under its lock.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import testsupport.Ui;

/** P1-P5: the product page shows a product, likes it, shares it for a reward, buys it and opens its shop. */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	Application app;

	@Before
	public void user() {
		app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, "9001");
		AppPrefs.setSid(app, "s1");
		AppPrefs.setProdScore(app, "5");
		newscTabFragmentTest.clear();
	}

	@After
	public void clean() {
		newscTabFragmentTest.clear();
	}

	ProductActivity open() {
		Intent intent = new Intent(app, ProductActivity.class);
		// The arguments follow createArguments order: image URL (empty here), price, product code,
		// name and the last argument "0".
		intent.putExtras(ProductActivity.createArguments("", "128.00", "1", "北京烤鸭礼盒", "0"));
		final ProductActivity page = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
		Ui.await(() -> page.findViewById(R.id.btn_share).isEnabled());
		return page;
	}

	/** The text of the latest toast (the app's toasts have their own view). */
	static String toast() {
		Toast shown = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown, and otherwise all text in the toast's own
		// view, trimmed.
		return shown == null ? null : Ui.texts(shown.getView()).trim();
	}

	boolean logged(String action) {
		synchronized (server.store()) {
			for (String[] a : server.store().actions) {
				// An action counts only when it belongs to user 9001, has the given action code
				// and has "1" in its fourth column; codes "1" and "2" are awaited after viewing
				// and buying.
				if (a[0].equals("9001") && a[1].equals(action) && a[3].equals("1")) {
					return true;
				}
			}
			return false;
		}
	}

	@Test
	public void showsTheProductItsShopAndCommentsAndRecordsTheView() {
		ProductActivity page = open();
		String shown = Ui.texts(page.getWindow().getDecorView());
		// The shown texts are separated by newlines, so each substring checks the values and also
		// their order on screen.
		assertTrue(shown, shown.contains("北京烤鸭礼盒\n￥128.00\n356\n2\n"));
		assertTrue(shown, shown.contains("京味坊\n北京市东城区前门大街18号\n"));
		assertTrue(shown, shown.contains("吃货小王\n皮脆肉香,家人都爱吃\n"));
		Ui.await(() -> logged("1"));
		// Viewing the product must also record it locally as looked at.
		assertTrue(MyApp.logic.hasLookedProduct("1"));
	}

	@Test
	public void likeThenUnlikeIsStoredHereAndOnTheServer() {
		ProductActivity page = open();
		page.findViewById(R.id.btn_like).performClick();
		// likeState is 1 after a like and 2 after an unlike, and the server's like record must
		// appear and disappear together with the local liked flag.
		Ui.await(() -> server.store().like("9001", "1", "1") != null && page.likeState == 1);
		assertTrue(MyApp.logic.hasLikedProduct("1"));
		page.findViewById(R.id.btn_like).performClick();
		Ui.await(() -> server.store().like("9001", "1", "1") == null && page.likeState == 2);
		assertFalse(MyApp.logic.hasLikedProduct("1"));
	}

	@Test
	public void aLikedIdWithALetterSuffixIsUnlikedToo() {
		// Ids need not be purely numeric, and "12abc" must be removable like any other id.
		MyApp.logic.addLikeProduct(app, "12abc");
		MyApp.logic.removeLikeProduct("12abc");
		assertFalse(MyApp.logic.hasLikedProduct("12abc"));
	}

	@Test
	public void sharingEarnsTheShareRewardOnce() {
		ProductActivity page = open();
		page.findViewById(R.id.btn_share).performClick();
		Ui.await(() -> "分享商品,奖励5M币".equals(toast()));
		assertEquals(125, server.store().users.get("9001").balance);
		// After the toasts are reset, the second share is awaited through rewardValue becoming
		// "0", and the balance must stay at 125.
		ShadowToast.reset();
		page.findViewById(R.id.btn_share).performClick();
		Ui.await(() -> "0".equals(page.rewardValue));
		assertEquals(125, server.store().users.get("9001").balance);
	}

	@Test
	public void buyOpensTheTaobaoPageWhichLoadsAndSharesForAReward() {
		ProductActivity page = open();
		page.findViewById(R.id.btn_buy).performClick();
		Intent buy = shadowOf(page).getNextStartedActivity();
		assertEquals(taobaoprod.class.getName(), buy.getComponent().getClassName());
		String url = buy.getStringExtra("taobaourl");
		// The buy URL carries the product code as pid and ends with the user id and sid stored in
		// AppPrefs before the test.
		assertTrue(url, url.contains("detail.ashx?pid=1&") && url.endsWith("&UserId=9001&Sid=s1"));
		Ui.await(() -> logged("2"));

		// The intent captured from the buy tap is replayed to start the web page itself.
		final taobaoprod web = Robolectric.buildActivity(taobaoprod.class, buy).setup().get();
		Ui.await(() -> url.equals(shadowOf(web.webView).getLastLoadedUrl()));
		assertEquals("北京烤鸭礼盒", ((TextView) web.findViewById(R.id.txt_show)).getText().toString());
		web.findViewById(R.id.img_share).performClick();
		Ui.await(() -> "分享商品,奖励5M币".equals(toast()));
		assertEquals(125, server.store().users.get("9001").balance);
	}

	@Test
	public void backClosesAPageOpenedWithoutAPushFlag() {
		Intent intent = new Intent(app, ProductActivity.class);
		intent.putExtras(ProductActivity.createArguments("", "128.00", "1", "北京烤鸭礼盒", "0"));
		// With pushflag removed, the page runs without that extra, and back must still finish it.
		intent.removeExtra("pushflag");
		ProductActivity page = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
		page.findViewById(R.id.btn_back).performClick();
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void shopRowOpensTheShopPage() {
		ProductActivity page = open();
		page.findViewById(R.id.rlayout_shop).performClick();
		Intent shop = shadowOf(page).getNextStartedActivity();
		assertEquals(taobaoShop.class.getName(), shop.getComponent().getClassName());
		assertEquals("京味坊", shop.getStringExtra("title"));
		// The shop intent's id is the product code "1", while sid is the shop id 7001, which also
		// appears as pid in the shop URL whose Sid is the session "s1".
		assertEquals("1", shop.getStringExtra("id"));
		assertEquals("7001", shop.getStringExtra("sid"));
		assertTrue(shop.getStringExtra("pic_url").endsWith("/img/s1.png"));
		assertTrue(shop.getStringExtra("taobaourl").contains("sdetail.ashx?pid=7001&"));
		assertTrue(shop.getStringExtra("taobaourl").endsWith("&Sid=s1"));
	}
}
