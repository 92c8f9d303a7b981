/*
 * Tests the My BBS tab. open stores the user id, builds MyBBSTab with the BBS version and user id,
 * and runs the services its requests started, using BBSdetialsTest.runServices. Server state is
 * seeded with WebServiceApi calls before or after opening. Each check then waits on the adapter
 * count and the count labels.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.solmeria.api.WebServiceApi;
import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.BbsPost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** C9: My BBS shows the counts, my topics and, on 收藏, the topics I collected. */
@RunWith(RobolectricTestRunner.class)
public class MyBBSTabTest {
	@Rule
	public ServerRule server = new ServerRule();

	static MyBBSTab open(String userId) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, userId);
		Intent intent = new Intent().putExtra("version", BBSdetialsTest.VERSION).putExtra("userid", userId);
		MyBBSTab tab = Robolectric.buildActivity(MyBBSTab.class, intent).setup().get();
		BBSdetialsTest.runServices();
		// The tab's requests run in services started during setup, so they are run here before the
		// tab is returned.
		return tab;
	}

	static String title(MyBBSTab tab, int position) {
		return ((BbsPost) tab.adapter.getItem(position)).getTitle();
	}

	@Test
	public void showsCountsMyTopicsAndCollectedTopics() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Records one collect for user 9001 on the server first, so the tab shows one collected
		// topic.
		WebServiceApi.doLike("9001", BBSdetialsTest.VERSION, "4", "1", "2", app);
		MyBBSTab tab = open("9001");
		// The list and the publish count arrive separately, so both are awaited.
		Ui.await(() -> tab.adapter.getCount() == 2 && "2".equals(tab.publishCountView.getText().toString()));
		assertEquals("1", tab.collectCountView.getText().toString());
		assertEquals("2", tab.joinCountView.getText().toString());
		assertEquals("本周吃货活动公告", title(tab, 0));
		assertEquals("新人报到,求推荐北京小吃", title(tab, 1));

		tab.collectLayout.performClick();
		// Tapping 收藏 starts a service; the test waits until it is queued and then runs it.
		Ui.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		BBSdetialsTest.runServices();
		Ui.await(() -> tab.adapter.getCount() == 1);
		assertEquals("晒晒我的零食库存", title(tab, 0));
		assertTrue(MyApp.logic.hasLikedBbs("2"));

		tab.publishLayout.performClick();
		// Switching back to my topics shows two at once, with no service run.
		assertEquals(2, tab.adapter.getCount());
	}

	@Test
	public void olderTopicsFollowInOrderAndRetryReloadsTheFirstPage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		for (int i = 1; i <= 15; i++) {
			// Fifteen new topics plus the user's two existing ones make 17. The first page holds
			// the 15 newest, newest first.
			WebServiceApi.addBbsTopic("9001", BBSdetialsTest.VERSION, "话题" + i, "内容" + i, "", "0", app);
		}
		MyBBSTab tab = open("9001");
		Ui.await(() -> tab.adapter.getCount() == 15);
		assertEquals("话题15", title(tab, 0));
		// The footer refresh appends the two older topics after the fifteen, in the server's
		// order.
		tab.onFooterRefresh(tab.refreshView);
		Ui.await(() -> tab.adapter.getCount() == 17);
		assertEquals("本周吃货活动公告", title(tab, 15));
		assertEquals("新人报到,求推荐北京小吃", title(tab, 16));

		// Retry reloads only the first page, so the count drops back to 15 with the newest first.
		tab.loadStateView.findViewById(R.id.btnListLoadErr).performClick();
		BBSdetialsTest.runServices();
		Ui.await(() -> tab.adapter.getCount() == 15);
		assertEquals("话题15", title(tab, 0));
	}

	@Test
	public void pullDownShowsATopicPostedElsewhere() throws Exception {
		MyBBSTab tab = open("9001");
		Ui.await(() -> tab.adapter.getCount() == 2);
		// The topic is added after the tab opened; a pull-down refresh puts it at the top.
		WebServiceApi.addBbsTopic("9001", BBSdetialsTest.VERSION, "新话题", "内容", "", "0", RuntimeEnvironment.getApplication());
		tab.onHeaderRefresh(tab.refreshView);
		Ui.await(() -> tab.adapter.getCount() == 3);
		assertEquals("新话题", title(tab, 0));
	}
}
