/*
 * Checks the two exit dialog activities: Exit closes on its cancel button, ExitFromSettings on a
 * touch outside its content. Confirming in ExitFromSettings finishes every open screen, empties
 * the login prefs and stops MainService. button() finds a dialog button by its label inside the
 * given layout.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solmeria.ServicesTask.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S6: the exit dialogs close on cancel or a tap outside; exit from settings closes the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	static View button(Activity dialog, int layout, String text) {
		// The buttons sit in the layout's second child. A button is matched by its text, and a
		// missing label fails with an AssertionError naming it.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(layout)).getChildAt(1);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (text.contentEquals(((android.widget.Button) buttons.getChildAt(i)).getText())) {
				return buttons.getChildAt(i);
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void cancelOrTapOutsideClosesTheDialog() {
		Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
		button(exit, R.id.exit_layout, "取消").performClick();
		assertTrue(exit.isFinishing());
		ExitFromSettings fromSettings = Robolectric.buildActivity(ExitFromSettings.class).setup().get();
		// The dialog stays open until it is touched; a down event at (0,0) counts as a tap
		// outside.
		assertFalse(fromSettings.isFinishing());
		fromSettings.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(fromSettings.isFinishing());
	}

	@Test
	public void exitFromSettingsClosesEveryScreenAndClearsTheLogin() {
		Context app = RuntimeEnvironment.getApplication();
		// Seeds the login prefs so the test can see the exit empty them.
		app.getSharedPreferences("loginparam", 0).edit().putString("user", "7").commit();
		// An AboutActivity opened earlier must also finish, showing the exit closes every screen
		// and not only itself.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ExitFromSettings exit = Robolectric.buildActivity(ExitFromSettings.class).setup().get();
		button(exit, R.id.exit_layout2, "确定").performClick();
		assertTrue(about.isFinishing());
		assertTrue(exit.isFinishing());
		assertTrue(app.getSharedPreferences("loginparam", 0).getAll().isEmpty());
		// The exit must also request that MainService stop.
		assertEquals(MainService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()
				.getComponent().getClassName());
	}
}
