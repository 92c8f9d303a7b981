/*
 * Drives the free-lottery list from the find tab against the stub server. It waits for the
 * server's three events to load and checks the first and last row titles. It then clicks buttons
 * on two rows and the page's rules and record buttons, and checks which screen each started intent
 * targets and with what extras.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** P17: the free-lottery list shows the server's events; an open event opens its wheel, an ended one its winners. */
@RunWith(RobolectricTestRunner.class)
public class newFreeListTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void listsTheEventsAndOpensEachByItsState() {
		newMainTab tabs = newFindTabFragmentTest.startFind();
		// The intent that the find tab's free button starts is handed straight to a new activity,
		// so the list page gets exactly the extras that the tab passes on.
		newFreeList page = Robolectric.buildActivity(newFreeList.class, newFindTabFragmentTest.tap(tabs, tabs.findViewById(R.id.btn_free))).setup().get();
		ListView list = page.findViewById(R.id.Free_lists);
		// Rows arrive from the server asynchronously, so the row checks wait until the adapter
		// holds all 3 instead of reading it while it is still empty.
		Ui.await(() -> list.getCount() == 3);
		assertTrue(newXMListTest.row(list, 0), newXMListTest.row(list, 0).startsWith("红枣大礼包"));
		assertTrue(newXMListTest.row(list, 2), newXMListTest.row(list, 2).startsWith("烤鸭礼盒免费抽"));
		// getView with a null convertView builds a fresh row with its own click listener; row 0's
		// button opens the winners screen for event 3.
		list.getAdapter().getView(0, null, list).findViewById(R.id.img_get).performClick();
		opens(shadowOf(page).getNextStartedActivity(), ProdfreeJiangInfoOut.class, "eventid", "3");
		// Row 1's image opens the wheel screen, carrying both the event id 2 and the product id 4.
		list.getAdapter().getView(1, null, list).findViewById(R.id.img_topic).performClick();
		opens(shadowOf(page).getNextStartedActivity(), ProdfreeJiangNew.class, "eventid", "2", "productid", "4");

		page.findViewById(R.id.btn_rules).performClick();
		opens(shadowOf(page).getNextStartedActivity(), taobaoAD.class, "userid", "9001");
		// Only the target class of the record screen is checked; no extras are asserted for it.
		page.findViewById(R.id.btn_record).performClick();
		assertEquals(newJiangFragment.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
