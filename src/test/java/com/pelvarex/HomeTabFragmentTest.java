/*
 * Exercises the "My" tab, at tab index 3, of the main tab activity against a stub server, reusing
 * start, opened and tap from newFindTabFragmentTest. Each test first seeds state, either liked or
 * viewed product ids through MyApp.logic or a new user in the server store. It then opens the tab
 * with startMy, which blocks until the balance line shows the expected value, so every later
 * assertion runs after the account has loaded. Opened screens are read from Robolectric's
 * started-activity queue, and opened reduces each one to its class name plus one extra.
 */
package com.pelvarex;

import static com.pelvarex.newFindTabFragmentTest.opened;
import static com.pelvarex.newFindTabFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.solmeria.base.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** S10: the "My" tab shows the account, signs in daily, shows liked and viewed products and opens its shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	private static newMainTab startMy(String userId, String balance) {
		// Because of the await on txt_money, startMy returns only once the account reply has
		// filled in the balance text.
		newMainTab tabs = newFindTabFragmentTest.start(userId, 3, IntentService.class);
		Ui.await(() -> ((TextView) tabs.findViewById(R.id.txt_money)).getText().toString().equals("M币:" + balance));
		return tabs;
	}

	private static String text(newMainTab tabs, int id) {
		return ((TextView) tabs.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		// Reads the tips text of the dialog shown most recently, so it must be called after that
		// dialog has appeared.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.txt_tips)).getText().toString();
	}

	@Test
	public void showsAccountAndLikedAndViewedProducts() {
		Context app = RuntimeEnvironment.getApplication();
		// Liked id 4 and viewed id 8 are stored locally before the tab opens, so each gallery's
		// item at position 0 opens that product.
		MyApp.logic.addLikeProduct(app, "4");
		MyApp.logic.addLookRecord(app, "8");
		newMainTab tabs = startMy("9001", "120");
		assertEquals("吃货小王", text(tabs, R.id.txt_nice));
		Gallery liked = tabs.findViewById(R.id.gall_cang);
		Gallery viewed = tabs.findViewById(R.id.gall_look);
		// Item clicks wait until both galleries are visible.
		Ui.await(() -> liked.getVisibility() == View.VISIBLE && viewed.getVisibility() == View.VISIBLE);
		liked.performItemClick(liked.getSelectedView(), 0, 0);
		assertEquals("ProductActivity 4", opened(shadowOf(tabs).getNextStartedActivity(), "productid"));
		viewed.performItemClick(viewed.getSelectedView(), 0, 0);
		assertEquals("ProductActivity 8", opened(shadowOf(tabs).getNextStartedActivity(), "productid"));
	}

	@Test
	public void aLikedProductOpensFromItsOwnTabsWhileASecondOneIsOpen() {
		MyApp.logic.addLikeProduct(RuntimeEnvironment.getApplication(), "4");
		newMainTab first = startMy("9001", "120");
		Gallery liked = first.findViewById(R.id.gall_cang);
		Ui.await(() -> liked.getVisibility() == View.VISIBLE);
		// A second My tab is opened while the first is alive, and tapping the first tab's gallery
		// must still set the pending transition on the first activity.
		startMy("9001", "120");
		liked.performItemClick(liked.getSelectedView(), 0, 0);
		assertEquals(R.anim.open_next, shadowOf(first).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void signsInOncePerDay() {
		newMainTab tabs = startMy("9001", "120");
		tabs.findViewById(R.id.txt_qiandao).performClick();
		// Signing in raises the balance from 120 to 125, and a second tap on the same day only
		// shows the already-signed-in dialog.
		Ui.await(() -> text(tabs, R.id.txt_money).equals("M币:125"));
		assertEquals("成功签到,奖励5M币\n连续签到3天后,每天奖励10M币哦!", dialogText());
		tabs.findViewById(R.id.txt_qiandao).performClick();
		Ui.await(() -> dialogText().equals("您今天已经签到过了,明天继续哦!"));
	}

	@Test
	public void anUnboundUserIsSentToBindBeforeSigningIn() {
		// A user with only an id, a nick and times is put straight into the store, under the
		// store's lock as the other store accesses are.
		Store.User user = new Store.User();
		user.id = "9100";
		user.nick = "新用户";
		user.addTime = user.lastTime = "2024-06-01 08:00:00";
		synchronized (server.store()) {
			server.store().users.put(user.id, user);
		}
		// The expected balance text for this fresh user is "0".
		newMainTab tabs = startMy("9100", "0");
		assertEquals("(您还未绑定账号)", text(tabs, R.id.txt_nice));
		tabs.findViewById(R.id.txt_qiandao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		Intent bind = shadowOf(tabs).getNextStartedActivity();
		assertEquals("newBinder 9100", opened(bind, "userid"));
		// A bind result with isband "1" and a name must replace the nickname shown on the tab.
		shadowOf(tabs).receiveResult(bind, 1, new Intent().putExtra("isband", "1").putExtra("name", "新昵称"));
		assertEquals("新昵称", text(tabs, R.id.txt_nice));
	}

	@Test
	public void shortcutsOpenTheirScreens() {
		MyApp.logic.addLookRecord(RuntimeEnvironment.getApplication(), "8");
		newMainTab tabs = startMy("9001", "120");
		// views and keys are parallel arrays, so for each tapped view opened reports the started
		// class plus the extra stored under the key at the same index.
		int[] views = { R.id.layout_top, R.id.btn_setting, R.id.txt_tuan, R.id.txt_moresc, R.id.txt_morelook, R.id.btn_jiang,
				R.id.btn_zhuan, R.id.btn_hua, R.id.txt_tao };
		String[] keys = { "userid", "sid", "userid", "sid", "tag", "userid", "nike", "url", "taobaourl" };
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < views.length; i++) {
			shown.add(opened(tap(tabs, tabs.findViewById(views[i])), keys[i]));
		}
		// The last entry, from txt_tao, is checked apart from the others because its URL goes on
		// past "&rs=" with a value the test does not fix, so only the prefix up to "&rs=" is
		// compared.
		String taobao = shown.remove(views.length - 1);
		assertEquals("[newBinder 9001, UserSetting s9001, newTuanlogin 9001, newscTabFragment s9001, Lookproducts look, "
				+ "newChouJiang 9001, newZhuanMB 吃货小王, CreditActivity http://api.shop.example/jifen_autologin.ashx?uid=9001]", shown.toString());
		assertEquals("taobao http://api.shop.example/mytaobao.ashx?t=9001&rs=", taobao.substring(0, taobao.indexOf("&rs=") + 4));
	}
}
