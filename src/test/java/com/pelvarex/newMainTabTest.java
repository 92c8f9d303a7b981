/*
 * Tests the app's main tab host. Opening it for user 0 fetches score settings into AppPrefs, its
 * four tabs map to fixed fragment classes under the tags tab1 to tab4, and key presses drive the
 * exit menu and the press-Back-twice rule. start() and press() are package-level so other tests
 * can reuse them.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import testsupport.Ui;

/** S5: the main tab host switches its four tabs, loads the score settings, and exits by Menu or Back twice. */
@RunWith(RobolectricTestRunner.class)
public class newMainTabTest {
	@Rule
	public ServerRule server = new ServerRule();

	static newMainTab start() {
		Intent intent = new Intent().putExtra("userid", "0").putExtra("version", "1.0_2_15_robolectric_小米")
				.putExtra("sid", "").putExtra("lastime", "1");
		return Robolectric.buildActivity(newMainTab.class, intent).setup().get();
	}

	static void press(newMainTab tabs, int key) {
		// A down event followed by an up event is sent, like a real key press, and the main looper
		// is then idled so posted work such as the toast or the popup runs before the assertions.
		tabs.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		tabs.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void switchesTabsAndLoadsScoreSettings() {
		newMainTab tabs = start();
		// The settings are saved after a server call, so the wait polls the prefs until the value
		// appears.
		Ui.await(() -> AppPrefs.getPreChoujiangScore(tabs).get("precjscore") != null);
		assertEquals("10", AppPrefs.getPreChoujiangScore(tabs).get("precjscore"));
		assertEquals("100", AppPrefs.getAlipayScale(tabs).get("AlipayScale"));
		Class<?>[] expected = { newFindTabFragment.class, SearchTabFragment.class, newBBSTabFragment.class, HomeTabFragment.class };
		// Tabs are visited from last to first, so every step switches away from the current tab,
		// and each check comes after the looper has run the fragment transaction.
		for (int i = expected.length - 1; i >= 0; i--) {
			tabs.tabHost.setCurrentTab(i);
			ShadowLooper.idleMainLooper();
			assertEquals(expected[i], tabs.getSupportFragmentManager().findFragmentByTag("tab" + (i + 1)).getClass());
			assertEquals("tab" + (i + 1), tabs.tabHost.getCurrentTabTag());
		}
	}

	@Test
	public void menuOpensExitAndBackExitsOnlyWhenPressedTwiceQuickly() throws Exception {
		newMainTab tabs = start();
		press(tabs, KeyEvent.KEYCODE_MENU);
		assertTrue(tabs.menuWindow.isShowing());
		// Closing from the menu starts the exit screen and also dismisses the popup.
		tabs.menuWindow.getContentView().findViewById(R.id.menu_close_btn).performClick();
		assertEquals(Exit.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertFalse(tabs.menuWindow.isShowing());

		press(tabs, KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// A pause of 2.3 s is past the double-press window, so the next Back counts as a first
		// press again and the page stays open.
		Thread.sleep(2300);
		press(tabs, KeyEvent.KEYCODE_BACK);
		assertFalse(tabs.isFinishing());
		// A second Back right after the first one finishes the activity.
		press(tabs, KeyEvent.KEYCODE_BACK);
		assertTrue(tabs.isFinishing());
	}
}
