/*
 * Exercises the comment composer for topic 1 with Robolectric against the stub server. open()
 * first signs the user in with a bind flag through the helpers in BBSpublishTest. The first test
 * builds a comment from text, an emoticon, an album photo and a picked product, publishes it and
 * reads it back from the server's Store. The second runs six cancelled crops before a real pick,
 * and the third checks the refusal of an empty comment and the bind flow. Results are read from
 * the screen's fields, the toasts and the activity result code.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;

import com.photos.PhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import stubserver.Store;
import testsupport.Ui;

/** C5 and C11: the full comment composer with text, emoticons, a photo and a linked product. */
@RunWith(RobolectricTestRunner.class)
public class BBSCommentpublishTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** As the topic page opens it (btn_comment) for topic 1. */
	private static BBSCommentpublish open(String userId, String band) {
		BBSpublishTest.signIn(userId, band);
		// tcid names the topic; the stored comment later shows topicId 1.
		Intent intent = new Intent().putExtra("version", BBSpublishTest.VERSION).putExtra("userid", userId).putExtra("tcid", "1");
		return Robolectric.buildActivity(BBSCommentpublish.class, intent).setup().get();
	}

	@Test
	public void publishesTextEmoticonPhotoAndProduct() throws Exception {
		BBSCommentpublish screen = open("9003", "1");
		screen.contentEdit.setText("好吃");
		screen.emoticonButton.performClick();
		// The emoticon button makes the pager of emoticon pages visible.
		assertEquals(View.VISIBLE, screen.viewPager.getVisibility());
		GridView firstPage = (GridView) screen.pageViews.get(0);
		// Three taps on the first page, with the cursor moved to the end before the last one.
		// Together they must leave exactly one emoticon after the text.
		firstPage.performItemClick(null, 0, 0);
		firstPage.performItemClick(null, 1, 1);
		screen.contentEdit.setSelection(screen.contentEdit.length());
		firstPage.performItemClick(null, 23, 23);
		Editable text = screen.contentEdit.getText();
		// The emoticon sits in the text under its name, with an ImageSpan drawing the picture over
		// it.
		assertEquals("好吃f_static_000b", text.toString());
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

		screen.photoButton.performClick();
		// Answers the album pick and the crop that the photo button starts, adding one photo.
		BBSpublishTest.pickFromAlbum(screen, screen.imagePaths);
		assertEquals(1, screen.bitmaps.size());
		// The same bitmap is also held in the static list of PhotoActivity, which publishing
		// empties (checked at the end).
		assertEquals(1, PhotoActivity.bitmaps.size());

		screen.collectButton.performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Class name and flag are compared as one string, so a failure shows both.
		assertEquals(newProdselectList.class.getName() + " 0", pick.getComponent().getClassName() + " " + pick.getStringExtra("flag"));
		// Result code 4 with id, description, price and picture stands for a product picked in the
		// list.
		shadowOf(screen).receiveResult(pick, 4, new Intent().putExtra("id", "4").putExtra("desc", "四川麻辣牛肉干")
				.putExtra("price", "39.90").putExtra("pic", server.server().url() + "img/p4.png"));
		// The price is shown with ￥ in front.
		assertEquals("四川麻辣牛肉干 ￥39.90", screen.prodDesc.getText() + " " + screen.prodPrice.getText());

		// Robolectric gives no view focus by itself, so the text field is focused as it would be
		// after typing.
		shadowOf(screen).setCurrentFocus(screen.contentEdit);
		screen.publishButton.performClick();
		Ui.await(screen::isFinishing);
		// A successful publish finishes the screen with result code 3.
		assertEquals(3, shadowOf(screen).getResultCode());
		assertEquals("评论成功~", BBSpublishTest.toast());
		Store.Comment sent;
		// Read under the store's monitor; the last entry is the comment just sent.
		synchronized (server.store()) {
			sent = server.store().comments.get(server.store().comments.size() - 1);
		}
		// Checks topic 1, parent 0, user 9003, product 4 and one image. The text the server gets
		// carries the bracketed emoticon code instead of the name shown on screen.
		assertEquals("1 0 9003 好吃[呲牙] 4 1", sent.topicId + " " + sent.parentId + " " + sent.userId + " " + sent.info + " "
				+ sent.productId + " " + sent.images.size());
		// Publishing empties the shared bitmap list.
		assertEquals(0, PhotoActivity.bitmaps.size());
	}

	@Test
	public void aPhotoPickedAfterSixBackedOutCropsIsAdded() throws Exception {
		BBSCommentpublish screen = open("9003", "1");
		// Six rounds of picking an image and then cancelling its crop.
		for (int i = 0; i < 6; i++) {
			screen.photoButton.performClick();
			Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
			shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
			Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
			// RESULT_CANCELED with no data: the crop is backed out.
			shadowOf(screen).receiveResult(crop, Activity.RESULT_CANCELED, null);
		}
		screen.photoButton.performClick();
		BBSpublishTest.pickFromAlbum(screen, screen.imagePaths);
		// The cancelled crops add nothing and do not stop the seventh pick from being added.
		assertEquals(1, screen.bitmaps.size());
	}

	@Test
	public void refusesAnEmptyCommentAndSendsAnUnboundUserToBind() {
		BBSCommentpublish screen = open("9003", "1");
		shadowOf(screen).setCurrentFocus(screen.contentEdit);
		// Publishing with nothing typed shows a toast and starts no publish task.
		screen.publishButton.performClick();
		assertEquals("等等,貌似您忘记输入点什么了~", BBSpublishTest.toast());
		assertNull(screen.publishTask);

		// With bind flag "0", the screen opens its bind dialog straight away.
		BBSCommentpublish unbound = open("9003", "0");
		assertTrue(unbound.bindDialog.isShowing());
		unbound.bindButton.performClick();
		Intent bind = shadowOf(unbound).getNextStartedActivityForResult().intent;
		assertEquals(newBinder.class.getName(), bind.getComponent().getClassName());
		// Result code 1 with isband "1" reports the binding as done, after which publishing goes
		// through.
		shadowOf(unbound).receiveResult(bind, 1, new Intent().putExtra("isband", "1"));
		unbound.contentEdit.setText("绑好了");
		shadowOf(unbound).setCurrentFocus(unbound.contentEdit);
		unbound.publishButton.performClick();
		Ui.await(unbound::isFinishing);
	}
}
