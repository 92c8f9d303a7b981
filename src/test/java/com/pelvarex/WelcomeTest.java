/*
 * Runs the first-run guide with the extras the welcome screen is started with, and checks both its
 * side effects and its paging. Building the activity must already store state 1 and mark the first
 * run as done. The four-page pager is then stepped forward one page at a time while the enter
 * button stays hidden, and the last page reveals it. Pressing the button must start newMainTab
 * with every extra copied through and finish the guide.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmeria.logic.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** S2: the first-run guide pages swipe with their dot, and the last page's button enters the app. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void swipeToTheLastPageAndEnter() {
		Intent intent = new Intent().putExtra("userid", "7").putExtra("version", "1.0_2").putExtra("sid", "s7")
				.putExtra("lastime", "0");
		Welcome welcome = Robolectric.buildActivity(Welcome.class, intent).setup().get();
		assertEquals("1", AppPrefs.getState(welcome).get("state"));
		assertFalse(welcome.getSharedPreferences("isfrist_file", 0).getBoolean("isfrist", true));
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.contentPager);
		View open = welcome.findViewById(R.id.open);
		assertEquals(4, pager.getAdapter().getCount());
		// Pages 1 to 3 are visited and the button is checked as hidden before each move, so it is
		// seen as visible only after page 3, the last of four.
		for (int page = 1; page < 4; page++) {
			assertEquals(View.GONE, open.getVisibility());
			pager.setCurrentItem(page);
			// The looper is idled so the page change's callbacks run before currentIndex is
			// compared.
			ShadowLooper.idleMainLooper();
			assertEquals(pager.getCurrentItem(), welcome.currentIndex);
		}
		assertEquals(View.VISIBLE, open.getVisibility());
		open.performClick();
		Intent main = shadowOf(welcome).getNextStartedActivity();
		assertEquals(newMainTab.class.getName(), main.getComponent().getClassName());
		for (String key : new String[] { "userid", "version", "sid", "lastime" }) {
			assertEquals(intent.getStringExtra(key), main.getStringExtra(key));
		}
		assertTrue(welcome.isFinishing());
	}
}
