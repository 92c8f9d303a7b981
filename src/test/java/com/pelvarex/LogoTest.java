/*
 * Tests the splash screen Logo. On a first run it registers the device with the stub server and
 * routes to Welcome. After state is saved, a later launch logs in and records an update time for
 * every server "fun" row, then routes to newMainTab without creating a second user. The second
 * test shows that routing still happens when the device is offline or the server cannot be
 * reached. next polls for the started activity because Logo finishes its work after setup returns.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** S1: the splash registers or logs in the device, syncs the function-update times and routes on. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Polls until the activity has started something; the array holds the intent, because
	 * getNextStartedActivity removes it as it returns it.
	 */
	static Intent next(Activity activity) {
		final Intent[] next = new Intent[1];
		Ui.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void firstLaunchRegistersThenNextLaunchSyncsTimesAndOpensTabs() {
		Intent guide = next(Robolectric.buildActivity(Logo.class).setup().get());
		assertEquals(Welcome.class.getName(), guide.getComponent().getClassName());
		String userId = (String) AppPrefs.getUserId(app).get("userid");
		Store.User user;
		int users;
		// The store is also used by server threads, so it is read under its lock.
		synchronized (server.store()) {
			user = server.store().users.get(userId);
			users = server.store().users.size();
		}
		// What Logo saved must match the server's record: the device is "mmls" plus the saved mid,
		// and the mm number is stored locally.
		assertEquals("mmls" + AppPrefs.getMid(app).get("mid"), user.device);
		assertEquals(user.mm, AppPrefs.getMmNumber(app).get("mmNum"));
		assertEquals(userId, guide.getStringExtra("userid"));
		// The stub issues sid as "s" plus the user id, for example "s9001" for user 9001.
		assertEquals("s" + userId, guide.getStringExtra("sid"));
		assertEquals("0", guide.getStringExtra("lastime"));
		assertTrue(guide.getStringExtra("version").endsWith("_2_" + android.os.Build.VERSION.RELEASE + "_"
				+ android.os.Build.MODEL + "_小米"));

		// Marking state as saved makes the next launch a returning one, which routes to newMainTab
		// with lastime "1" instead of Welcome with "0".
		AppPrefs.markStateSaved(app);
		Intent tabs = next(Robolectric.buildActivity(Logo.class).setup().get());
		assertEquals(newMainTab.class.getName(), tabs.getComponent().getClassName());
		assertEquals(userId, tabs.getStringExtra("userid"));
		assertEquals("1", tabs.getStringExtra("lastime"));
		synchronized (server.store()) {
			for (Map<String, String> fun : server.store().tables.get("fun")) {
				assertTrue(fun.get("Title"), MyApp.logic.hasUpdateRecord(fun.get("FunId")));
			}
			// An unchanged user count shows that the second launch logged in rather than
			// registering again.
			assertEquals(users, server.store().users.size());
		}
	}

	@Test
	public void offlineOrFailedLoginStillRoutesOn() {
		// With no active network info the device counts as offline: Logo still routes to Welcome,
		// but lastime stays empty.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent offline = next(Robolectric.buildActivity(Logo.class).setup().get());
		assertEquals(Welcome.class.getName(), offline.getComponent().getClassName());
		assertEquals("", offline.getStringExtra("lastime"));

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
						android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						android.net.NetworkInfo.State.CONNECTED));
		AppPrefs.markStateSaved(app);
		// Setting this property to a port with nothing listening is what makes the login below
		// fail. Logo then routes on with user id "0", an empty lastime and the network toast.
		System.setProperty("pelvarex.service", "http://127.0.0.1:1/");
		Intent failed = next(Robolectric.buildActivity(Logo.class).setup().get());
		assertEquals(newMainTab.class.getName(), failed.getComponent().getClassName());
		assertEquals("0", failed.getStringExtra("userid"));
		assertEquals("", failed.getStringExtra("lastime"));
		assertEquals("网速不给力哦~\n", Ui.texts(ShadowToast.getLatestToast().getView()));
	}
}
