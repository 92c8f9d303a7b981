/*
 * Drives the topic detail screen BBSdetials under Robolectric against the stub server, whose store
 * the tests seed and then inspect. Each test sets the user id and band flag in AppPrefs, builds
 * the activity with the extras it reads, and runs the IntentServices it started on the test
 * thread. It then polls with Ui.await until the adapter, a view or a toast shows the result.
 * Helpers here (VERSION, runServices, toast) are reused by BbsFeedAdapterTest. Store fields are
 * read while holding the store's lock.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solmeria.api.WebServiceApi;
import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;
import com.solmeria.model.Metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** C4: the topic detail page reads a topic, pages its comments, opens its product, collects and likes it, comments with a photo, deletes the comment and shares. */
@RunWith(RobolectricTestRunner.class)
public class BBSdetialsTest {
	/**
	 * Passed as the "version" extra and to every WebServiceApi call, so seeded data and screen
	 * requests carry the same value.
	 */
	static final String VERSION = "1.0_2_15_robolectric_小米";

	/**
	 * JUnit builds a new test instance per test method, so each test gets a new rule object and
	 * reaches its stub server through server.store().
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** Runs the IntentServices the app started, as the device would, on this thread. */
	static void runServices() throws Exception {
		// getNextStartedService removes each intent from the queue, so the loop ends once no
		// service is pending, including any started by a handled intent.
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// An intent with no component maps to Object, which is not an IntentService, so it is
			// dropped from the queue without running.
			Class<?> type = started.getComponent() == null ? Object.class : Class.forName(started.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(type)) {
				// create() runs the service's onCreate; onHandleIntent is then called directly
				// instead of through onStartCommand, so the work finishes on this thread before
				// the loop continues.
				Object service = Robolectric.buildService(type.asSubclass(IntentService.class), started).create().get();
				// onHandleIntent is protected, hence the reflective lookup and setAccessible.
				Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
				handle.setAccessible(true);
				handle.invoke(service, started);
			}
		}
	}

	/** The text of the app's latest toast (ToastUtils shows its own view). */
	static String toast() {
		Toast shown = ShadowToast.getLatestToast();
		// Returns null when no toast was shown; otherwise it assumes the toast's view holds the
		// toast_message TextView.
		return shown == null ? null : ((TextView) shown.getView().findViewById(R.id.toast_message)).getText().toString();
	}

	/**
	 * Prefs are written before the activity is built so its creation sees this user with band "1".
	 * The method returns as soon as the started services have run and does not wait for comments;
	 * the deleted-topic test relies on that.
	 */
	static BBSdetials start(String userId, String topicId) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, userId);
		AppPrefs.setBanduser(app, "1");
		Intent intent = new Intent().putExtra("version", VERSION).putExtra("userid", userId).putExtra("tcid", topicId)
				.putExtra("pushflag", "0");
		BBSdetials screen = Robolectric.buildActivity(BBSdetials.class, intent).setup().get();
		runServices();
		return screen;
	}

	static BBSdetials open(String userId, String topicId) throws Exception {
		BBSdetials screen = start(userId, topicId);
		// A non-empty comment adapter shows that the topic and its first page of comments have
		// loaded.
		Ui.await(() -> screen.commentAdapter.getCount() > 0);
		return screen;
	}

	@Test
	public void readsTopicPagesCommentsAndOpensItsProduct() throws Exception {
		// Adds 14 comments (numbered 3 to 16) to topic 1. With the two it already holds that makes
		// 16: a 15-row first page, a second page of one, then an empty third page.
		for (int i = 3; i <= 16; i++) {
			WebServiceApi.addBbsComment("9003", VERSION, "1", "0", "第" + i + "条", "", RuntimeEnvironment.getApplication());
		}
		BBSdetials screen = open("9002", "1");
		assertEquals("吃货小王", screen.feed_item_htv_name.getText().toString());
		assertEquals("新人报到,求推荐北京小吃", screen.feed_item_etv_title.getText().toString());
		assertTrue(screen.feed_item_etv_content.getText().toString().startsWith("第一次来北京"));
		// 15 is the page size, the same value the retry request sends as ReqNum.
		assertEquals(15, screen.commentAdapter.getCount());
		assertEquals("推荐烤鸭和驴打滚", ((Metadata) screen.commentAdapter.getItem(0)).getVersion());

		// Called directly in place of a pull gesture; it requests the next page and appends it.
		screen.onFooterRefresh(screen.pullToRefreshView);
		Ui.await(() -> screen.commentAdapter.getCount() == 16);
		assertEquals("16", ((Metadata) screen.commentAdapter.getItem(15)).getTag());
		// The third request finds nothing left, which shows the no-more-comments toast.
		screen.onFooterRefresh(screen.pullToRefreshView);
		Ui.await(() -> "没有更多评论哦~".equals(toast()));

		// The product bar is visible for this topic; tapping it must open ProductActivity with
		// that product's extras.
		assertEquals(View.VISIBLE, screen.relativeLayout.getVisibility());
		screen.relativeLayout.performClick();
		Intent product = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1", product.getStringExtra("productid"));
		assertEquals(screen.tv_des.getText().toString(), product.getStringExtra("desc"));
		// The price view shows the currency sign in front of the extra's value.
		assertEquals("￥" + product.getStringExtra("price"), screen.tv_price.getText().toString());
	}

	@Test
	public void collectsLikesAndShares() throws Exception {
		BBSdetials screen = open("9002", "1");
		Store store = server.store();
		// The same button toggles collecting: collectState goes to 1 after the first tap and to 2
		// after the second. The local liked set follows each change.
		screen.findViewById(R.id.btn_like).performClick();
		Ui.await(() -> screen.collectState == 1);
		assertTrue(MyApp.logic.hasLikedBbs("1"));
		Ui.await(() -> {
			synchronized (store) {
				// The server should record exactly one like, with target "1" and type "4".
				return store.likes.size() == 1 && store.likes.get(0).target.equals("1") && store.likes.get(0).type.equals("4");
			}
		});
		screen.findViewById(R.id.btn_like).performClick();
		Ui.await(() -> screen.collectState == 2);
		assertFalse(MyApp.logic.hasLikedBbs("1"));
		screen.feed_layout_zan.performClick();
		// The thumbs-up raises the shown count from 3 to 4, and the server records it as
		// "userId|topicId".
		Ui.await(() -> "4".equals(screen.feed_item_htv_zancount.getText().toString()));
		synchronized (store) {
			assertTrue(store.thumbs.contains("9002|1"));
		}

		// The share is expected to find an image at this path. An empty file is enough, and mkdirs
		// creates the folders first.
		File logo = new File(Environment.getExternalStorageDirectory(), "xmb/photo/photo1bbstopic.jpg");
		logo.getParentFile().mkdirs();
		logo.createNewFile();
		screen.findViewById(R.id.btn_share).performClick();
		NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// Sharing completes asynchronously, so the test waits for the notification that reports
		// it.
		Ui.await(() -> shadowOf(nm).getAllNotifications().size() > 0);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(screen.getString(R.string.share_completed), shown.tickerText.toString());
	}

	@Test
	public void commentsWithAPhotoThenDeletesTheComment() throws Exception {
		// Mounted storage lets the screen create the path it crops the photo into.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// User 9003 is the author of this comment, which later decides whether its delete button
		// is visible.
		BBSdetials screen = open("9003", "1");
		shadowOf(screen).setCurrentFocus(screen.editText);
		screen.editText.setText("我也想去");

		View addTile = screen.findViewById(R.id.noScrollgridview);
		((android.widget.GridView) addTile).performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		assertFalse(popup.isShowing());
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the album pick makes the screen start a crop aimed at paths.get(0).
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// No cropper runs here, so the test writes a 480x480 JPEG to the path the screen will read
		// when the crop result arrives.
		File cropped = new File((String) screen.paths.get(0));
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(480, 480, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(1, screen.bitmaps.size());

		screen.send.performClick();
		// The topic had two comments; the sent one makes three.
		Ui.await(() -> "评论成功~".equals(toast()) && screen.commentAdapter.getCount() == 3);
		Store.Comment sent;
		synchronized (server.store()) {
			// The last comment in the store is the one just sent.
			sent = server.store().comments.get(server.store().comments.size() - 1);
		}
		assertEquals("我也想去", sent.info);
		assertEquals(1, sent.images.size());
		assertEquals("", screen.editText.getText().toString());
		// After a successful send the input box and the picked bitmaps are cleared.
		assertEquals(0, screen.bitmaps.size());

		// Row 2 is the new comment by the signed-in user, so it shows delete; row 0 belongs to
		// another user, so its delete is GONE.
		View row = screen.commentAdapter.getView(2, null, screen.commentList);
		assertEquals(View.VISIBLE, row.findViewById(R.id.feed_item_delete).getVisibility());
		assertEquals(View.GONE, screen.commentAdapter.getView(0, null, screen.commentList).findViewById(R.id.feed_item_delete).getVisibility());
		row.findViewById(R.id.feed_item_delete).performClick();
		// Deleting asks for confirmation first; only the dialog's confirm button sends the
		// request.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		Ui.await(() -> "成功删除~".equals(toast()));
		assertTrue(sent.deleted);
		assertEquals(2, screen.commentAdapter.getCount());
	}

	@Test
	public void aDeletedTopicShowsTheLoadErrorAndRetryAsksAgain() throws Exception {
		// Marks topic 3 deleted, so the detail request fails; start is used because no comments
		// will ever load.
		server.store().topics.get("3").deleted = true;
		BBSdetials screen = start("9001", "3");
		Ui.await(() -> "网速不给力哦~".equals(toast()));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.downLoadErrMsgBox).getVisibility());
		screen.findViewById(R.id.btnListLoadErr).performClick();
		// The retry is not run; start already drained the queue, so the next queued service is the
		// one the retry started, and its extras are checked.
		Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("3", again.getStringExtra("topicid"));
		assertEquals("9001", again.getStringExtra("userid"));
		assertEquals("15", again.getStringExtra("ReqNum"));
	}
}
