/*
 * Boots the app the way a device would and prints a trace of what it shows, asserting nothing.
 * start picks a server: the one named by the pelvarex.service system property, or an in-process
 * StubServer whose URL it publishes in that property. It stops and unpublishes only a server it
 * started itself. run then starts every service the Application queued at creation, finds the
 * launcher activity, and follows up to STEPS screens. For each screen it waits up to WAIT_MILLIS
 * for that screen to start the next one.
 */
package com.pelvarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Ui;

/**
 * Starts the app as a device would, under Robolectric: MyApp from the manifest, the service it
 * starts, then the launcher activity; follows each screen the app opens next and prints what it
 * shows. Uses the server at -Dpelvarex.service=http://127.0.0.1:PORT/, or starts one in-process.
 * Not a test (no *Test name): run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Upper bound on screens followed, so a chain of screens that keeps opening new ones still
	 * ends after four.
	 */
	private static final int STEPS = 4;
	/**
	 * Per screen, how long run keeps idling the main looper while waiting for the screen to start
	 * another activity, e.g. a screen that forwards after a delay.
	 */
	private static final long WAIT_MILLIS = 8000;

	@Test
	public void start() throws Exception {
		StubServer server = null;
		if (System.getProperty("pelvarex.service") == null) {
			// With port 0 no port is fixed here, and the URL to publish is read back from the
			// server.
			server = StubServer.start(0);
			System.setProperty("pelvarex.service", server.url());
		}
		System.out.println("Server: " + System.getProperty("pelvarex.service"));
		try {
			run();
		} finally {
			// Only a server this method started is stopped and its property cleared; a server
			// given on the command line is left running and its property kept.
			if (server != null) {
				server.stop();
				System.clearProperty("pelvarex.service");
			}
		}
	}

	private void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + app.getClass().getName());
		Intent started;
		// Robolectric records startService calls instead of running them. Each queued intent is
		// therefore resolved through the package manager, and the service is created and sent its
		// start command by hand. The loop drains until no intent is left.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			ResolveInfo info = app.getPackageManager().resolveService(started, 0);
			Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
			Robolectric.buildService(type, started).create().startCommand(0, 1);
			System.out.println("Service: " + type.getName());
		}

		// If the package manager gives no launch intent, the fallback queries the package's
		// MAIN/LAUNCHER activities and takes the first one.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (intent == null) {
			List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
		}
		for (int step = 0; step < STEPS && intent != null; step++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, intent).setup().get();
			// Cleared so the wait loop below ends early only when this screen starts something
			// new.
			intent = null;
			long end = System.currentTimeMillis() + WAIT_MILLIS;
			while (intent == null && System.currentTimeMillis() < end) {
				// Each pass advances the paused main looper by 100 ms, running posted and due
				// delayed work; the short real sleep gives other threads time to post results. For
				// example, a 3 s delay on the screen is reached after 30 passes.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				intent = shadowOf(screen).getNextStartedActivity();
			}
			System.out.println("Screen: " + type.getName());
			System.out.println(indent(Ui.texts(screen.getWindow().getDecorView())));
			// An intent with no component, such as an implicit one, names no activity class to
			// build, so it is printed and the walk stops.
			if (intent != null && intent.getComponent() == null) {
				System.out.println("Opens outside the app: " + intent);
				intent = null;
			}
		}
	}

	/**
	 * Indents every line by two spaces so each screen's text sits under its heading, and an empty
	 * dump prints a marker instead. For example, "A\nB\n" becomes "  A\n  B".
	 */
	private static String indent(String text) {
		return text.isEmpty() ? "  (no text)" : "  " + text.trim().replace("\n", "\n  ");
	}
}
