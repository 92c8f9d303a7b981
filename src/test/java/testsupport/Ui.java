/*
 * Lets tests wait on the app and read a screen. await checks the condition, then each round runs
 * the main-looper messages due in the next 100 ms of the looper's clock and sleeps 20 ms of real
 * time so other threads can progress, failing after 30 s of real time; texts gathers the text
 * depth first, in child order.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** Waits for the app's threads and main-thread messages, and reads what a screen shows. */
public final class Ui {
	private Ui() {
	}

	/** Runs the main looper, its delayed messages included, until the condition holds; fails after thirty seconds. */
	public static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met in 30 s");
				}
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// Rethrown as is, so a timeout is not wrapped in another AssertionError.
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The text of every shown TextView (buttons included) under the view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped along with all of its children.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
