/*
 * Opens CreditActivity with a mall URL and checks that the WebView loads it. A page title fed to
 * the chrome client appears in the title bar, and back finishes the screen.
 */
package com.solmeria.jifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelvarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** L11: the credit mall shows the page the "My" tab gives, with its title; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

	@Test
	public void showsTheMallWithItsTitle() {
		String mall = "http://api.shop.example/jifen_autologin.ashx?uid=9001";
		CreditActivity page = Robolectric.buildActivity(CreditActivity.class, new Intent().putExtra("url", mall)).setup().get();
		// The shadow WebView only records the URL; nothing is fetched.
		assertEquals(mall, shadowOf(page.webView).getLastLoadedUrl());
		// The title callback is called directly, since no page loads to report a title.
		shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "积分商城");
		assertEquals("积分商城", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		page.findViewById(R.id.btn_back).performClick();
		// Back finishes the activity instead of going back in the WebView's history.
		assertTrue(page.isFinishing());
	}
}
