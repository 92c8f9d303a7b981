/*
 * Tests the side-menu app MainActivity against the stub server. Each test creates a MainService
 * and builds MainActivity. It then waits until MainService.activities no longer holds the
 * activity, which means the menu's album request has been answered. pick opens the menu from a
 * page's button and taps an entry. category taps the menu row of an album code. back sends Back
 * and idles the looper. In these tests the MyMoveView shell's state 1 means the menu is open and 0
 * means closed.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solmeria.ServicesTask.MainService;
import com.solmeria.adapter.AdapterHost;
import com.solmeria.base.BaseActivity;
import com.solmeria.base.MyApp;
import com.solmeria.model.MenuItem;
import com.solmeria.model.TodayItem;
import com.solmeria.sidemenu.MyMoveView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import testsupport.Ui;

/** S19: the side-menu app: the menu lists the albums its service task fetches, and each entry opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.NoSandbox.class)
public class MainActivityTest {
	/** The host's system context has no sandbox package, which LocalActivityManager asks about first. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answering false for every intent keeps LocalActivityManager from looking for the
			// sandbox package.
			return false;
		}
	}

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Kept so that stop can destroy the service after each test.
	 */
	ServiceController<MainService> service;
	MainActivity main;
	MyMoveView shell;

	@Before
	public void start() {
		service = Robolectric.buildService(MainService.class).create();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shell = main.meimeiView.sideMenu;
		// The menu's request is answered before the test ends, so no reply is left for the next test.
		Ui.await(() -> !MainService.activities.contains(main));
	}

	@After
	public void stop() {
		// Removing the activity and destroying the service keeps neither registered for the next
		// test.
		MainService.activities.remove(main);
		service.destroy();
	}

	/** Opens the menu with the page's menu button, taps the entry and waits for the next page to show the text. */
	void pick(BaseActivity page, int button, int entry, int index, BaseActivity next, String text) {
		page.view.findViewById(button).performClick();
		// State 1 after tapping the menu button means the menu has slid open.
		Ui.await(() -> shell.getState() == 1);
		main.sideMenu2.getMenuView().findViewById(entry).performClick();
		// Waits on all three conditions because the slide back and the page's own fetch finish
		// independently.
		Ui.await(() -> shell.getCurrentPage() == index && shell.getState() == 0 && Ui.texts(next.view).contains(text));
	}

	/** Taps the menu row of the album with the code, and waits for its products under its name. */
	void category(ListView menu, String code, String name, String product) {
		int row = 0;
		// There is no bound on the walk, so the code must be among the menu rows.
		while (!((MenuItem) menu.getAdapter().getItem(row)).getCode().equals(code)) {
			row++;
		}
		// Passes the row's view, with both position and id set to the row index.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
		// Page index 4 is the category products page.
		Ui.await(() -> shell.getCurrentPage() == 4 && Ui.texts(main.clsProductView.view).contains(product));
		assertEquals(name, ((TextView) main.clsProductView.view.findViewById(R.id.class_name)).getText().toString());
	}

	static void back(MainActivity main) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void menuListsTheAlbumsAndEachEntryOpensItsPage() {
		ListView menu = (ListView) main.sideMenu2.getMenuView().findViewById(R.id.menu_list);
		// The server offers six albums, so the menu is ready once it has six rows.
		Ui.await(() -> menu.getAdapter().getCount() == 6);
		Ui.await(() -> Ui.texts(main.meimeiView.view).contains("老北京驴打滚\n￥22.00"));
		// Back on the first page opens the menu; a category opens its products under its name.
		back(main);
		// On the first page, Back opens the menu instead of warning.
		Ui.await(() -> shell.getState() == 1);
		category(menu, "1", "京味小吃", "香辣鸭脖");

		pick(main.clsProductView, R.id.class_leftButton, R.id.leftmenu_item01Layout, 1, main.topicView, "新疆特产");
		pick(main.topicView, R.id.item01_leftButton, R.id.leftmenu_item02Layout, 2, main.todayView, "8.1折\n830");
		// More of the today list follows in the server's order.
		main.todayView.onLoadMore();
		// The grid's adapter wraps a header adapter, so the AdapterHost is unwrapped to read the
		// loaded items.
		AdapterHost today = (AdapterHost) ((HeaderViewListAdapter) ((ListView) main.todayView.view
				.findViewById(R.id.today_grid)).getAdapter()).getWrappedAdapter();
		Ui.await(() -> today.getCount() == 6);
		assertEquals("4", ((TodayItem) today.getItem(8)).getId());
		pick(main.todayView, R.id.item01_leftButton, R.id.leftmenu_item04Layout, 6, main.shopView, "西域特产\n北京市朝阳区建国路88号");
		// One look record makes the user page's history count read "1".
		MyApp.logic.addLookRecord(main, "1");
		pick(main.shopView, R.id.class_leftButton, R.id.user_setting, 3, main.userView, "1");
		assertEquals("1", ((TextView) main.userView.view.findViewById(R.id.look_txt)).getText().toString());
		// Another category, picked after other pages, shows that category.
		main.userView.view.findViewById(R.id.item01_leftButton).performClick();
		Ui.await(() -> shell.getState() == 1);
		category(menu, "2", "麻辣零食", "老北京驴打滚");

		// Off the first page, Back twice within two seconds exits; each single Back only warns.
		for (int i = 0; i < 2; i++) {
			back(main);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// Waiting for the exit flag to clear makes the next Back a first press again, so two
			// spaced presses only warn.
			Ui.await(() -> !MainActivity.exitPressed);
		}
		assertFalse(main.isFinishing());
		back(main);
		// Two Backs with no wait in between finish the activity.
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void firstPickFromTheFirstPageOpensHotAlbums() {
		Ui.await(() -> Ui.texts(main.meimeiView.view).contains("老北京驴打滚\n￥22.00"));
		pick(main.meimeiView, R.id.class_leftButton, R.id.leftmenu_item01Layout, 1, main.topicView, "新疆特产");
	}

	@Test
	public void userPageShowsPushOnWithNoFlagStored() {
		// With no push flag stored, the user page shows push as on.
		pick(main.meimeiView, R.id.class_leftButton, R.id.user_setting, 3, main.userView, "消息推送\n开");
	}

	@Test
	public void likesOpenInTabsThatFollowThePager() {
		Application app = RuntimeEnvironment.getApplication();
		MyApp.logic.addLikeProduct(app, "1");
		MyApp.logic.addLikeShop(app, "7001");
		main.userView.initView();
		main.userView.view.findViewById(R.id.btn_like).performClick();
		Intent likes = shadowOf(main).getNextStartedActivity();
		assertEquals(TabHostViewPagerActivity.class.getName(), likes.getComponent().getClassName());
		TabHostViewPagerActivity tabs = Robolectric.buildActivity(TabHostViewPagerActivity.class, likes).setup().get();
		String shown = Ui.texts(tabs.getWindow().getDecorView());
		// The tab labels carry the counts of liked products and shops, one of each here.
		assertTrue(shown, shown.contains("商品(1)") && shown.contains("店铺(1)"));
		TabHost host = (TabHost) tabs.findViewById(R.id.tabhost);
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
		// The pager and the tab host follow each other in both directions.
		pager.setCurrentItem(1);
		assertEquals(1, host.getCurrentTab());
		host.setCurrentTab(0);
		assertEquals(0, pager.getCurrentItem());
		tabs.findViewById(R.id.btn_back).performClick();
		assertTrue(tabs.isFinishing());
	}
}
