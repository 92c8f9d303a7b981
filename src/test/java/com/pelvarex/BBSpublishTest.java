/*
 * Publishes a forum topic through BBSpublish. Photos come from the album and the camera, each
 * answered with a crop that the test writes itself. One photo is previewed in PhotoActivity and
 * another removed from the grid. signIn must run before each screen: it sets the prefs, mounts
 * storage, clears PhotoActivity's static bitmap list and starts the main tabs. The helpers answer
 * each startActivityForResult in order, so pick or camera must be followed by crop. The stub
 * server's store is then checked for the new topic and its upload.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.photos.PhotoActivity;
import com.solmeria.logic.AppPrefs;

import java.io.FileOutputStream;
import java.util.List;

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

/** C6 and C12: publishing a topic with photos picked from the album and the camera, previewed and one removed. */
@RunWith(RobolectricTestRunner.class)
public class BBSpublishTest {
	/**
	 * Same value as BBSdetialsTest.VERSION, sent as the "version" extra.
	 */
	static final String VERSION = "1.0_2_15_robolectric_小米";

	@Rule
	public ServerRule server = new ServerRule();

	/** The main tabs run first, as in the app; the posting screens read their image options. */
	static void signIn(String userId, String band) {
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, userId);
		AppPrefs.setBanduser(app, band);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A posting screen of an earlier test was finished but never destroyed, which empties this list.
		PhotoActivity.bitmaps.clear();
		// The main tabs get a session id of "s" plus the user id and lastime "1".
		Robolectric.buildActivity(newMainTab.class, new Intent().putExtra("userid", userId).putExtra("version", VERSION)
				.putExtra("sid", "s" + userId).putExtra("lastime", "1")).setup();
	}

	/** Answers the album pick as the system would, then the crop that follows. */
	static void pickFromAlbum(Activity screen, List paths) throws Exception {
		// Takes the next for-result intent in the queue, which must be the album pick, and answers
		// it with a content URI.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		crop(screen, paths);
	}

	/** The crop writes a small JPEG where the screen reads it and reports success. */
	static void crop(Activity screen, List paths) throws Exception {
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop target is the last path the screen added, so the list must already hold it when
		// the crop starts.
		try (FileOutputStream out = new FileOutputStream((String) paths.get(paths.size() - 1))) {
			Bitmap.createBitmap(480, 480, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/** The text of the latest toast; the app's ToastUtils shows it in its own view. */
	static String toast() {
		Toast shown = ShadowToast.getLatestToast();
		TextView custom = shown == null || shown.getView() == null ? null : (TextView) shown.getView().findViewById(R.id.toast_message);
		// Falls back to the plain toast text when the latest toast has no custom toast_message
		// view.
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	static BBSpublish open(String userId) {
		signIn(userId, "1");
		// Opens the posting screen for a user signed in with band "1".
		return Robolectric.buildActivity(BBSpublish.class, new Intent().putExtra("userid", userId).putExtra("version", VERSION)).setup().get();
	}

	@Test
	public void publishesATopicWithPhotosPickedPreviewedAndOneRemoved() throws Exception {
		BBSpublish screen = open("9002");
		screen.titleInput.setText("周末去哪吃");
		screen.contentInput.setText("求推荐");
		// Focus is set on the content box as a user's tap would set it.
		shadowOf(screen).setCurrentFocus(screen.contentInput);

		GridView grid = screen.findViewById(R.id.noScrollgridview);
		// Position 0 of the empty grid is the add tile, which opens the photo source popup.
		grid.performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		assertFalse(popup.isShowing());
		pickFromAlbum(screen, screen.imagePaths);
		// The camera path ends in the same crop step as the album. Its result carries no data
		// intent, so null is passed.
		screen.cameraButton.performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		crop(screen, screen.imagePaths);
		assertEquals(2, screen.selectedBitmaps.size());
		// Two photos plus the add tile make three grid cells.
		assertEquals(3, grid.getAdapter().getCount());
		// Idling the main looper lets the grid lay out its children before their sizes are read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup cell = (ViewGroup) grid.getChildAt(0);
		android.view.View photo = cell.findViewById(R.id.item_grida_image), remove = cell.findViewById(R.id.item_grida_bt);
		assertTrue("the photo and its 删除 button show whole", photo.getWidth() == photo.getLayoutParams().width
				&& remove.getLeft() >= 0 && remove.getRight() <= cell.getWidth());

		// Tapping cell 1, the second photo, starts the preview. The intent is built into a
		// PhotoActivity, which shows bitmaps from the shared static list.
		grid.performItemClick(null, 1, 1);
		PhotoActivity preview = Robolectric.buildActivity(PhotoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		ImageView shown = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap second = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		// assertSame checks the preview shows the very bitmap object at index 1 of the shared
		// list, not a copy.
		assertSame(PhotoActivity.bitmaps.get(1), second);
		shown.performClick();
		assertTrue(preview.isFinishing());

		// The remove button of cell 0 drops the first photo from selectedBitmaps, imagePaths and
		// the shared list. The second photo therefore moves to index 0.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grida_bt).performClick();
		assertEquals(1, screen.selectedBitmaps.size());
		assertEquals(1, screen.imagePaths.size());
		assertSame(second, PhotoActivity.bitmaps.get(0));

		screen.publishButton.performClick();
		Ui.await(screen::isFinishing);
		// A successful publish finishes the screen with result code 3 and extra isok "ok".
		assertEquals(3, shadowOf(screen).getResultCode());
		assertEquals("ok", shadowOf(screen).getResultIntent().getStringExtra("isok"));
		Store.Topic topic = null;
		synchronized (server.store()) {
			// Keeps the last topic in the map's iteration order, expected to be the one just
			// published.
			for (Store.Topic t : server.store().topics.values()) {
				topic = t;
			}
		}
		assertEquals("9002 周末去哪吃 求推荐 1", topic.userId + " " + topic.title + " " + topic.info + " " + topic.images.size());
		// The topic's single image id must be a key in the server's uploads.
		assertNotNull(server.store().uploads.get(topic.images.get(0)));
	}

	@Test
	public void backAsksBeforeDroppingADraft() {
		BBSpublish screen = open("9002");
		screen.contentInput.setText("草稿");
		// Back with unsent text shows a confirm dialog instead of finishing; only confirm_back
		// closes the screen.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
