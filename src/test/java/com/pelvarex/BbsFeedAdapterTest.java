/*
 * Exercises the forum feed fragment inside newMainTab. openFeed switches to the third tab, idles
 * the looper so the fragment is attached under tag "tab3", and runs the started services. It then
 * waits for rows. The tests check the order of the first page, the pinned block, paging, and the
 * like toggle gated by the band flag. They also check that only the user's own topic can be
 * deleted, reading the stub server's store under its lock.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmeria.api.WebServiceApi;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.BbsPost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** C1-C3: the BBS tab's feed shows the topics and the pinned ones, pages, likes and unlikes a topic, and deletes my own. */
@RunWith(RobolectricTestRunner.class)
public class BbsFeedAdapterTest {
	@Rule
	public ServerRule server = new ServerRule();

	static newBBSTabFragment openFeed(String userId) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, userId);
		AppPrefs.setBanduser(app, "1");
		Intent intent = new Intent().putExtra("userid", userId).putExtra("version", BBSdetialsTest.VERSION)
				.putExtra("sid", "").putExtra("lastime", "1");
		newMainTab tabs = Robolectric.buildActivity(newMainTab.class, intent).setup().get();
		tabs.tabHost.setCurrentTab(2);
		// Idling the main looper lets the tab switch commit, so the fragment can be found by its
		// tag.
		ShadowLooper.idleMainLooper();
		newBBSTabFragment feed = (newBBSTabFragment) tabs.getSupportFragmentManager().findFragmentByTag("tab3");
		BBSdetialsTest.runServices();
		Ui.await(() -> feed.adapter.getCount() > 0);
		return feed;
	}

	static String title(newBBSTabFragment feed, int position) {
		return ((BbsPost) feed.adapter.getItem(position)).getTitle();
	}

	@Test
	public void showsTopicsAndPinnedOnesAndPagesOlderTopics() throws Exception {
		// Adds 12 newer topics. With a 15-row page, the 12 new ones plus three older ones fill the
		// first page, newest first, and a footer refresh brings in the last one.
		for (int i = 1; i <= 12; i++) {
			WebServiceApi.addBbsTopic("9002", BBSdetialsTest.VERSION, "新帖" + i, "内容" + i, "", "0", RuntimeEnvironment.getApplication());
		}
		newBBSTabFragment feed = openFeed("9001");
		assertEquals(15, feed.adapter.getCount());
		assertEquals("新帖12", title(feed, 0));
		assertEquals("晒晒我的零食库存", title(feed, 14));
		// Pinned topics appear in topLayout rather than in the adapter, one line each.
		assertEquals("本周吃货活动公告\n", Ui.texts(feed.topLayout));

		feed.onFooterRefresh(feed.refreshView);
		Ui.await(() -> feed.adapter.getCount() == 16);
		assertEquals("新人报到,求推荐北京小吃", title(feed, 15));
	}

	@Test
	public void likesUnlikesAndDeletesMyOwnTopic() throws Exception {
		newBBSTabFragment feed = openFeed("9001");
		Store store = server.store();
		View row = feed.adapter.getView(2, null, feed.listView);
		TextView count = (TextView) row.findViewById(R.id.feed_item_htv_zancount);
		assertEquals("5", count.getText().toString());
		// With band "0" the like shows a dialog instead of sending; band "1" lets the next tap
		// through.
		AppPrefs.setBanduser(RuntimeEnvironment.getApplication(), "0");
		row.findViewById(R.id.feed_layout_zan).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AppPrefs.setBanduser(RuntimeEnvironment.getApplication(), "1");
		row.findViewById(R.id.feed_layout_zan).performClick();
		// Liking raises the count from 5 to 6 and records "9001|2"; a second tap removes it and
		// returns to 5.
		Ui.await(() -> "6".equals(count.getText().toString()));
		synchronized (store) {
			assertTrue(store.thumbs.contains("9001|2"));
		}
		row.findViewById(R.id.feed_layout_zan).performClick();
		Ui.await(() -> "5".equals(count.getText().toString()));
		synchronized (store) {
			assertFalse(store.thumbs.contains("9001|2"));
		}

		// Row 2 belongs to another user, so its delete is hidden; row 3 is the signed-in user's
		// own topic.
		assertEquals(View.GONE, row.findViewById(R.id.feed_item_delete).getVisibility());
		View mine = feed.adapter.getView(3, null, feed.listView);
		assertEquals("新人报到,求推荐北京小吃", title(feed, 3));
		mine.findViewById(R.id.feed_item_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		Ui.await(() -> "成功删除~".equals(BBSdetialsTest.toast()));
		// Four rows before the delete, three after, and the server marks topic 1 deleted.
		assertEquals(3, feed.adapter.getCount());
		assertTrue(store.topics.get("1").deleted);
	}
}
