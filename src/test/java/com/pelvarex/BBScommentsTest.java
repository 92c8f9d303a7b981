/*
 * Tests the reply thread of comment 1 on topic 1 against the stub server. open() stores the user
 * in AppPrefs as bound and builds the thread screen with the extras the topic page sends.
 * Robolectric does not run started services itself, so open() then finds BBSCommentsIntentService
 * among the started services and runs it by hand. It returns once the first page of replies is in
 * the adapter. One test reads, replies to and deletes a reply; the other seeds 16 replies and
 * pages through them.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.solmeria.api.WebServiceApi;
import com.solmeria.logic.AppPrefs;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** C7 and C11: a comment's thread, read with its emoticons, paged, replied to and a reply deleted. */
@RunWith(RobolectricTestRunner.class)
public class BBScommentsTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Opens comment 1 of topic 1 with the extras the topic page's comment row sends, and runs the first-page service. */
	private static BBScomments open(String userId) {
		Application app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, userId);
		// Marked bound; in the composer tests, "0" brings up the bind dialog instead.
		AppPrefs.setBanduser(app, "1");
		// info carries a bracketed emoticon code, which the screen must draw as an image.
		Intent intent = new Intent().putExtra("version", BBSpublishTest.VERSION).putExtra("userid", userId).putExtra("commentid", "1")
				.putExtra("tcid", "1").putExtra("touserid", "9001").putExtra("tousernick", "吃货小王").putExtra("touserhead", "")
				.putExtra("myuserid", "9002").putExtra("myusernick", "美食达人").putExtra("myuserhead", "").putExtra("floor", "1")
				.putExtra("addtime", "2024-05-01 10:00:00").putExtra("info", "推荐烤鸭和驴打滚[呲牙]").putExtra("commentimgs", new ArrayList<Object>());
		BBScomments screen = Robolectric.buildActivity(BBScomments.class, intent).setup().get();
		Intent started = shadowOf(app).getNextStartedService();
		// Other services may start first, so the loop skips ahead until the comments service comes
		// up in start order.
		while (!new ComponentName(app, BBSCommentsIntentService.class).equals(started.getComponent())) {
			started = shadowOf(app).getNextStartedService();
		}
		// handleIntent runs the service's work synchronously on the test thread.
		Robolectric.buildIntentService(BBSCommentsIntentService.class, started).create().handleIntent();
		Ui.await(() -> screen.commentAdapter.getCount() > 0);
		return screen;
	}

	private static String reply(BBScomments screen, int i) {
		// Builds a fresh row view for item i and reads its reply text.
		return ((TextView) screen.commentAdapter.getView(i, null, screen.commentList).findViewById(R.id.txt_replay_content)).getText().toString();
	}

	@Test
	public void readsRepliesThenRepliesAndDeletesItsOwnReply() {
		BBScomments screen = open("9003");
		Spanned shown = (Spanned) screen.contentView.getText();
		// The bracketed code from the extras is shown as the emoticon name, with one ImageSpan
		// over it.
		assertEquals("推荐烤鸭和驴打滚f_static_000b", shown.toString());
		assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
		// Floor and author come from the extras, the author from the myuser fields.
		assertEquals("第1楼 美食达人", screen.floorView.getText() + " " + screen.nameView.getText());
		assertEquals(1, screen.commentAdapter.getCount());
		assertEquals("谢谢推荐!", reply(screen, 0));

		// Tapping reply row 0 sets up a reply to that row's author.
		screen.commentAdapter.getView(0, null, screen.commentList).findViewById(R.id.feed_item_layout_root).performClick();
		screen.commentEdit.append("不客气[呲牙]");
		shadowOf(screen).setCurrentFocus(screen.commentEdit);
		screen.sendButton.performClick();
		// Waits for both the toast and the new reply appearing as the second row.
		Ui.await(() -> "回复成功~".equals(BBSpublishTest.toast()) && screen.commentAdapter.getCount() == 2);
		Store.Comment sent;
		synchronized (server.store()) {
			sent = server.store().comments.get(server.store().comments.size() - 1);
		}
		// The server receives parent 1, which is the comment itself, a reply prefix naming the
		// author, and the bracketed code.
		assertEquals("1 9003 回复  吃货小王 :不客气[呲牙]", sent.parentId + " " + sent.userId + " " + sent.info);
		// The list shows the same reply with the emoticon name in place of the code.
		assertEquals("回复  吃货小王 :不客气f_static_000b", reply(screen, 1));

		// The delete control is hidden on another user's reply and shown only on the reply by
		// 9003.
		assertEquals(View.GONE, screen.commentAdapter.getView(0, null, screen.commentList).findViewById(R.id.feed_item_delete).getVisibility());
		View own = screen.commentAdapter.getView(1, null, screen.commentList).findViewById(R.id.feed_item_delete);
		assertEquals(View.VISIBLE, own.getVisibility());
		own.performClick();
		// Deleting asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		Ui.await(() -> "成功删除~".equals(BBSpublishTest.toast()));
		// The server marks the reply deleted, and the adapter drops the row.
		assertTrue(sent.deleted);
		assertEquals(1, screen.commentAdapter.getCount());
	}

	@Test
	public void pullUpLoadsOlderRepliesAndPullDownReloadsTheFirstPage() {
		// 16 replies by user 9002 on comment 1, added through the API before the screen opens.
		for (int i = 1; i <= 16; i++) {
			WebServiceApi.addBbsComment("9002", BBSpublishTest.VERSION, "1", "1", "回复" + i, "", RuntimeEnvironment.getApplication());
		}
		BBScomments screen = open("9001");
		// The first page holds 15 of the 17 replies: the one already stored plus the 16 added.
		assertEquals(15, screen.commentAdapter.getCount());
		screen.onFooterRefresh(screen.refreshView);
		// Pull-up adds the remaining 2; the last row is the last one added.
		Ui.await(() -> screen.commentAdapter.getCount() == 17);
		assertEquals("回复16", reply(screen, 16));
		screen.onFooterRefresh(screen.refreshView);
		// A further pull-up with nothing left shows the no-more toast and adds no rows.
		Ui.await(() -> "没有更多回复哦~".equals(BBSpublishTest.toast()));
		screen.onHeaderRefresh(screen.refreshView);
		// Pull-down reloads only the first page, so the 17 rows become 15.
		Ui.await(() -> screen.commentAdapter.getCount() == 15);
	}
}
