/*
 * Tests the participation screen, whose two tabs list the user's own comments and the replies to
 * them, loaded from the stub server. open stores the user id in preferences and builds the
 * activity with the version and user id extras; info reads an adapter row's text. Each tab's
 * fragment is looked up by its tag, tab1 or tab2, the second only after switching tabs. The tests
 * add comments through WebServiceApi before a load or refresh to check ordering, a first page of
 * ten, loading more, and pull-down refresh.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.solmeria.api.WebServiceApi;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.ReportEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import testsupport.Ui;

/** C10: My participation lists my comments and the replies to me, and opens their topics. */
@RunWith(RobolectricTestRunner.class)
public class newBBSCanYuFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * The user id is set in preferences and also passed as an extra, since the screen is started
	 * with it.
	 */
	static newBBSCanYuFragment open(String userId) {
		AppPrefs.setUserId(RuntimeEnvironment.getApplication(), userId);
		Intent intent = new Intent().putExtra("version", BBSdetialsTest.VERSION).putExtra("userid", userId);
		return Robolectric.buildActivity(newBBSCanYuFragment.class, intent).setup().get();
	}

	static String info(android.widget.BaseAdapter adapter, int position) {
		return ((ReportEntry) adapter.getItem(position)).getFormat();
	}

	@Test
	public void listsMyCommentsAndRepliesToMeAndOpensTheirTopics() {
		newBBSCanYuFragment screen = open("9001");
		// The fragment exists right after setup, but its list fills later, so the test waits on
		// the adapter count.
		MyBbsListFragment mine = (MyBbsListFragment) screen.getSupportFragmentManager().findFragmentByTag("tab1");
		Ui.await(() -> mine.adapter.getCount() == 2);
		assertEquals("鸭脖看起来好辣", info(mine.adapter, 0));
		// The row view is built from the adapter directly, so the check does not depend on the
		// list having laid it out.
		View row = mine.adapter.getView(0, null, mine.listView);
		assertEquals("原帖: 晒晒我的零食库存", ((TextView) row.findViewById(R.id.feed_item_etv_content)).getText().toString());
		// Both the whole-row item click and the inner lay_root view must open topic 2, the topic
		// of the first comment.
		mine.listView.performItemClick(row, 0, 0);
		assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("tcid"));
		row.findViewById(R.id.lay_root).performClick();
		assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("tcid"));

		((FragmentTabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		MyBbsCangListFragment replies = (MyBbsCangListFragment) screen.getSupportFragmentManager().findFragmentByTag("tab2");
		Ui.await(() -> replies.adapter.getCount() == 3);
		assertEquals("微辣的,放心", info(replies.adapter, 0));
		assertEquals("前门大街走一圈就都有了", info(replies.adapter, 1));
		replies.listView.performItemClick(replies.adapter.getView(1, null, replies.listView), 1, 1);
		assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("tcid"));
	}

	@Test
	public void olderCommentsFollowInOrder() {
		Context app = RuntimeEnvironment.getApplication();
		// Ten new comments by the user on topic 3 are added before opening; with the two seeded
		// ones there are 12 in all.
		for (int i = 1; i <= 10; i++) {
			WebServiceApi.addBbsComment("9001", BBSdetialsTest.VERSION, "3", "0", "评论" + i, "", app);
		}
		newBBSCanYuFragment screen = open("9001");
		MyBbsListFragment mine = (MyBbsListFragment) screen.getSupportFragmentManager().findFragmentByTag("tab1");
		Ui.await(() -> mine.adapter.getCount() == 10);
		assertEquals("评论10", info(mine.adapter, 0));
		// The first load holds the ten newest, newest first, with comment 10 at position 0. The
		// footer refresh appends the two older seeded comments at positions 10 and 11.
		mine.onFooterRefresh(mine.refreshView);
		Ui.await(() -> mine.adapter.getCount() == 12);
		assertEquals("鸭脖看起来好辣", info(mine.adapter, 10));
		assertEquals("谢谢推荐!", info(mine.adapter, 11));
	}

	@Test
	public void pullDownShowsANewCommentAndANewReply() {
		Context app = RuntimeEnvironment.getApplication();
		newBBSCanYuFragment screen = open("9001");
		MyBbsListFragment mine = (MyBbsListFragment) screen.getSupportFragmentManager().findFragmentByTag("tab1");
		Ui.await(() -> mine.adapter.getCount() == 2);
		// The comment is added after the first load, so it can only appear through the header
		// refresh, and it must come first.
		WebServiceApi.addBbsComment("9001", BBSdetialsTest.VERSION, "3", "0", "新评论", "", app);
		mine.onHeaderRefresh(mine.refreshView);
		Ui.await(() -> mine.adapter.getCount() == 3);
		assertEquals("新评论", info(mine.adapter, 0));

		((FragmentTabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		MyBbsCangListFragment replies = (MyBbsCangListFragment) screen.getSupportFragmentManager().findFragmentByTag("tab2");
		Ui.await(() -> replies.adapter.getCount() == 3);
		// A comment by user 9003 on topic 1 must show as a new reply to 9001 at the head of the
		// list after the refresh.
		WebServiceApi.addBbsComment("9003", BBSdetialsTest.VERSION, "1", "0", "新回复", "", app);
		replies.onHeaderRefresh(replies.refreshView);
		Ui.await(() -> replies.adapter.getCount() == 4);
		assertEquals("新回复", info(replies.adapter, 0));
	}
}
