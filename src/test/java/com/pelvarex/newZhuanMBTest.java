/*
 * Checks the earn-M-coins page. It reaches the page from the My tab once the balance and the score
 * settings have loaded. It then checks the account and rate texts and the one-time 20-coin payment
 * for following the official Weibo, by the toast and the server balance. Last, it checks the three
 * screens the page opens and the invite popup with the friend link.
 */
package com.pelvarex;

import static com.pelvarex.newTCListTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.widget.TextView;

import com.solmeria.logic.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** L6: the earn-M-coins page shows the account and the rates, opens its screens and pays the Weibo follow once. */
@RunWith(RobolectricTestRunner.class)
public class newZhuanMBTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The intent the "My" tab's earn button starts for user 9001 (logged in as Logo does), once the score settings are loaded. */
	static Intent fromMyTab() {
		// Stores this account number, which the page shows and which the invite link carries.
		AppPrefs.setMmNumber(RuntimeEnvironment.getApplication(), "20009001");
		newMainTab tabs = newFindTabFragmentTest.start("9001", 3, IntentService.class);
		// The earn button is tapped only after the balance of 120 is shown and the PhoneScale
		// setting is saved.
		Ui.await(() -> ((TextView) tabs.findViewById(R.id.txt_money)).getText().toString().equals("M币:120")
				&& AppPrefs.getPhoneScale(tabs).get("PhoneScale") != null);
		return newFindTabFragmentTest.tap(tabs, tabs.findViewById(R.id.btn_zhuan));
	}

	static String text(android.app.Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static int balance(ServerRule server) {
		synchronized (server.store()) {
			// Reads user 9001's balance in the server store under its lock.
			return server.store().users.get("9001").balance;
		}
	}

	@Test
	public void showsTheAccountAndPaysTheWeiboFollowOnce() {
		newZhuanMB page = Robolectric.buildActivity(newZhuanMB.class, fromMyTab()).setup().get();
		assertEquals("吃货小王 小吃馆号:20009001 120 奖励20M币", text(page, R.id.txt_nice) + " " + text(page, R.id.txt_number) + " "
				+ text(page, R.id.txt_totalMB) + " " + text(page, R.id.txt_weibo1));
		assertEquals("每抽一次花10M币,最高奖励1000M币", text(page, R.id.txt_score1));

		// The first follow pays 20 coins, which raises the balance from 120 to 140.
		page.findViewById(R.id.layout_weibo1).performClick();
		Ui.await(() -> "成功关注官方微博奖励20M币".equals(toast()));
		assertEquals(140, balance(server));
		// A second follow shows its toast at once, with no request to wait for.
		page.findViewById(R.id.layout_weibo1).performClick();
		assertEquals("感谢您已经关注了官方微博", toast());

		List<String> opened = new ArrayList<String>();
		// Each of the three entries starts one screen, which is read back in order.
		for (int id : new int[] { R.id.layout_userinfo, R.id.btn_mbdetials, R.id.layout_score1 }) {
			page.findViewById(id).performClick();
			opened.add(shadowOf(page).getNextStartedActivity().getComponent().getShortClassName());
		}
		assertEquals("[.newBinder, .newMBFragment, .newChouJiang]", opened.toString());
		page.findViewById(R.id.layout_tuijie2).performClick();
		assertTrue(page.popupWindow.isShowing());
		// The invite link ends with the account number set above.
		assertEquals("http://snackapp.example/d/20009001", ((TextView) page.popupView.findViewById(R.id.txt_friendurl)).getText().toString());
	}
}
