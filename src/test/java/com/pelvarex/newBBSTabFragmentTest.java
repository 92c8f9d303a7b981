/*
 * Drives the BBS tab of the main tabs against a stub store that the tests add topics to. post
 * writes a topic by user 9002 straight into the server's store under its lock.
 * startWithTwentyTopics adds fifteen such topics with increasing times, opens tab 2 running
 * BBSIntentService, and waits for fifteen feed rows and one pinned topic. drag synthesizes a
 * finger drag on the pull-to-refresh view. The tests cover the pinned and feed contents, pull
 * down, pull up, refresh after publishing, and pictures in the feed, viewer and detail.
 */
package com.pelvarex;

import static com.pelvarex.newFindTabFragmentTest.opened;
import static com.pelvarex.newFindTabFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** S9: the BBS tab shows the topic feed with its pinned topics; pull down refreshes, pull up loads more, and it opens My BBS and publishing. */
@RunWith(RobolectricTestRunner.class)
public class newBBSTabFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	private void post(String id, String title, String time) {
		Store.Topic topic = new Store.Topic();
		topic.id = id;
		topic.userId = "9002";
		topic.title = title;
		topic.info = title;
		topic.productId = "0";
		topic.addTime = topic.lastTime = time;
		// The store is also read by the running server, so the write is made while holding the
		// store's monitor, as every other test in the document does.
		synchronized (server.store()) {
			server.store().topics.put(id, topic);
		}
	}

	private newMainTab startWithTwentyTopics() {
		for (int i = 1; i <= 15; i++) {
			// The times run from 10:01 to 10:15, so topic 15 is the newest, and the first load
			// shows fifteen rows.
			post("" + (100 + i), "话题" + i, String.format("2024-06-01 10:%02d:00", i));
		}
		newMainTab tabs = newFindTabFragmentTest.start("9001", 2, BBSIntentService.class);
		ListView feed = tabs.findViewById(R.id.bbs_lists);
		Ui.await(() -> feed.getAdapter().getCount() == 15 && ((LinearLayout) tabs.findViewById(R.id.bbs_top)).getChildCount() == 1);
		return tabs;
	}

	@Test
	public void showsTheFeedAndPinnedTopicAndOpensMyBbs() {
		newMainTab tabs = startWithTwentyTopics();
		String shown = Ui.texts(tabs.findViewById(android.R.id.tabcontent));
		assertTrue(shown, shown.contains("本周吃货活动公告") && shown.contains("话题15") && shown.contains("话题14"));
		// The pinned topic opens detail 4, and the mode text opens My BBS for the signed-in user
		// 9001.
		assertEquals("BBSdetials 4", opened(tap(tabs, ((LinearLayout) tabs.findViewById(R.id.bbs_top)).getChildAt(0)), "tcid"));
		assertEquals("MyBBSTab 9001", opened(tap(tabs, tabs.findViewById(R.id.newsfeed_mode_text)), "userid"));
	}

	/** Drags a finger down (dy &gt; 0) or up over the view. */
	private static void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		// A downward drag starts 10 px from the top and an upward one 10 px from the bottom. For
		// example, dy 1500 moves from y=10 to y=1510 in 20 steps of 75 px, 10 ms apart, then lifts
		// at 300 ms.
		float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void pullDownRefreshesAndPullUpLoadsOlderTopics() {
		newMainTab tabs = startWithTwentyTopics();
		ListView feed = tabs.findViewById(R.id.bbs_lists);
		View pull = tabs.findViewById(R.id.main_pull_refresh_view);
		// The newer topic is added after the first load, so only the refresh can show it; the
		// count stays 15 because the refreshed first page replaces the old one.
		post("200", "最新话题", "2024-06-02 09:00:00");
		drag(pull, 1500);
		Ui.await(() -> Ui.texts(feed.getChildAt(0)).contains("最新话题")
				&& pull.findViewById(R.id.head_progressBar).getVisibility() == View.GONE);
		assertEquals(15, feed.getAdapter().getCount());

		// The pull-up is done with the last row, index 14, visible; the count then reaching 20
		// shows five older topics were appended.
		feed.setSelection(14);
		Ui.await(() -> feed.getLastVisiblePosition() == 14);
		drag(pull, -1500);
		Ui.await(() -> feed.getAdapter().getCount() == 20 && pull.findViewById(R.id.footer_progressBar).getVisibility() == View.GONE);
	}

	@Test
	public void publishingATopicRefreshesTheFeed() {
		newMainTab tabs = startWithTwentyTopics();
		// tap returns the publish intent, which is handed back with request code 3 and isok=ok as
		// a finished publish's result. The new topic is stored before that, so the refresh can
		// show it.
		Intent publish = tap(tabs, tabs.findViewById(R.id.write_txt));
		assertEquals("BBSpublish 9001", opened(publish, "userid"));
		post("201", "刚发的话题", "2024-06-03 09:00:00");
		shadowOf(tabs).receiveResult(publish, 3, new Intent().putExtra("isok", "ok"));
		ListView feed = tabs.findViewById(R.id.bbs_lists);
		Ui.await(() -> Ui.texts(feed).contains("刚发的话题"));
	}

	@Test
	public void aTopicsPicturesShowInTheFeedTheViewerAndTheDetail() throws Exception {
		newMainTab tabs = newFindTabFragmentTest.start("9001", 2, BBSIntentService.class);
		ListView feed = tabs.findViewById(R.id.bbs_lists);
		// Without the fifteen extra topics the feed shows only the four seeded ones, and row 2
		// must carry two pictures.
		Ui.await(() -> feed.getAdapter().getCount() == 4);
		LinearLayout pictures = feed.getAdapter().getView(2, null, feed).findViewById(R.id.layout_imgs);
		assertEquals(2, pictures.getChildCount());
		Ui.await(() -> ((ImageView) pictures.getChildAt(1)).getDrawable() != null);
		// The viewer is built from the intent that tapping the first picture starts; the test
		// waits for its save button to be enabled.
		BBSphotos viewer = Robolectric.buildActivity(BBSphotos.class, tap(tabs, pictures.getChildAt(0))).setup().get();
		Ui.await(() -> viewer.saveButton.isEnabled());

		BBSdetials detail = BBSdetialsTest.open("9001", "2");
		Ui.await(() -> ((ImageView) detail.layout_imgs.getChildAt(1)).getDrawable() != null);
	}
}
