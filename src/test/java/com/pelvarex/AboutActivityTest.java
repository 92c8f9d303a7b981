/*
 * Builds the about screen with Robolectric and checks three things: the full text of its content
 * view, the view intent started by the account row, and that the OK button finishes the screen.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Ui;

/** S12: the about page shows the version and the accounts, opens the WeChat page and closes. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsVersionAndAccountsThenCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Ui.texts writes every text in the content view followed by a newline, so both the words
		// and their order in the layout are checked.
		assertEquals("美美乐购\nv 1.0\n微信:exampleshop\n微博:weibo.com/exampleshop\n意见反馈\n确定\n",
				Ui.texts(about.findViewById(R.id.version).getRootView().findViewById(android.R.id.content)));
		about.findViewById(R.id.txt_wx).performClick();
		Intent wx = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, wx.getAction());
		// Only the start of the link is fixed.
		assertTrue(wx.getDataString().startsWith("http://weixin.qq.com/r/"));
		about.findViewById(R.id.ok_btn).performClick();
		// isFinishing is true as soon as finish has been called, with no need to run the looper.
		assertTrue(about.isFinishing());
	}
}
