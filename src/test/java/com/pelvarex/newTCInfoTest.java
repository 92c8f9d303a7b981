/*
 * Checks the local deal detail page. The page starts TCIntentService for its product rows, and the
 * test runs that service by hand, because Robolectric only records started services. One test
 * checks the deal text, the option groups and the first products. The other adds a 25-product
 * deal, opens it from the deal list, and drags the page to the end of the list so that more pages
 * load. The scrollToEnd helper sends touch events to the window, so the same gesture path a finger
 * would use triggers the loading.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmeria.adapter.AdapterHost;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** L15: a local deal shows its text and groups, and TCIntentService brings its products. */
@RunWith(RobolectricTestRunner.class)
public class newTCInfoTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void showsTheDealAndItsProducts() {
		Intent intent = new Intent().putExtra("userid", "9001").putExtra("version", newTCListTest.VERSION).putExtra("tcid", "1");
		newTCInfo page = Robolectric.buildActivity(newTCInfo.class, intent).setup().get();
		Intent service;
		// Skips any other services the page started until it reaches the TCIntentService intent.
		while (!new ComponentName(page, TCIntentService.class).equals((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent())) {
		}
		// The request asks for deal 1 with UpDown 0, IndexValue 1 and ReqNum 10.
		assertEquals("1 0 1 10", service.getStringExtra("tcid") + " " + service.getStringExtra("UpDown") + " "
				+ service.getStringExtra("IndexValue") + " " + service.getStringExtra("ReqNum"));
		// Runs the service on the test thread with that exact intent, so that its result reaches
		// the open page.
		Robolectric.buildIntentService(TCIntentService.class, service).create().handleIntent();
		TextView info = page.findViewById(R.id.txt_infotc);
		Ui.await(() -> info.getText().length() > 0);
		assertEquals("百年挂炉烤鸭,皮酥肉嫩", info.getText().toString());
		// The group text separates its options with non-breaking spaces, which become plain spaces
		// before matching.
		String groups = ((TextView) page.findViewById(R.id.txt_classcontent)).getText().toString().replace('\u00a0', ' ');
		assertTrue(groups, groups.contains("口味 : 原味 甜面酱") && groups.contains("规格 : 半只 整只"));
		ListView products = page.findViewById(R.id.tc_prodlist);
		Ui.await(() -> Ui.texts(products).contains("北京烤鸭礼盒"));
	}

	/** Drags the page up, as a finger on the window would, and lets go, until the list's last row shows. */
	static void scrollToEnd(android.app.Activity page, ListView list) {
		android.view.View window = page.getWindow().getDecorView();
		// Each pass is one full drag, repeated until the last adapter position is visible.
		for (int drags = 0; list.getLastVisiblePosition() < list.getCount() - 1; drags++) {
			// Fails after 100 drags instead of looping forever when loading stops.
			assertTrue("the list never reached its end", drags < 100);
			// Lets the main looper run 100 ms of pending work, such as layout and loaded rows,
			// before the next drag.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			long t = SystemClock.uptimeMillis();
			int h = window.getHeight();
			// For a window 800 px tall, the finger goes down at 600, moves to 400 and then 200,
			// and lifts at 200, which pulls the content up by half the window.
			int[][] moves = { { MotionEvent.ACTION_DOWN, h * 3 / 4 }, { MotionEvent.ACTION_MOVE, h / 2 },
					{ MotionEvent.ACTION_MOVE, h / 4 }, { MotionEvent.ACTION_UP, h / 4 } };
			for (int[] move : moves) {
				// Events are 500 ms apart and touch the middle of the window's width. The first
				// argument reads t before the increment.
				window.dispatchTouchEvent(MotionEvent.obtain(t, t += 500, move[0], window.getWidth() / 2, move[1], 0));
			}
		}
	}

	@Test
	public void aDealRowOfTwentyFiveProductsLoadsThemAllByDraggingThePage() {
		// Adds 25 product rows to the stub store for the deal to reference.
		LookproductsTest.addRows(server, "product", 25);
		synchronized (server.store()) {
			// A deal of the saved city (杭州) with products 1 to 25.
			Map<String, String> deal = new LinkedHashMap<String, String>(server.store().tables.get("tc").get(3));
			deal.put("Id", "5");
			deal.put("Title", "杭州特产合集");
			deal.put("Products", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25");
			server.store().tables.get("tc").add(deal);
		}
		newTCList deals = Robolectric.buildActivity(newTCList.class,
				new Intent().putExtra("userid", "9001").putExtra("version", newTCListTest.VERSION).putExtra("sid", "s9001")).setup().get();
		// The saved city then has two deals.
		Ui.await(() -> deals.listView.getCount() == 2);
		// Row 0 is expected to be the deal with the 25 products.
		deals.listView.performItemClick(deals.listView.getChildAt(0), 0, 0);
		// The detail page is started with the intent that the list tap produced, so the tcid comes
		// from the list.
		newTCInfo page = Robolectric.buildActivity(newTCInfo.class, shadowOf(deals).getNextStartedActivity()).setup().get();
		Intent service;
		while (!new ComponentName(page, TCIntentService.class).equals((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent())) {
		}
		Robolectric.buildIntentService(TCIntentService.class, service).create().handleIntent();
		ListView list = page.findViewById(R.id.tc_prodlist);
		// The list wraps its adapter to hold header and footer views, so the row adapter is
		// unwrapped to count only product rows.
		AdapterHost rows = (AdapterHost) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The counts grow from 5 to 10 to 13, one step for each drag to the end.
		Ui.await(() -> rows.getCount() == 5);
		scrollToEnd(page, list);
		Ui.await(() -> rows.getCount() == 10);
		scrollToEnd(page, list);
		Ui.await(() -> rows.getCount() == 13);
		LookproductsTest.loadAll(list, rows, 13);
	}
}
