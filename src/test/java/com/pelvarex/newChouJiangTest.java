/*
 * Tests the points wheel opened from the My tab's draw button. open starts the tabs for a user,
 * waits for the balance label to show the expected amount, and builds the wheel from the intent
 * the button starts. shown reports what the player currently sees: the wheel's popup tip if it is
 * showing, otherwise the latest dialog's tip if that dialog is showing, otherwise null. The first
 * test makes three draws against the server's results; the second adds a user with too few coins
 * to draw.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.app.IntentService;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** L1: the points wheel, opened from the "My" tab, spends the draw cost, stops on the server's result and shows it. */
@RunWith(RobolectricTestRunner.class)
public class newChouJiangTest {
	@Rule
	public ServerRule server = new ServerRule();

	private static newChouJiang open(String userId, String balance) {
		newMainTab tabs = newFindTabFragmentTest.start(userId, 3, IntentService.class);
		// Waiting for the balance label means the wheel opens only after the My tab has loaded the
		// user's coins.
		Ui.await(() -> ((TextView) tabs.findViewById(R.id.txt_money)).getText().toString().equals("M币:" + balance));
		return Robolectric.buildActivity(newChouJiang.class, newFindTabFragmentTest.tap(tabs, tabs.findViewById(R.id.btn_jiang))).setup().get();
	}

	private static String text(newChouJiang wheel, int id) {
		return ((TextView) wheel.findViewById(id)).getText().toString();
	}

	private static String shown(newChouJiang wheel) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A result can appear in either the popup or a dialog, so the popup is checked first; null
		// means nothing is showing yet.
		return wheel.popupWindow.isShowing() ? wheel.tipsText.getText().toString()
				: dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.txt_tips)).getText().toString() : null;
	}

	@Test
	public void eachDrawSpendsTheCostAndShowsTheServersResult() {
		newChouJiang wheel = open("9001", "120");
		assertEquals("当前:120 M币", text(wheel, R.id.txt_curmoney));
		assertEquals("抽奖  10 M币/次", text(wheel, R.id.txt_premoney));
		// First draw: 120 minus the cost of 10 leaves 110, and the result arrives as a dialog, not
		// the popup.
		wheel.findViewById(R.id.btn_choujiang).performClick();
		Ui.await(() -> shown(wheel) != null);
		assertFalse(wheel.popupWindow.isShowing());
		assertEquals("当前:110 M币", text(wheel, R.id.txt_curmoney));
		ShadowDialog.getLatestDialog().dismiss();
		// The second draw wins 10, so once the popup shows the balance is still 110 (110 − 10 +
		// 10).
		wheel.findViewById(R.id.btn_choujiang).performClick();
		Ui.await(() -> wheel.popupWindow.isShowing());
		assertEquals("恭喜抽中10M币!", shown(wheel));
		assertEquals("当前:110 M币", text(wheel, R.id.txt_curmoney));
		// Confirming leads to a third result, which wins 20: 110 − 10 + 20 = 120, matching the
		// balance stored on the server.
		wheel.confirmButton.performClick();
		Ui.await(() -> wheel.popupWindow.isShowing() && text(wheel, R.id.txt_curmoney).equals("当前:120 M币"));
		assertEquals("恭喜抽中20M币!", shown(wheel));
		synchronized (server.store()) {
			assertEquals(120, server.store().users.get("9001").balance);
		}
	}

	@Test
	public void tooFewCoinsOpenTheTipWithoutDrawing() {
		// User 9100, with 5 coins against a cost of 10, is added straight to the store under its
		// lock.
		Store.User user = new Store.User();
		user.id = "9100";
		user.nick = "新用户";
		user.balance = 5;
		user.addTime = user.lastTime = "2024-06-01 08:00:00";
		synchronized (server.store()) {
			server.store().users.put(user.id, user);
		}
		newChouJiang wheel = open("9100", "5");
		wheel.findViewById(R.id.btn_choujiang).performClick();
		// The tip is read right after the click with no wait, and no toast may have appeared.
		assertEquals("积分不足无法参与抽奖", shown(wheel));
		assertNull(ShadowToast.getLatestToast());
	}
}
