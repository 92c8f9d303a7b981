/*
 * Checks the group-buy screens. The deal pager lists deals in sort tabs and site tabs, and a
 * tapped deal opens its web page with the deal title, user id and URL. Two other versions of the
 * screen keep their tab host and pager in step. The order login page opens each site's login page,
 * except the Ju entry, which starts nothing. The page helper switches the pager and waits for that
 * tab's fragment list to fill. The order helper reduces a list to the first four characters of
 * each deal title.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import stubserver.ServerRule;
import testsupport.Ui;

/**
 * P21: group-buy deals in sort tabs; a deal opens its web page; the order login opens each site's login page.
 * Robolectric's own TabHost shadow keeps tabs without their indicator views, which this screen styles, so the
 * real TabHost runs here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { newTuanFragmentPagerTest.RealTabHost.class, newTuanFragmentPagerTest.RealTabSpec.class })
public class newTuanFragmentPagerTest {
	// With no methods of its own, this shadow takes the place of Robolectric's TabHost shadow, so
	// TabHost calls run the framework's code.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// The same replacement applies to TabSpec, so its indicator views are kept.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Rule
	public ServerRule server = new ServerRule();

	// Most tabs list five deals.
	static ListView page(newTuanFragmentPager tuan, int index) {
		return page(tuan, index, 5);
	}

	static ListView page(newTuanFragmentPager tuan, int index, int rows) {
		((ViewPager) tuan.findViewById(R.id.pager)).setCurrentItem(index);
		// A one-element array lets the lambda hand the found list back.
		ListView[] list = new ListView[1];
		Ui.await(() -> {
			// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>",
			// which is how the fragment for a tab is found.
			android.support.v4.app.Fragment f = tuan.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
			list[0] = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.tuan_lists);
			// Waits until the fragment's view exists and its list shows the expected row count.
			return list[0] != null && list[0].getCount() == rows;
		});
		return list[0];
	}

	/** The first four letters of each deal's title, in list order (each row shows its site first). */
	static String order(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			out.append(newXMListTest.row(list, i).split("\n")[1].substring(0, 4)).append(' ');
		}
		return out.toString();
	}

	@Test
	public void listsTheDealsInEachTabAndOpensOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newTuanFragmentPager.class).putExtra("version", "1.0")
				.putExtra("userid", "9001").putExtra("sid", "s1").putExtra("pushflag", "0");
		newTuanFragmentPager tuan = Robolectric.buildActivity(newTuanFragmentPager.class, intent).setup().get();
		ListView newest = page(tuan, 0);
		// Tab 0 lists the deals in one order, and tabs 1 and 2 list the same five deals in other
		// orders.
		assertEquals("上海生煎 新疆烤肉 江南点心 川味火锅 北京烤鸭 ", order(newest));
		// Position 4 is the 北京烤鸭 deal.
		newest.performItemClick(null, 4, 4);
		Intent deal = shadowOf(tuan).getNextStartedActivity();
		opens(deal, taobaotuan.class, "title", "北京烤鸭双人套餐", "userid", "9001");
		// The web address carries the deal id and the version.
		assertTrue(deal.getStringExtra("taobaourl"), deal.getStringExtra("taobaourl").startsWith("http://app.example/tuan.ashx?id=1&ver=1.0"));

		assertEquals("川味火锅 上海生煎 北京烤鸭 江南点心 新疆烤肉 ", order(page(tuan, 1)));
		assertEquals("北京烤鸭 新疆烤肉 江南点心 川味火锅 上海生煎 ", order(page(tuan, 2)));
	}

	@Test
	public void theSiteTabsListThatSitesDealsNewestFirst() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newTuanFragmentPager.class).putExtra("version", "1.0")
				.putExtra("userid", "9001").putExtra("sid", "s1").putExtra("pushflag", "0");
		newTuanFragmentPager tuan = Robolectric.buildActivity(newTuanFragmentPager.class, intent).setup().get();
		// Tab 3 lists two deals and tab 4 lists one.
		assertEquals("新疆烤肉 北京烤鸭 ", order(page(tuan, 3, 2)));
		assertEquals("江南点心 ", order(page(tuan, 4, 1)));
	}

	@Test
	public void theOtherVersionsKeepTabAndPageInStep() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newTuanFragment2.class).putExtra("version", "1.0")
				.putExtra("userid", "9001").putExtra("sid", "s1").putExtra("pushflag", "0");
		newTuanFragment2 tuan = Robolectric.buildActivity(newTuanFragment2.class, intent).setup().get();
		// Moving the pager must move the tab host, and the reverse must hold too.
		tuan.viewPager.setCurrentItem(2);
		assertEquals(2, tuan.tabHost.getCurrentTab());
		tuan.tabHost.setCurrentTab(4);
		assertEquals(4, tuan.viewPager.getCurrentItem());
		// setClass changes the same intent to start the other version, keeping its extras.
		newTuanFragment tabs = Robolectric.buildActivity(newTuanFragment.class, intent.setClass(RuntimeEnvironment.getApplication(), newTuanFragment.class)).setup().get();
		Ui.await(() -> Ui.texts(tabs.findViewById(R.id.realtabcontent)).contains("上海生煎十只装"));
	}

	@Test
	public void theOrderLoginOpensEachSitesLoginPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newTuanlogin.class).putExtra("version", "1.0").putExtra("userid", "9001");
		newTuanlogin login = Robolectric.buildActivity(newTuanlogin.class, intent).setup().get();
		// Each site entry opens the web screen with its own title, and the 美团 entry also sets its
		// login address.
		login.findViewById(R.id.txt_meituan).performClick();
		opens(shadowOf(login).getNextStartedActivity(), taobao.class, "title", "我的美团订单", "taobaourl", "https://i.meituan.com/account/login");
		login.findViewById(R.id.txt_nuomi).performClick();
		opens(shadowOf(login).getNextStartedActivity(), taobao.class, "title", "我的百度糯米订单");
		login.findViewById(R.id.txt_ju).performClick();
		// The Ju entry starts no activity.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}
}
