/*
 * Exercises Pushproduct, which is opened with only a productid extra and loads the rest from the
 * stub server. open waits for the share button as the loaded signal. The static logged helper,
 * also used by PushProductActivityTest, looks for an action by a given user on product 1. The
 * tests check the shown product, the count moving with like and unlike, the address the buy tap
 * views, and a run with no stored user where the page gets a new user from the server.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** S13: the product page of a push shows the product, records the view, likes it and buys it. */
@RunWith(RobolectricTestRunner.class)
public class PushproductTest {
	@Rule
	public ServerRule server = new ServerRule();

	Application app = RuntimeEnvironment.getApplication();

	Pushproduct open() {
		Intent intent = new Intent(app, Pushproduct.class).putExtra("productid", "1");
		Pushproduct page = Robolectric.buildActivity(Pushproduct.class, intent).setup().get();
		Ui.await(() -> page.findViewById(R.id.btn_share).isEnabled());
		return page;
	}

	/** Whether the server logged the action for the user on product 1. */
	static boolean logged(ServerRule server, String user, String action) {
		// Locking the store keeps the app's request threads from changing actions in the middle of
		// the scan.
		synchronized (server.store()) {
			for (String[] a : server.store().actions) {
				// Field 3 is fixed to product 1, so this helper only fits tests on that product.
				if (a[0].equals(user) && a[1].equals(action) && a[3].equals("1")) {
					return true;
				}
			}
			return false;
		}
	}

	@Test
	public void showsThePushedProductAndRecordsTheView() {
		AppPrefs.setUserId(app, "9001");
		Pushproduct page = open();
		String shown = Ui.texts(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("北京烤鸭礼盒\n") && shown.contains("￥128.00\n") && shown.contains("356\n"));
		// txt_comment's number moves with likes in this page: 2 at first, 3 after a like, and back
		// to 2 after the unlike.
		assertEquals("2", ((TextView) page.findViewById(R.id.txt_comment)).getText().toString());
		Ui.await(() -> logged(server, "9001", "1"));
		assertTrue(MyApp.logic.hasLookedProduct("1"));
	}

	@Test
	public void likeThenUnlikeAndBuy() {
		AppPrefs.setUserId(app, "9001");
		Pushproduct page = open();
		TextView count = (TextView) page.findViewById(R.id.txt_comment);
		page.findViewById(R.id.btn_like).performClick();
		// A like logs action "4" and an unlike logs "3". Each is awaited together with likeState.
		Ui.await(() -> page.likeState == 1 && logged(server, "9001", "4"));
		assertEquals("3", count.getText().toString());
		assertTrue(MyApp.logic.hasLikedProduct("1"));
		page.findViewById(R.id.btn_like).performClick();
		Ui.await(() -> page.likeState == 2 && logged(server, "9001", "3"));
		assertEquals("2", count.getText().toString());
		assertFalse(MyApp.logic.hasLikedProduct("1"));

		page.findViewById(R.id.btn_buy).performClick();
		Intent buy = shadowOf(page).getNextStartedActivity();
		// Buying starts an ACTION_VIEW intent with the product and user in the path and
		// not_use_app=1 in the query.
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("http://shop.example/tb/1/9001?not_use_app=1", buy.getDataString());
	}

	@Test
	public void withNoStoredUserItLogsInAndActsAsTheNewUser() {
		// No user id is stored before this open, so the page starts with userId "0" and replaces
		// it with one from the server.
		Pushproduct page = open();
		Ui.await(() -> !"0".equals(page.userId));
		// The new id must be saved in AppPrefs and must exist as a server user.
		assertEquals(page.userId, AppPrefs.getUserId(app).get("userid"));
		synchronized (server.store()) {
			assertTrue(server.store().users.containsKey(page.userId));
		}
		page.findViewById(R.id.btn_buy).performClick();
		// The buy address carries the new id, so later actions run as that user.
		assertEquals("http://shop.example/tb/1/" + page.userId + "?not_use_app=1", shadowOf(page).getNextStartedActivity().getDataString());
	}
}
