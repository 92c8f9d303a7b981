/*
 * Tests ProdfreeJiangNew and hosts helpers that the other event tests reuse. freeList opens the
 * free-lottery list from the Discover tab, and openEvent captures the intent a row tap starts.
 * finishFavouritePage fakes the popup reaching the favourite success page, and toast reads the
 * latest toast's message. tasksDone chains these and checks that the draw is refused until both
 * tasks finish; the tests then draw and inspect the stub server's lots and draws under its lock.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** L2: an open free-trial event shows its data and tasks; once both tasks are done the wheel draws once a day. */
@RunWith(RobolectricTestRunner.class)
public class ProdfreeJiangNewTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The free-lottery list, opened from the Discover tab, with its three events loaded. */
	static newFreeList freeList() {
		newMainTab tabs = newFindTabFragmentTest.startFind();
		// tap returns the intent the Discover tab starts for the free button, and that intent
		// builds the list activity.
		newFreeList page = Robolectric.buildActivity(newFreeList.class, newFindTabFragmentTest.tap(tabs, tabs.findViewById(R.id.btn_free))).setup().get();
		ListView list = page.findViewById(R.id.Free_lists);
		// The list fills from a network reply, so waiting for three rows keeps callers from
		// tapping rows that are not there yet.
		Ui.await(() -> list.getCount() == 3);
		return page;
	}

	/** The intent newFreeList starts on a tap on the row's view: row 1 is the open event 2, row 0 the ended event 3. */
	static Intent openEvent(int row, int view) {
		newFreeList page = freeList();
		ListView list = page.findViewById(R.id.Free_lists);
		// getView builds a fresh row for that position. Clicking the given child in it starts the
		// next activity from the list page, and the shadow then hands that intent back.
		list.getAdapter().getView(row, null, list).findViewById(view).performClick();
		return shadowOf(page).getNextStartedActivity();
	}

	/** Plays the shop's favourite page ending on the task's success page, as the popup's web view would. */
	static void finishFavouritePage(WebView popup) {
		popup.loadUrl("http://shop.example/fav_ok");
		// Robolectric's WebView loads nothing, so onPageFinished is called on the shadow's client
		// directly with the success address the page watches for.
		shadowOf(popup).getWebViewClient().onPageFinished(popup, "http://shop.example/fav_ok");
	}

	/** The text of the app's latest toast (ToastUtils shows its own view). */
	static String toast() {
		Toast shown = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown. The cast assumes the toast's own view holds a
		// TextView with id toast_message.
		return shown == null ? null : ((TextView) shown.getView().findViewById(R.id.toast_message)).getText().toString();
	}

	/** Opens the open event and does its two tasks: the favourite in the popup, then the share. */
	private static ProdfreeJiangNew tasksDone() {
		ProdfreeJiangNew page = Robolectric.buildActivity(ProdfreeJiangNew.class, openEvent(1, R.id.img_topic)).setup().get();
		Button fav = page.findViewById(R.id.btn_shoucang);
		Ui.await(fav::isEnabled);
		assertEquals("去收藏", fav.getText().toString());
		assertEquals("收藏活动店铺", ((TextView) page.findViewById(R.id.txt_workcontent)).getText().toString());
		page.findViewById(R.id.btn_choujiang).performClick();
		// Before any task is done, tapping draw yields only the finish-all-tasks toast.
		assertEquals("亲,请先完成所有任务哦~", toast());

		fav.performClick();
		assertTrue(page.popupWindow.isShowing());
		finishFavouritePage(page.popupWebView);
		page.popupCloseButton.performClick();
		// Each task toast appears only after asynchronous work, so it is awaited rather than read
		// right after the tap.
		Ui.await(() -> "任务1已经完成啦~".equals(toast()));
		page.findViewById(R.id.btn_fenxiang).performClick();
		Ui.await(() -> "任务2已经完成啦~".equals(toast()));
		return page;
	}

	@Test
	public void bothTasksUnlockOneDrawADay() {
		ProdfreeJiangNew page = tasksDone();
		page.findViewById(R.id.btn_choujiang).performClick();
		Ui.await(() -> "手气不错哦~,快去查看中奖记录领奖吧".equals(toast()));
		assertEquals(4, page.spinCount);
		synchronized (server.store()) {
			// The newest lot must record user 9001, event 2 and the prize name, showing the server
			// saved this draw's win.
			Store.Lot won = server.store().lots.get(server.store().lots.size() - 1);
			assertEquals("9001 2 5元优惠券", won.userId + " " + won.eventId + " " + won.name);
		}
		// This toast is read at once, without waiting, so the refusal must happen on the tap
		// itself and not after a server call.
		page.findViewById(R.id.btn_choujiang).performClick();
		assertEquals("亲,您今天已经参加过该活动,先逛逛吧~", toast());
	}

	@Test
	public void aDrawMadeElsewhereTodayStopsTheWheelAndSaysSo() {
		ProdfreeJiangNew page = tasksDone();
		synchronized (server.store()) {
			// Seeding today's draw for 9001|2 after the tasks are done makes the server refuse the
			// draw, as if it had been made elsewhere.
			server.store().draws.put("9001|2", LocalDate.now().toString());
		}
		page.findViewById(R.id.btn_choujiang).performClick();
		Ui.await(() -> "亲,您今天已经参加过该活动啦~去逛逛吧".equals(toast()));
		// joinedFlag becomes "1" once the server's refusal has arrived.
		assertEquals("1", page.joinedFlag);
	}
}
