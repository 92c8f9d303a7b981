/*
 * Opens Pushshop for shop 7001 as user 9001 and waits for the web view to load the shop's address.
 * It then toggles the like button twice and presses back. Each like state is checked in three
 * places: the button's text, the server's like row of type 2 for the shop, and the local
 * liked-shop record.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pelvarex.OpenAppTest.opens;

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

/** S15: the shop page of a push or link loads the shop's web page, and likes and unlikes the shop. */
@RunWith(RobolectricTestRunner.class)
public class PushshopTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void loadsTheShopPageAndLikesTheShop() {
		Application app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, "9001");
		Pushshop page = Robolectric.buildActivity(Pushshop.class,
				new Intent(app, Pushshop.class).putExtra("shopsid", "7001")).setup().get();
		Ui.await(() -> "http://shop.example/7001".equals(shadowOf(page.webView).getLastLoadedUrl()));
		assertEquals("京味坊老北京小吃", ((TextView) page.findViewById(R.id.txt_show)).getText().toString());

		TextView like = (TextView) page.findViewById(R.id.btn_shop);
		like.performClick();
		// The button text and the server row change after the tap returns, so both are awaited
		// together before the local record is checked.
		Ui.await(() -> "取消".equals(like.getText().toString()) && server.store().like("9001", "2", "7001") != null);
		assertTrue(MyApp.logic.hasLikedShop("7001"));
		like.performClick();
		Ui.await(() -> "收藏".equals(like.getText().toString()) && server.store().like("9001", "2", "7001") == null);
		assertFalse(MyApp.logic.hasLikedShop("7001"));

		page.findViewById(R.id.btn_back).performClick();
		// Back must start newMainTab with user 9001 and lastime 0 and also finish the page.
		opens(shadowOf(page).getNextStartedActivity(), newMainTab.class, "userid", "9001", "lastime", "0");
		assertTrue(page.isFinishing());
	}
}
