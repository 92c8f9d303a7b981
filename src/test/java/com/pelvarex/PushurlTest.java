/*
 * Opens Pushurl with an urlinfo address as user 9001. Because no page really loads, the web view's
 * callbacks are played by hand through Robolectric's shadows. The test checks that the address
 * loads with a progress dialog that closes at 100 percent, that a link loads in the same view, and
 * that back starts newMainTab and finishes the page.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pelvarex.OpenAppTest.opens;

import android.app.Application;
import android.content.Intent;

import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import testsupport.Ui;

/** S17: the web page of a push or link loads its address, keeps its links inside and goes back to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class PushurlTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void loadsThePushedAddressAndKeepsItsLinks() {
		Application app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, "9001");
		Pushurl page = Robolectric.buildActivity(Pushurl.class,
				new Intent(app, Pushurl.class).putExtra("urlinfo", "http://ad.example/feast")).setup().get();
		// Idling the main looper lets work queued during setup, such as the load, run before the
		// address is checked.
		ShadowLooper.idleMainLooper();
		assertEquals("http://ad.example/feast", shadowOf(page.webView).getLastLoadedUrl());
		assertTrue(page.progressDialog.isShowing());
		// Progress 100 is the point at which the dialog must close.
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
		assertFalse(page.progressDialog.isShowing());
		// A true return, with the link then loaded in the same view, shows that links are kept
		// inside the page rather than handed elsewhere.
		assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://ad.example/open"));
		assertEquals("http://ad.example/open", shadowOf(page.webView).getLastLoadedUrl());

		page.findViewById(R.id.btn_back).performClick();
		opens(shadowOf(page).getNextStartedActivity(), newMainTab.class, "userid", "9001", "lastime", "0");
		assertTrue(page.isFinishing());
	}
}
