/*
 * Opens each web page screen with a URL extra and checks, through the shadow WebView, that it
 * loaded that URL. The orders page's money button is checked for the screen it starts. The tests
 * also check that the shop and product favourite buttons switch their label and change the like
 * records held by the app and the server, and that sharing an ad or an event shows a reward toast
 * and changes the user's balance on the server. A @Before hook stores user 9001 with a score of 5
 * before every test.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import testsupport.Ui;

/** P22: each web page loads its address; the favourite buttons keep the like, the ad and event pages reward a share. */
@RunWith(RobolectricTestRunner.class)
public class taobaoTest {
	/**
	 * Each test gets its own server, so like counts and balances start over.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	Application app;

	@Before
	public void user() {
		// Runs before each test, so every screen sees user 9001 and the score "5", the amount
		// named in the reward toasts.
		app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, "9001");
		AppPrefs.setNewScore(app, "5");
	}

	<T extends Activity> T open(Class<T> screen, String... extras) {
		// userid and version are put on every intent; callers add screen-specific extras after
		// them.
		Intent intent = new Intent(app, screen).putExtra("userid", "9001").putExtra("version", "1.0");
		// extras are read as key, value pairs; an odd count makes extras[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T page = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs work posted to the main looper during setup, such as a deferred loadUrl, so
		// loaded() sees it.
		ShadowLooper.idleMainLooper();
		return page;
	}

	static String loaded(WebView view) {
		// Reads the last URL the shadow WebView was asked to load; no page is actually fetched.
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void eachPageLoadsItsAddress() {
		// Each screen loads its taobaourl extra unchanged; the other extras are the ones that
		// screen reads at start.
		assertEquals("http://a.example/1", loaded(open(taobao.class, "taobaourl", "http://a.example/1").webView));
		assertEquals("http://a.example/2", loaded(open(taobaoZxing.class, "taobaourl", "http://a.example/2").webView));
		assertEquals("http://a.example/3", loaded(open(taobaotuan.class, "taobaourl", "http://a.example/3", "title", "团购").webView));
		assertEquals("http://a.example/4", loaded(open(taobaoAD.class, "taobaourl", "http://a.example/4", "id", "1").webView));
		assertEquals("http://a.example/5", loaded(open(huodongAD.class, "taobaourl", "http://a.example/5", "id", "1").webView));
		assertEquals("http://a.example/6", loaded(open(taobaoShop.class, "taobaourl", "http://a.example/6", "sid", "7001").webView));
		assertEquals("http://a.example/7", loaded(open(taobaoprodTui.class, "taobaourl", "http://a.example/7", "prodid", "4").webView));
		taobaolist orders = open(taobaolist.class, "taobaourl", "http://a.example/8");
		assertEquals("http://a.example/8", loaded(orders.webView));
		orders.findViewById(R.id.btn_money).performClick();
		// The money button starts taobaomoney with a URL built by the screen.
		Intent alipay = shadowOf(orders).getNextStartedActivity();
		assertEquals(taobaomoney.class.getName(), alipay.getComponent().getClassName());
		// Only the prefix is fixed, and it carries the user id 9001 as t; what follows it is not
		// compared.
		assertTrue(alipay.getStringExtra("taobaourl"), alipay.getStringExtra("taobaourl").startsWith("http://app.shop.example/updatealipay.aspx?t=9001&"));
	}

	@Test
	public void theFavouriteButtonsLikeAndUnlike() {
		newscTabFragmentTest.clear();
		// Shop "7003" begins unliked, as the "收藏" label shows.
		taobaoShop shop = open(taobaoShop.class, "taobaourl", "http://a.example/s", "sid", "7003");
		TextView shopButton = shop.findViewById(R.id.btn_shop);
		assertEquals("收藏", shopButton.getText().toString());
		shopButton.performClick();
		Ui.await(() -> shopButton.getText().toString().equals("取消"));
		assertTrue(MyApp.logic.hasLikedShop("7003"));
		// Shops are counted under type "2" and products under type "1".
		assertEquals(1, server.store().likeCount("2", "7003"));
		// A second click undoes the like, both in the app and on the server, and the label
		// switches back.
		shopButton.performClick();
		Ui.await(() -> shopButton.getText().toString().equals("收藏"));
		assertFalse(MyApp.logic.hasLikedShop("7003"));
		assertEquals(0, server.store().likeCount("2", "7003"));

		taobaoprodTui product = open(taobaoprodTui.class, "taobaourl", "http://a.example/p", "prodid", "9");
		// On this screen the favourite is the button with id btn_refresh.
		TextView productButton = product.findViewById(R.id.btn_refresh);
		assertEquals("收藏", productButton.getText().toString());
		productButton.performClick();
		Ui.await(() -> productButton.getText().toString().equals("取消"));
		assertTrue(MyApp.logic.hasLikedProduct("9"));
		assertEquals(1, server.store().likeCount("1", "9"));
	}

	@Test
	public void aSharedAdOrEventIsRewarded() {
		taobaoAD ad = open(taobaoAD.class, "taobaourl", "http://a.example/c", "title", "吃货必看", "id", "1");
		ad.findViewById(R.id.img_share).performClick();
		// The ad and the event reward a share with different toast texts, both naming 5.
		Ui.await(() -> "分享好味物语,奖励5M币".equals(ProductActivityTest.toast()));
		huodongAD event = open(huodongAD.class, "taobaourl", "http://a.example/e", "title", "周年庆", "id", "1");
		event.findViewById(R.id.img_share).performClick();
		Ui.await(() -> "分享全网活动,奖励5M币".equals(ProductActivityTest.toast()));
		// Reads the users map under the store's lock while server threads may still be writing to
		// it.
		synchronized (server.store()) {
			// After both rewarded shares, user 9001's balance on the server is 130.
			assertEquals(130, server.store().users.get("9001").balance);
		}
	}
}
