/*
 * Checks the local deals list. The page starts on the saved city, relocates to another city with
 * the GPS button, and switches city through a picker result. Header and footer refresh then page
 * the deals. The toast helper and the VERSION constant are shared with the other local-deal tests,
 * and the open and rows helpers build the page and read its rows as text.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmeria.customerControl.PullToRefreshView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import testsupport.Ui;

/** L13: the local deals of the saved city (杭州 at first), of a located or picked city; paging; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class newTCListTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Passed as the "version" extra by several local-deal tests.
	 */
	static final String VERSION = "1.0_2_15_robolectric_小米";

	/** The text of the app's latest toast (ToastUtils shows its own view, Toast.makeText the platform's). */
	static String toast() {
		// The app's toast helper uses a custom view holding R.id.toast_message. Without that view,
		// the platform toast text is returned instead.
		Toast shown = ShadowToast.getLatestToast();
		TextView text = shown == null || shown.getView() == null ? null : (TextView) shown.getView().findViewById(R.id.toast_message);
		return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
	}

	/** The list as the Discover tab's location button opens it, with its first page shown. */
	private static newTCList open(int rows) {
		Intent intent = new Intent().putExtra("userid", "9001").putExtra("version", VERSION).putExtra("sid", "s9001");
		newTCList page = Robolectric.buildActivity(newTCList.class, intent).setup().get();
		// Waits until the first page has the expected number of rows, so that callers read a
		// loaded list.
		Ui.await(() -> page.listView.getCount() == rows);
		return page;
	}

	private static String rows(newTCList page) {
		// Joins every visible text line with "|", so each deal gives its title and then its info.
		return Ui.texts(page.listView).trim().replace('\n', '|');
	}

	@Test
	public void showsTheCityDealsOfTheSavedLocatedOrPickedCity() {
		newTCList page = open(1);
		assertEquals("杭州", page.cityText.getText().toString());
		assertEquals("西湖藕粉|杭州特产,冲调即食", rows(page));

		// Locating moves to 北京, which the page must both show and save under "cityname" in the
		// "city_name" preferences.
		page.findViewById(R.id.btn_gps).performClick();
		Ui.await(() -> page.listView.getCount() == 2);
		assertEquals("北京", page.cityText.getText().toString());
		assertEquals("北京", page.getSharedPreferences("city_name", 0).getString("cityname", ""));
		assertEquals("老北京果脯|传统工艺蜜制,酸甜可口|前门烤鸭|百年挂炉烤鸭,皮酥肉嫩", rows(page));
		ListView list = page.listView;
		// Position 1 is the 前门烤鸭 deal, which must open newTCInfo with tcid 1 and the same user.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(page).getNextStartedActivity();
		// The short class name starts with ".", which substring(1) drops.
		assertEquals("newTCInfo 1 9001", detail.getComponent().getShortClassName().substring(1) + " " + detail.getStringExtra("tcid") + " "
				+ detail.getStringExtra("userid"));

		page.findViewById(R.id.txt_city).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		// Returns result code 1 with the picked city, as the picker would, and the list reloads
		// for 上海.
		shadowOf(page).receiveResult(pick, 1, new Intent().putExtra("cityname", "上海"));
		Ui.await(() -> rows(page).equals("城隍庙五香豆|上海老味道,越嚼越香"));
	}

	@Test
	public void pullingDownAddsNewerDealsAndPullingUpReachesTheEnd() {
		newTCList page = open(1);
		// A newer 杭州 deal with Id 5 is added after the first page loaded, so only a header refresh
		// can show it.
		Map<String, String> added = new HashMap<String, String>();
		added.put("Id", "5");
		added.put("CityId", "330100");
		added.put("City", "杭州");
		added.put("Title", "龙井茶酥");
		added.put("Info", "茶香酥脆");
		synchronized (server.store()) {
			server.store().tables.get("tc").add(added);
		}
		PullToRefreshView pull = page.findViewById(R.id.main_pull_refresh_view);
		page.onHeaderRefresh(pull);
		Ui.await(() -> page.listView.getCount() == 2);
		// The new deal comes first, ahead of the older one.
		assertEquals("龙井茶酥|茶香酥脆|西湖藕粉|杭州特产,冲调即食", rows(page));
		// A footer refresh finds nothing more, so the page shows the end toast and its load state
		// becomes 2.
		page.onFooterRefresh(pull);
		Ui.await(() -> "已经到底啦~".equals(toast()));
		assertEquals(2, page.loadState);
	}
}
