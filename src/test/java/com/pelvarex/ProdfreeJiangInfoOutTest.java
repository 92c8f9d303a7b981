/*
 * Drives the ended-event screen against the stub server. It builds ProdfreeJiangInfoOut from the
 * intent the free list starts when row 0's img_get view is tapped, then waits for the prize texts
 * to load. It then taps buy and the main image and checks the activities each tap starts. The
 * server's action log and its product and shop rows are read under the store's lock, because the
 * app's requests change them on other threads.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** L4: an ended event lists its winners, big prizes apart from coupons, and opens its product and shop. */
@RunWith(RobolectricTestRunner.class)
public class ProdfreeJiangInfoOutTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void showsTheWinnersAndOpensTheProductAndShop() {
		ProdfreeJiangInfoOut page = Robolectric.buildActivity(ProdfreeJiangInfoOut.class, ProdfreeJiangNewTest.openEvent(0, R.id.img_get)).setup().get();
		TextView big = page.findViewById(R.id.prizebig);
		TextView small = page.findViewById(R.id.prizesmall);
		// The screen fills the coupon text only after the server replies, so the checks wait until
		// it is non-empty.
		Ui.await(() -> small.getText().length() > 0);
		assertTrue(big.getText().toString(), big.getText().toString().startsWith("优品号:20009001中和田红枣大礼包"));
		String coupons = small.getText().toString();
		// The coupon text must be cut short with a trailing ellipsis, and 20009002 must not appear
		// in it at all.
		assertTrue(coupons, coupons.startsWith("优品号:20009003\u00a0中\u00a08元优惠券") && coupons.endsWith("……") && !coupons.contains("20009002"));

		page.findViewById(R.id.btn_buy).performClick();
		opens(shadowOf(page).getNextStartedActivity(), taobaoprod.class, "prodid", "8", "userid", "9001");
		// The buy tap records its action on the server asynchronously, so the wait ends only when
		// the newest logged action has product 8 in field 3.
		Ui.await(() -> {
			synchronized (server.store()) {
				return !server.store().actions.isEmpty() && server.store().actions.get(server.store().actions.size() - 1)[3].equals("8");
			}
		});
		page.findViewById(R.id.main_img).performClick();
		Map<String, String> shop;
		// The shop row is found through product 8's Shop column. The expected extras therefore
		// follow the seeded data instead of being written as literals.
		synchronized (server.store()) {
			shop = server.store().row("shop", server.store().row("product", "8").get("Shop"));
		}
		opens(shadowOf(page).getNextStartedActivity(), taobaoShop.class, "sid", shop.get("Sid"), "title", shop.get("Title"));
	}
}
