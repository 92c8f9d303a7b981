/*
 * Exercises the settings activity through its dialogs and preferences. shownDialog idles the main
 * looper so a dialog posted by a click gets created, then returns the latest dialog's text. answer
 * presses one AlertDialog button and idles again, so the button's handler runs before the next
 * assertion. The push test follows the open flag in AppPrefs through a cancel, a confirm and a
 * fresh activity. The second test covers the look count, cache clearing, the update check, each
 * row's target screen and the hidden orders row.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Ui;

/** S11: settings turn push on and off, clear the image cache, check for updates, open their pages and close. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {

	static String shownDialog() {
		ShadowLooper.idleMainLooper();
		return Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pushTurnsOffOnlyWhenConfirmed() {
		UserSetting settings = Robolectric.buildActivity(UserSetting.class).setup().get();
		ToggleButton push = (ToggleButton) settings.findViewById(R.id.InternetToggleButton);
		push.performClick();
		// Clicking the toggle only asks for confirmation; the negative answer must leave it
		// checked and the stored flag at 0.
		assertTrue(shownDialog().contains("确认关闭?"));
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(push.isChecked());
		// The flag is 0 while push is on and 1 once it is turned off, the reverse of the toggle's
		// checked state.
		assertEquals("0", AppPrefs.getOpenFlag(settings).get("open"));
		push.performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("成功关闭\n", shownDialog());
		assertEquals("1", AppPrefs.getOpenFlag(settings).get("open"));

		// A new activity reads the stored flag, so an unchecked toggle here shows that the off
		// state persisted. Turning push back on needs no confirmation: no answer is given before
		// the success message appears.
		UserSetting again = Robolectric.buildActivity(UserSetting.class).setup().get();
		push = (ToggleButton) again.findViewById(R.id.InternetToggleButton);
		assertFalse(push.isChecked());
		push.performClick();
		assertEquals("成功开启\n", shownDialog());
		assertEquals("0", AppPrefs.getOpenFlag(again).get("open"));
	}

	@Test
	public void rowsClearTheCacheCheckForUpdatesAndOpenTheirPages() {
		// One look record is added before the page is built, so the look counter shows 1.
		MyApp.logic.addLookRecord(RuntimeEnvironment.getApplication(), "4");
		AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "7");
		UserSetting settings = Robolectric.buildActivity(UserSetting.class).setup().get();
		assertEquals("1", Ui.texts(settings.findViewById(R.id.look_txt)).trim());

		// A 2x2 bitmap in the image loader's memory cache gives the clear action something
		// observable to remove.
		ImageLoader.getInstance().getMemoryCache().put("http://img/1", Bitmap.createBitmap(2, 2, Bitmap.Config.RGB_565));
		settings.findViewById(R.id.img_clear).performClick();
		assertTrue(shownDialog().contains("确认清空?"));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertNull(ImageLoader.getInstance().getMemoryCache().get("http://img/1"));
		assertEquals("清理成功!\n", shownDialog());

		settings.findViewById(R.id.check_update).performClick();
		assertEquals("恭喜您当前已是最新版本\n", shownDialog());

		// Each row holds a view id name, the activity class it must start, and a prefix its
		// taobaourl extra must start with, or null where that extra is not checked. The t=7 part
		// matches the user id stored above.
		String[][] rows = { { "btn_look", Lookproducts.class.getName(), null },
				{ "txt_mytaobao", taobao.class.getName(), "http://app.shop.example/mytaobao.ashx?t=7&rs=" },
				{ "money_list", taobaolist.class.getName(), "http://app.shop.example/orders.aspx?t=7&rs=" },
				{ "about", AboutActivity.class.getName(), null } };
		for (String[] row : rows) {
			// Ids are looked up by name at run time, so the rows table can hold plain strings.
			settings.findViewById(settings.getResources().getIdentifier(row[0], "id", settings.getPackageName())).performClick();
			Intent next = shadowOf(settings).getNextStartedActivity();
			assertEquals(row[1], next.getComponent().getClassName());
			if (row[2] != null) {
				assertTrue(next.getStringExtra("taobaourl").startsWith(row[2]));
			}
		}
		settings.findViewById(R.id.layout_pingjia).performClick();
		assertEquals("market://details?id=com.pelvarex", shadowOf(settings).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.btn_back).performClick();
		assertTrue(settings.isFinishing());

		// With the money flag set to 1, a newly built page hides the orders row.
		AppPrefs.setMoney(settings, "1");
		UserSetting noOrders = Robolectric.buildActivity(UserSetting.class).setup().get();
		assertEquals(View.GONE, noOrders.findViewById(R.id.money_list).getVisibility());
	}
}
