/*
 * Tests the M-coin history screen, a tab host whose tabs tab1 to tab3 each hold a list fragment of
 * coin changes for user 9001. Most tests seed twelve changes into the stub store with addChanges,
 * open the screen, and read the items back with infos(). One test reads the rendered rows with
 * titles() instead. shown() waits for a tab's fragment to exist and show the given row count
 * before returning its list, since a tab's fragment and data arrive after the switch.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.solmeria.customerControl.PullToRefreshView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** L8: the M-coin history lists all, earned and spent changes, newest first, and pages to older ones in order. */
@RunWith(RobolectricTestRunner.class)
public class newMBFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Changes 1 to 12 of user 9001: every third one spends 1000, the others earn 5. */
	private void addChanges() {
		synchronized (server.store()) {
			for (int i = 1; i <= 12; i++) {
				Store.Change c = new Store.Change();
				// Ids 20001 to 20012 follow i, so the id order matches the time order.
				c.id = "" + (20000 + i);
				c.userId = "9001";
				// i = 3, 6, 9 and 12 get type "22" and −1000; the other eight get type "1" and +5.
				c.type = i % 3 == 0 ? "22" : "1";
				c.name = c.type;
				c.info = "第" + i + "笔";
				// The minute is i padded to two digits, so a later change has a later time and
				// change 12 is the newest.
				c.addTime = String.format("2024-06-01 10:%02d:00", i);
				c.value = i % 3 == 0 ? -1000 : 5;
				server.store().changes.add(c);
			}
		}
	}

	private static String infos(android.widget.ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Each info is "第" + i + "笔"; dropping the first character and turning the last into a
			// space leaves "i ", so "第12笔" becomes "12 ".
			out.append(((com.solmeria.model.MbItem) list.getItemAtPosition(i)).getInfo().substring(1).replace("笔", " "));
		}
		return out.toString().trim();
	}

	/** The list of the tab's fragment, once it shows the given number of rows. */
	private static android.widget.ListView shown(newMBFragment page, String tab, int rows) {
		android.widget.ListView[] list = new android.widget.ListView[1];
		// The one-element array carries the list out of the lambda, which cannot assign a local
		// variable; the fragment is checked for null first because it may not exist yet.
		Ui.await(() -> page.getSupportFragmentManager().findFragmentByTag(tab) != null
				&& (list[0] = page.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.mb_lists)).getCount() == rows);
		return list[0];
	}

	@Test
	public void listsTheChangesOfEachTabAndPagesOlderOnesInOrder() {
		addChanges();
		Intent intent = new Intent().putExtra("userid", "9001").putExtra("version", newTCListTest.VERSION).putExtra("sid", "");
		newMBFragment page = Robolectric.buildActivity(newMBFragment.class, intent).setup().get();
		MessageListFragmentAlt all = (MessageListFragmentAlt) page.getSupportFragmentManager().findFragmentByTag("tab1");
		// The first page holds 10 rows, changes 12 down to 3.
		Ui.await(() -> all.listView.getCount() == 10);
		assertEquals("12 11 10 9 8 7 6 5 4 3", infos(all.listView));
		// Calling the footer refresh directly loads the next page, which must append changes 2 and
		// 1 after the first page in order.
		all.onFooterRefresh((PullToRefreshView) all.getView().findViewById(R.id.main_pull_refresh_view));
		Ui.await(() -> all.listView.getCount() == 12);
		assertEquals("12 11 10 9 8 7 6 5 4 3 2 1", infos(all.listView));

		FragmentTabHost tabs = page.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(1);
		// The earned tab lists the eight +5 changes, leaving out every multiple of 3.
		assertEquals("11 10 8 7 5 4 2 1", infos(shown(page, "tab2", 8)));
		tabs.setCurrentTab(2);
		android.widget.ListView spent = shown(page, "tab3", 4);
		assertEquals("12 9 6 3", infos(spent));
		// The spent row shows its value with the sign, -1000.
		assertEquals("-1000", ((android.widget.TextView) spent.getChildAt(0).findViewById(R.id.txt_add)).getText().toString());
	}

	@Test
	public void keepsListingTheSpentChangesAfterAPauseAndResume() {
		addChanges();
		Intent intent = new Intent().putExtra("userid", "9001").putExtra("version", newTCListTest.VERSION).putExtra("sid", "");
		ActivityController<newMBFragment> controller = Robolectric.buildActivity(newMBFragment.class, intent).setup();
		newMBFragment page = controller.get();
		((FragmentTabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		android.widget.ListView spent = shown(page, "tab3", 4);
		// Pausing and resuming must not empty the spent tab, so its adapter is checked again
		// afterwards.
		controller.pause().resume();
		Ui.await(() -> spent.getAdapter().getCount() == 4);
		assertEquals("12 9 6 3", infos(spent));
	}

	/** Each row's title, then the sign it shows. */
	private static String titles(android.widget.ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			// A row contributes its title, then "+" if the earn icon is visible and "-" if the
			// spend icon is, so a row with both signs or neither shows up in the joined string.
			out.append(((android.widget.TextView) row.findViewById(R.id.txt_typeadd)).getText().toString().trim())
					.append(row.findViewById(R.id.txt_typeicon).getVisibility() == android.view.View.VISIBLE ? "+" : "")
					.append(row.findViewById(R.id.txt_typeicon1).getVisibility() == android.view.View.VISIBLE ? "-" : "").append(' ');
		}
		return out.toString().trim();
	}

	@Test
	public void drawsAndExchangesShowTheirTitlesAndOneSignEach() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The changes are created through the API instead of being seeded into the store: two
		// draws and one phone top-up.
		com.solmeria.api.WebServiceApi.getScoreLot("9001", newTCListTest.VERSION, app);
		com.solmeria.api.WebServiceApi.getScoreLot("9001", newTCListTest.VERSION, app);
		com.solmeria.api.WebServiceApi.requestPhoneTopUp("9001", newTCListTest.VERSION, "13800138000", "1", "", app);
		Intent intent = new Intent().putExtra("userid", "9001").putExtra("version", newTCListTest.VERSION).putExtra("sid", "");
		newMBFragment page = Robolectric.buildActivity(newMBFragment.class, intent).setup().get();
		// Three calls give four rows, newest first: the top-up is one spend, and each draw is a
		// spend, with one draw also showing a win.
		assertEquals("话费充值扣积分- 抽奖中奖加积分+ 抽奖扣积分- 抽奖扣积分-", titles(shown(page, "tab1", 4)));
	}

	@Test
	public void aReusedRowShowsOnlyTheSignOfItsNewChange() {
		addChanges();
		Intent intent = new Intent().putExtra("userid", "9001").putExtra("version", newTCListTest.VERSION).putExtra("sid", "");
		newMBFragment page = Robolectric.buildActivity(newMBFragment.class, intent).setup().get();
		android.widget.ListView list = shown(page, "tab1", 10);
		// Row 0 is change 12, a spend.
		android.view.View spent = list.getAdapter().getView(0, null, list);
		// Passing the spent row as convertView makes the adapter reuse it for row 1, change 11, an
		// earn; the spend icon set for row 0 must be hidden again.
		android.view.View earned = list.getAdapter().getView(1, spent, list);
		assertEquals(android.view.View.VISIBLE, earned.findViewById(R.id.txt_typeicon).getVisibility());
		assertEquals(android.view.View.GONE, earned.findViewById(R.id.txt_typeicon1).getVisibility());
	}
}
