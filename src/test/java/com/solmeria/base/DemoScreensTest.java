/*
 * Starts four standalone demo screens with explicit intents and works each of them through its
 * buttons. type and shown set and read a TextView by id, which the checks depend on. The file demo
 * writes, reads, clears and deletes main.txt. The preferences demo saves name and age and shows
 * defaults when cleared. The users table demo needs create pressed first, then inserts, selects by
 * id and deletes, and makes no toast for an empty id. The notification demo posts, adds vibration
 * and cancels notification 0.
 */
package com.solmeria.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelvarex.R;
import com.solmeria.ServicesTask.UseNotification;
import com.solmeria.logic.SQLiteActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Q4-Q7: the demo screens, each started by its intent as nothing in the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

	/**
	 * An explicit intent plus setup(), so each screen runs through resume just as it would when
	 * started on its own.
	 */
	private static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/**
	 * Returns the text it set, so a call can be used inline.
	 */
	private static String type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
		return text;
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void fileDemoSavesReadsClearsAndDeletes() {
		FileTestActivity a = start(FileTestActivity.class);
		// The padding around " Li " is dropped, since the content shows "Li".
		type(a, R.id.name, " Li ");
		type(a, R.id.age, "20");
		a.findViewById(R.id.button).performClick();
		a.findViewById(R.id.buttonRead).performClick();
		assertEquals("名字:Li年龄：20", shown(a, R.id.content));
		a.findViewById(R.id.clean).performClick();
		assertEquals("", shown(a, R.id.content));
		a.findViewById(R.id.delete).performClick();
		// Delete removes main.txt from the app's files directory.
		assertFalse(new File(a.getFilesDir(), "main.txt").exists());
	}

	@Test
	public void preferencesDemoSavesIntoSharedPrefsAndClears() {
		SharedPreferencesTestActivity a = start(SharedPreferencesTestActivity.class);
		// Before anything is saved, the screen shows its default name text and age 0.
		assertEquals("姓名:数据库里没有存储姓名\n年龄:0", shown(a, R.id.content));
		type(a, R.id.name, "Li");
		// " 20 " is read back as 20, so the age is trimmed as well.
		type(a, R.id.age, " 20 ");
		a.findViewById(R.id.button).performClick();
		// The toast is a prefix followed by the prefs directory; stripping the prefix leaves the
		// path that holds main.xml.
		String dir = ShadowToast.getTextOfLatestToast().replace("保存成功：", "");
		assertTrue(dir, new File(dir, "main.xml").exists());
		a.findViewById(R.id.buttonRead).performClick();
		assertEquals("姓名:Li\n年龄:20", shown(a, R.id.content));
		a.findViewById(R.id.clean).performClick();
		assertEquals("姓名:数据库里没有存储姓名\n年龄:0", shown(a, R.id.content));
	}

	@Test
	public void usersTableDemoInsertsSelectsAndDeletes() {
		SQLiteActivity a = start(SQLiteActivity.class);
		// The users table has to be created before insert or select can work.
		a.findViewById(R.id.create).performClick();
		type(a, R.id.username, "li");
		type(a, R.id.password, "pw");
		a.findViewById(R.id.insert_btn).performClick();
		a.findViewById(R.id.select_btn).performClick();
		// Rows are shown as id, name and password, separated by non-breaking spaces; the first
		// insert gets id 1.
		assertTrue(shown(a, R.id.all), shown(a, R.id.all).contains("1 \u00a0\u00a0li \u00a0\u00a0pw"));
		type(a, R.id.selectid_edit, "1");
		a.findViewById(R.id.selectid_btn).performClick();
		// The toast text is the UserDao row's toString.
		assertEquals("UserDao [id=1, username=li, password=pw]", ShadowToast.getTextOfLatestToast());
		// Delete uses the id still in selectid_edit, "1", and then refreshes the list shown.
		a.findViewById(R.id.deleteid_btn).performClick();
		assertFalse(shown(a, R.id.all).contains("li"));
		a.findViewById(R.id.selectid_btn).performClick();
		// Selecting a deleted id shows the no-data toast rather than failing.
		assertEquals("没有所查询的数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void usersTableDemoIgnoresAnEmptyId() {
		SQLiteActivity a = start(SQLiteActivity.class);
		a.findViewById(R.id.create).performClick();
		// With the id field empty, neither select nor delete makes a toast.
		a.findViewById(R.id.selectid_btn).performClick();
		a.findViewById(R.id.deleteid_btn).performClick();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void notificationDemoPostsAndCancels() {
		UseNotification a = start(UseNotification.class);
		NotificationManager manager = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		a.findViewById(R.id.notify).performClick();
		// The demo posts under id 0 with the title "Notification".
		Notification posted = shadowOf(manager).getNotification(0);
		assertEquals("Notification", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(UseNotification.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		a.findViewById(R.id.vibrate).performClick();
		// After the vibrate button the notification is posted again under id 0, with 300 at index
		// 3 of its vibration pattern.
		assertEquals(300, shadowOf(manager).getNotification(0).vibrate[3]);
		a.findViewById(R.id.cancel).performClick();
		// Cancel leaves no notification in the manager.
		assertEquals(0, shadowOf(manager).size());
	}
}
