/*
 * Runs the search result screen under Robolectric against the local service that the rule starts,
 * and checks what each of its three tab lists shows. open builds the screen from a full intent.
 * tab switches the tab host and polls until that tab's fragment list holds an exact row count.
 * pullUp calls the tab fragment's footer listener directly, and names flattens a list into
 * comma-ended product names for comparison. The tests cover sort order and paging from ten to
 * twelve rows, a brand's three results being liked and opened, and the retry box shown when a
 * search finds nothing.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;

import com.solmeria.base.MyApp;
import com.solmeria.customerControl.PullToRefreshView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** P13: search results in three sort tabs; pulling up pages on, a heart likes a product, a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class newsearchResultFragmentTest {
	/**
	 * A fresh server is started before each test and stopped after it, so like counts and paging
	 * never carry over between tests.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	static newsearchResultFragment open(String keys, String groupId) {
		// keys is sent as both the search text and the title. groupId picks the result set: in
		// these tests "0" gives ten rows a page and "203" gives three.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newsearchResultFragment.class).putExtra("userid", "9001")
				.putExtra("version", "1.0").putExtra("sid", "s1").putExtra("groupid", groupId).putExtra("keys", keys)
				.putExtra("title", keys).putExtra("isbrand", "1").putExtra("pushflag", "0").putExtra("fromflag", "0");
		// setup() runs create, start and resume, so the tab host and its fragments exist before
		// tab() is called.
		return Robolectric.buildActivity(newsearchResultFragment.class, intent).setup().get();
	}

	/** Shows the tab and waits for its first page of rows; returns its list. */
	static ListView tab(newsearchResultFragment page, int index, int rows) {
		((FragmentTabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		// A one-element array, because the polling lambda may only capture effectively final
		// locals yet has to hand the found list back.
		ListView[] list = new ListView[1];
		Ui.await(() -> {
			// Fragment tags are one-based ("tab1" to "tab3"), so index 0 is found as "tab1".
			Fragment tab = page.getSupportFragmentManager().findFragmentByTag("tab" + (index + 1));
			// Just after the switch, the fragment may be unattached or its view not yet inflated;
			// returning null keeps the poll going instead of throwing.
			list[0] = tab == null || tab.getView() == null ? null : (ListView) tab.getView().findViewById(R.id.prod_lists);
			// The count must match exactly, so callers pass the size of the first page (10, or 3
			// for the brand).
			return list[0] != null && list[0].getCount() == rows;
		});
		// The same ListView stays live, so later getCount calls on it see rows added by paging.
		return list[0];
	}

	/** Pulls the list's footer, as the pull view reports a pull up at the bottom. */
	static void pullUp(newsearchResultFragment page, int index) {
		// Assumes the tab fragment is itself the footer listener; calling it directly skips the
		// touch gesture.
		Fragment tab = page.getSupportFragmentManager().findFragmentByTag("tab" + (index + 1));
		((PullToRefreshView.OnFooterRefreshListener) tab).onFooterRefresh((PullToRefreshView) tab.getView().findViewById(R.id.main_pull_refresh_view));
	}

	static String names(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Every name is followed by a comma, so the expected strings end with one too.
			out.append(((com.solmeria.model.ProductItem) list.getItemAtPosition(i)).getName()).append(',');
		}
		return out.toString();
	}

	@Test
	public void eachTabSortsTheResultsAndPagesOnWhenPulledUp() {
		// Empty keys with group "0" gives the full ten-row first page.
		newsearchResultFragment page = open("", "0");
		ListView all = tab(page, 0, 10);
		assertEquals("内蒙古风干牛肉,苏州松子糖,北京果脯,香辣鸭脖,新疆和田红枣,重庆怪味胡豆,老北京驴打滚,苏式鲜肉月饼,四川麻辣牛肉干,杭州西湖藕粉,",
				names(all));
		pullUp(page, 0);
		// The pull appends one more page of two rows, taking the count from 10 to 12, with the
		// earlier rows kept in front.
		Ui.await(() -> all.getCount() == 12);
		assertTrue(names(all), names(all).endsWith("四川麻辣牛肉干,杭州西湖藕粉,上海五香豆,北京烤鸭礼盒,"));

		// The sales and price tabs each load their own first page; only the leading rows are
		// compared, to check the sort order.
		ListView sales = tab(page, 1, 10);
		assertTrue(names(sales), names(sales).startsWith("香辣鸭脖,四川麻辣牛肉干,重庆怪味胡豆,上海五香豆,"));
		ListView price = tab(page, 2, 10);
		assertTrue(names(price), names(price).startsWith("重庆怪味胡豆,苏州松子糖,上海五香豆,老北京驴打滚,"));
		// Paging is per tab: pulling up the price tab grows only that tab's list to 12.
		pullUp(page, 2);
		Ui.await(() -> price.getCount() == 12);
		assertTrue(names(price), names(price).endsWith("内蒙古风干牛肉,北京烤鸭礼盒,"));
	}

	@Test
	public void aBrandsResultsCanBeLikedAndOpened() {
		newscTabFragmentTest.clear();
		newsearchResultFragment page = open("", "203");
		ListView brand = tab(page, 0, 3);
		assertEquals("香辣鸭脖,重庆怪味胡豆,四川麻辣牛肉干,", names(brand));
		// getChildCount counts row views that are laid out, not adapter items; the rows must be
		// laid out before a view inside them can be clicked.
		Ui.await(() -> brand.getChildCount() == 3);
		// The heart in the first row, which the next check shows is product "9".
		brand.getChildAt(0).findViewById(R.id.img_likes).performClick();
		// Waits until the app records the like and the server's count for type "1" and product "9"
		// reaches exactly one.
		Ui.await(() -> MyApp.logic.hasLikedProduct("9") && server.store().likeCount("1", "9") == 1);

		// The second row, at position 1, opens ProductActivity with that product's id, price and
		// name as extras.
		brand.performItemClick(brand.getChildAt(1), 1, 1);
		opens(shadowOf(page).getNextStartedActivity(), ProductActivity.class, "productid", "7", "price", "12.50", "desc", "重庆怪味胡豆");
	}

	@Test
	public void noResultsShowTheRetryBox() {
		// This search text returns nothing, so the screen shows a toast and makes the retry box
		// visible.
		newsearchResultFragment page = open("火锅", "0");
		Ui.await(() -> "没有搜索结果返回~".equals(ProductActivityTest.toast()));
		assertEquals(View.VISIBLE, page.findViewById(R.id.downLoadErrMsgBox).getVisibility());
	}
}
