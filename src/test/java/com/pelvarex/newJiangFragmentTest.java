/*
 * Tests the lottery-records screen reached from the free-lottery list's record button, covering
 * both of its tabs: the latest winners and the current user's own prizes. New lots are appended to
 * the stub store, and a simulated pull-down on the refresh view makes the screen fetch again. The
 * tests then wait for the added rows to appear at the top. row() flattens each row to one string
 * so that a whole row can be compared at once.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** L5: the lottery records, opened from the free-lottery list: the latest winners, paged by pulls, and my prizes. */
@RunWith(RobolectricTestRunner.class)
public class newJiangFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	private static newJiangFragment open() {
		newFreeList list = ProdfreeJiangNewTest.freeList();
		list.findViewById(R.id.btn_record).performClick();
		// The record button's started intent is reused to build the records screen, so it gets the
		// free list's extras.
		return Robolectric.buildActivity(newJiangFragment.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** The shown texts of the list's row, one line each. */
	private static String row(ListView list, int position) {
		// After trimming, newlines become spaces, so a row reads as its texts separated by single
		// spaces.
		return Ui.texts(list.getAdapter().getView(position, null, list)).trim().replace('\n', ' ');
	}

	private void addLot(String id, String eventId, String userId, String name) {
		Store.Lot lot = new Store.Lot();
		lot.id = id;
		lot.eventId = eventId;
		lot.userId = userId;
		lot.type = "4";
		lot.name = name;
		// The day of the month is the id's fifth character, so "20001" gives day 1 and "20002" day
		// 2, and later ids sort as newer; this only works for ids whose fifth character is 1 to 9.
		lot.addTime = "2024-06-0" + id.charAt(4) + " 10:00:00";
		// Lots are appended under the store's lock, like the other store writes.
		synchronized (server.store()) {
			server.store().lots.add(lot);
		}
	}

	/** Drags a finger down over the pull-to-refresh view and lets go. */
	private static void pullDown(View view) {
		// All events share one down time, and each move is offset from it so the gesture reads as
		// a 300 ms drag.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 20; i++) {
			// Twenty moves of 75 px carry the finger from y 10 to 1510, a long drag so the view
			// goes past the point where it refreshes.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + 75 * i, 0));
		}
		// Lifting at the last move's position ends the drag and lets the view start its refresh.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 1510, 0));
	}

	@Test
	public void latestWinnersOpenTheirEventAndEachPullDownBringsTheNewOnes() {
		newJiangFragment page = open();
		ListView list = page.findViewById(R.id.jiang_lists);
		Ui.await(() -> list.getCount() == 4);
		assertEquals("10元无门槛优惠券 烤鸭礼盒免费抽 20009002 2024-05-07", row(list, 0));
		assertEquals("8元优惠券 红枣大礼包 20009003 2024-05-06", row(list, 1));
		// performItemClick with a null view goes straight to the item listener; winner 0's event
		// is still open, so its wheel is opened.
		list.performItemClick(null, 0, 0);
		opens(shadowOf(page).getNextStartedActivity(), ProdfreeJiangNew.class, "eventid", "1");
		// Winner 1's event has ended, so the winners page is opened instead.
		list.performItemClick(null, 1, 1);
		opens(shadowOf(page).getNextStartedActivity(), ProdfreeJiangInfoOut.class, "eventid", "3");

		View pull = page.findViewById(R.id.main_pull_refresh_view);
		TextView tip = pull.findViewById(R.id.head_tipsTextView);
		// The two lots are added before the first pull, for users 9001 and 9002, on days 1 and 2.
		addLot("20001", "1", "9001", "10元无门槛优惠券");
		addLot("20002", "2", "9002", "5元优惠券");
		pullDown(pull);
		// Waiting also for the tip to show its idle pull text makes sure the header has reset
		// before the next pull.
		Ui.await(() -> list.getCount() == 6 && tip.getText().toString().equals("下拉刷新"));
		// The added lots appear above the older rows, newest first: 20002 on day 2, then 20001.
		assertEquals("5元优惠券 牛肉干免费试吃 20009002 2024-06-02", row(list, 0));
		assertEquals("10元无门槛优惠券 烤鸭礼盒免费抽 20009001 2024-06-01", row(list, 1));
		addLot("20003", "2", "9003", "5元优惠券");
		pullDown(pull);
		// The second pull raises the count from 6 to 7, so only the one new lot is added and the
		// rows already shown are not repeated.
		Ui.await(() -> list.getCount() == 7);
		assertEquals("5元优惠券 牛肉干免费试吃 20009003 2024-06-03", row(list, 0));
	}

	@Test
	public void myPrizesListMyWinsNewestFirstAndOpenTheProduct() {
		newJiangFragment page = open();
		((FragmentTabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// The my-prizes list exists only once the second tab's fragment has been created, so the
		// wait checks for null before counting rows.
		Ui.await(() -> page.findViewById(R.id.jiang_listsmy) != null && ((ListView) page.findViewById(R.id.jiang_listsmy)).getCount() == 1);
		ListView mine = page.findViewById(R.id.jiang_listsmy);
		assertEquals("和田红枣大礼包 包邮到家 红枣大礼包 20009001 2024-05-06", row(mine, 0));
		mine.performItemClick(null, 0, 0);
		opens(shadowOf(page).getNextStartedActivity(), ProductActivity.class, "productid", "8");
		addLot("20001", "1", "9001", "10元无门槛优惠券");
		addLot("20002", "2", "9001", "5元优惠券");
		pullDown(page.findViewById(R.id.main_pull_refresh_view));
		// One seeded prize plus the two added lots gives 3 rows.
		Ui.await(() -> mine.getCount() == 3);
		assertEquals("5元优惠券 满30元可用 牛肉干免费试吃 20009001 2024-06-02", row(mine, 0));
		assertEquals("10元无门槛优惠券 全店通用 烤鸭礼盒免费抽 20009001 2024-06-01", row(mine, 1));
	}
}
