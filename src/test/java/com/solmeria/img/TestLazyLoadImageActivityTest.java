/*
 * Routes the lazy-load demo's image fetches through the local server, used as an HTTP proxy by
 * means of the JVM proxy properties. The test then waits until the two served addresses have
 * drawables and the three others have had theirs cleared. The @After hook removes the proxy
 * properties so that later tests connect directly.
 */
package com.solmeria.img;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.pelvarex.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/**
 * C15: the lazy-load demo fetches its five addresses, here through the stand-in server as an HTTP
 * proxy: the two under /img/ arrive as pictures, the three it does not serve clear their views.
 */
@RunWith(RobolectricTestRunner.class)
public class TestLazyLoadImageActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	@After
	public void noProxy() {
		// Runs after each test, whether it passed or not, so no later test goes through a closed
		// proxy.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void showsFetchedImagesAndClearsFailedOnes() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The regex keeps only the port digits from a URL that ends in ":port/".
		System.setProperty("http.proxyPort", server.server().url().replaceAll(".*:(\\d+)/$", "$1"));
		// create() alone is enough here, because the fetches start during onCreate.
		TestLazyLoadImageActivity screen = Robolectric.buildActivity(TestLazyLoadImageActivity.class).create().get();
		int[] ids = { R.id.image1, R.id.image3, R.id.image5 };
		// The three views whose fetch fails are first given a drawable, so a null later shows that
		// the activity cleared them and not just that it never set them.
		for (int id : ids) {
			((ImageView) screen.findViewById(id)).setImageDrawable(new ColorDrawable(0));
		}
		// Waits for all five views at once, as the fetches finish in no fixed order.
		Ui.await(() -> ((ImageView) screen.findViewById(R.id.image2)).getDrawable() != null
				&& ((ImageView) screen.findViewById(R.id.image4)).getDrawable() != null
				&& ((ImageView) screen.findViewById(R.id.image1)).getDrawable() == null
				&& ((ImageView) screen.findViewById(R.id.image3)).getDrawable() == null
				&& ((ImageView) screen.findViewById(R.id.image5)).getDrawable() == null);
		assertNotNull(((ImageView) screen.findViewById(R.id.image2)).getDrawable());
		assertNull(((ImageView) screen.findViewById(R.id.image1)).getDrawable());
	}
}
