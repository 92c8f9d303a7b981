/*
 * Checks the account binding page opened from the My tab's top layout. It waits for the page to
 * report the sina binding and for the weibo preference to be stored, then taps the QQ row. The
 * toast, the row text, a balance of 140 and the band entry in the server store show the bind and
 * its reward of 20. A second tap only reports being signed in, and back must return isband 1 and
 * the name as the result.
 */
package com.pelvarex;

import static com.pelvarex.newTCListTest.toast;
import static com.pelvarex.newZhuanMBTest.balance;
import static com.pelvarex.newZhuanMBTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;

import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** L12: the bind page shows the bound accounts; binding QQ signs in, pays the bind reward once and reports back. */
@RunWith(RobolectricTestRunner.class)
public class newBinderTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void bindsQQAndPaysTheReward() {
		// The plain IntentService class matches no queued service component, so start drains the
		// queue without running any service.
		newMainTab tabs = newFindTabFragmentTest.start("9001", 3, IntentService.class);
		Intent intent = newFindTabFragmentTest.tap(tabs, tabs.findViewById(R.id.layout_top));
		newBinder page = Robolectric.buildActivity(newBinder.class, intent).setup().get();
		Ui.await(() -> "1".equals(page.sinaBound));
		assertEquals("新浪微博已绑定", text(page, R.id.txt_sina));
		Ui.await(() -> AppPrefs.getAddWeibo(page).get("AddWeibo") != null);

		page.findViewById(R.id.txt_tencent).performClick();
		Ui.await(() -> "绑定QQ,奖励20M币".equals(toast()));
		assertEquals("QQ账号已 绑 定", text(page, R.id.txt_tencent));
		// 140 is the starting balance of 120 plus the reward of 20.
		assertEquals(140, balance(server));
		synchronized (server.store()) {
			// Index 1 of the user's bands is the QQ entry, with type 2 at [0] and the account name
			// at [3].
			assertEquals("2 QZone_user", server.store().users.get("9001").bands.get(1)[0] + " " + server.store().users.get("9001").bands.get(1)[3]);
		}
		// A second tap on the bound row only toasts that the account is signed in.
		page.findViewById(R.id.txt_tencent).performClick();
		assertEquals("已登陆 !", toast());

		page.findViewById(R.id.btn_back).performClick();
		assertEquals("1 QZone_user", shadowOf(page).getResultIntent().getStringExtra("isband") + " " + shadowOf(page).getResultIntent().getStringExtra("name"));
	}
}
