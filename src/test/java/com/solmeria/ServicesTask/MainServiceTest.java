/*
 * Checks MainService's static queue: a task added with addTask runs, and its result reaches a
 * registered screen, or is dropped when no screen is registered, and the queue is left empty
 * either way. A third test opens the no-network dialog on a real activity and checks what each of
 * its buttons does. The service is created through a ServiceController and destroyed in a finally
 * block.
 */
package com.solmeria.ServicesTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.pelvarex.AboutActivity;
import com.solmeria.base.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import testsupport.Ui;

/** S20: the background service runs queued tasks and hands their results on; the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** A screen registered for the album list, which the service hands to "newFindTabFragment". */
	public static class newFindTabFragmentScreen extends Activity implements ResultCallback {
		/**
		 * Holds the varargs exactly as delivered; it stays null until the service calls onResult,
		 * which the test polls for.
		 */
		Object[] result;

		public void onResult(Object... objects) {
			result = objects;
		}
	}

	@Test
	public void queuedTaskRunsAndReachesItsScreen() {
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
		newFindTabFragmentScreen screen = new newFindTabFragmentScreen();
		// MainService.activities is static and shared by all tests, so the screen is removed in
		// finally even if the wait times out.
		MainService.activities.add(screen);
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserId", "0");
		params.put("AppVersion", "1.0");
		// Task 2 with a user id and an app version; its result is the album list.
		MainService.addTask(new TaskMessage(2, params), RuntimeEnvironment.getApplication());
		try {
			Ui.await(() -> screen.result != null);
		} finally {
			MainService.activities.remove(screen);
			service.destroy();
		}
		// The first delivered value is the task id, 2; the second is the list, which has as many
		// rows as the server's album table.
		assertEquals(2, screen.result[0]);
		synchronized (server.store()) {
			assertEquals(server.store().tables.get("album").size(), ((List<?>) screen.result[1]).size());
		}
		// The task has left pendingTasks once its result has been handed on.
		assertTrue(MainService.pendingTasks.isEmpty());
	}

	@Test
	public void resultForAClosedScreenIsDropped() {
		ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserId", "0");
		params.put("AppVersion", "1.0");
		MainService.addTask(new TaskMessage(2, params), RuntimeEnvironment.getApplication());
		try {
			// No screen is registered this time, so the test waits for the queue to drain, then
			// idles the main looper so that any delivery posted there runs without a receiver.
			Ui.await(() -> MainService.pendingTasks.isEmpty());
			ShadowLooper.idleMainLooper();
		} finally {
			service.destroy();
		}
		assertTrue(MainService.pendingTasks.isEmpty());
	}

	@Test
	public void noSignalDialogOpensNetworkSettingsOrExits() {
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Called twice on the same activity: the positive button opens wireless settings, and the
		// negative button finishes the activity.
		MainService.showNoSignalDialog(screen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接失败", shadowOf(dialog).getTitle().toString());
		assertEquals("网络不可用，请检查网络设置", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Click handlers post their work, so the looper must be idled before the started intent or
		// the finishing state can be checked.
		ShadowLooper.idleMainLooper();
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
		MainService.showNoSignalDialog(screen);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}
}
