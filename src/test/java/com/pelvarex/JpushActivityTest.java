/*
 * Tests the push path in two steps. First, an opened JPush notification broadcast must start
 * JpushActivity carrying the raw extra, while a merely received one starts nothing. Second,
 * JpushActivity reads the "key-value" JSON of action and p and starts the screen mapped to that
 * action. push builds the activity with a hand-made JSON extra, and opened returns what it started
 * at once. OpenAppTest.opens then checks the screen class and string extras.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pelvarex.OpenAppTest.opens;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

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

/** S4: an opened push notification reaches JpushActivity, which opens the screen of its action. */
@RunWith(RobolectricTestRunner.class)
public class JpushActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * The JSON is built by concatenation, so action and p must not contain quotes or backslashes;
	 * the activity is created, started and resumed before it is returned.
	 */
	static JpushActivity push(String action, String p) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JpushActivity.class)
				.putExtra("key-value", "{\"action\":\"" + action + "\",\"p\":\"" + p + "\"}");
		return Robolectric.buildActivity(JpushActivity.class, intent).setup().get();
	}

	/**
	 * Gives null when the activity starts nothing during setup, which is why action 9 below is
	 * polled instead.
	 */
	static Intent opened(String action, String p) {
		return shadowOf(push(action, p)).getNextStartedActivity();
	}

	@Test
	public void openedNotificationStartsThePushScreenWithItsMessage() {
		Application app = RuntimeEnvironment.getApplication();
		String message = "{\"action\":\"1\",\"p\":\"2\"}";
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, message));
		// Idling the main looper delivers the broadcast first, so the null check that follows
		// really shows that a received notification opens nothing.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, message));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		opens(started, JpushActivity.class, "key-value", message);
		// The start comes from the application context rather than from an activity, which
		// requires the new-task flag.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void eachActionOpensItsScreen() {
		// Actions 5 and 10 (and the Back path of action 100) pass these stored ids on, so they are
		// stored before those pushes.
		AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "9001");
		AppPrefs.setSid(RuntimeEnvironment.getApplication(), "s9001");
		opens(opened("1", "3"), Pushtopic.class, "topicid", "3");
		opens(opened("2", "4"), ProductActivity.class, "productid", "4", "pushflag", "1");
		opens(opened("3", "http://ad.example/open"), Pushurl.class, "urlinfo", "http://ad.example/open");
		opens(opened("4", "7002"), Pushshop.class, "shopsid", "7002");
		opens(opened("5", "2"), newProductList.class, "albumid", "2", "pushflag", "1", "userid", "9001", "sid", "s9001");
		opens(opened("6", "6"), newShopList.class, "albumid", "6", "pushflag", "1");
		opens(opened("7", "203"), newsearchResultFragment.class, "groupid", "203", "keys", "", "pushflag", "1");
		// p arrives percent-encoded, and the search screen receives the decoded keyword.
		opens(opened("8", "%E7%BA%A2%E6%9E%A3"), newsearchResultFragment.class, "keys", "红枣", "groupid", "0");
		opens(opened("10", "1"), newTuanFragmentPager.class, "pushflag", "1", "userid", "9001");
		opens(opened("11", "1"), BBSdetials.class, "tcid", "1", "pushflag", "0");
		// Action 9 fetches its product from the stub server before starting anything. Its product
		// id 4, title and shop 7003 therefore come from the server's data, not from the push.
		JpushActivity lottery = push("9", "2");
		// A one-element array lets the lambda keep the intent it consumed, since
		// getNextStartedActivity removes it.
		Intent[] next = { null };
		Ui.await(() -> (next[0] = shadowOf(lottery).getNextStartedActivity()) != null);
		opens(next[0], ProdfreeJiangNew.class, "eventid", "2", "productid", "4", "desc", "牛肉干免费试吃", "Sid", "7003", "pushflag", "1");

		// A message is shown as it is, and Back then opens the main tabs.
		JpushActivity note = push("100", "新品上架");
		// Action 100 starts nothing; it shows p as the dialog text with a hint appended.
		assertNull(shadowOf(note).getNextStartedActivity());
		assertEquals("新品上架\n(返回键可以直接打开 美美挑食 哦~)", ((TextView) note.findViewById(R.id.dialog_msg)).getText().toString());
		// Back on that message starts the main tabs with the stored user id and finishes the push
		// screen.
		note.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		opens(shadowOf(note).getNextStartedActivity(), newMainTab.class, "userid", "9001", "lastime", "0");
		assertTrue(note.isFinishing());
	}
}
