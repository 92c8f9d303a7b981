/*
 * Checks the two topic template activities against the stub server. topic builds the intent both
 * are launched with, carrying topic 1's id, name, description and an image URL on the stub server.
 * The first test waits for the single product row and the enabled share button, opens product 6
 * from a tile in that row, and leaves by the back button. The second opens TemplateInfo1's share
 * dialog and saves the topic as liked.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerRule;
import testsupport.Ui;

/** P20: a topic's template page shows its rows of products and opens a product; the variant saves the topic from its share dialog. */
@RunWith(RobolectricTestRunner.class)
public class TemplateInfoTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * The image URL is built from the running stub server's address, so the image request goes to
	 * the same server the test's data comes from.
	 */
	Intent topic(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("topicid", "1").putExtra("topicname", "京味小吃")
				.putExtra("topicinfo", "老北京的传统味道").putExtra("topicimg", server.server().url() + "img/a1.png");
	}

	@Test
	public void showsTheTopicsProductsOpensOneAndShares() {
		AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "9001");
		TemplateInfo page = Robolectric.buildActivity(TemplateInfo.class, topic(TemplateInfo.class)).setup().get();
		ListView list = page.findViewById(R.id.template_list);
		// Waiting for the enabled share button as well as the single row keeps the later share
		// click from running before the page has loaded.
		Ui.await(() -> list.getChildCount() == 1 && page.findViewById(R.id.btn_share).isEnabled());
		assertEquals("京味小吃\n", Ui.texts(page.findViewById(R.id.topic_name)));
		// The tile clicked is the second image of the first row, which must open product 6.
		list.getChildAt(0).findViewById(R.id.tmp3_img2).performClick();
		opens(shadowOf(page).getNextStartedActivity(), ProductActivity.class, "productid", "6", "desc", "老北京驴打滚");

		// The share click is only required not to throw; the back button must then finish the
		// page.
		page.findViewById(R.id.btn_share).performClick();
		page.findViewById(R.id.btn_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void theVariantSavesTheTopicFromItsShareDialog() {
		// Liked topics are cleared first, so hasLikedTopic below reflects only this dialog's save.
		newscTabFragmentTest.clear();
		TemplateInfo1 page = Robolectric.buildActivity(TemplateInfo1.class, topic(TemplateInfo1.class)).setup().get();
		Ui.await(() -> ((ListView) page.findViewById(R.id.template_list)).getChildCount() == 1);
		page.findViewById(R.id.btn_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The content view's first child is a layout whose first child is the save button, reached
		// by the double getChildAt below; the text order, save then cancel, confirms that
		// position.
		ViewGroup buttons = (ViewGroup) dialog.findViewById(android.R.id.content);
		assertEquals("保存\n取消\n", Ui.texts(buttons));
		((ViewGroup) buttons.getChildAt(0)).getChildAt(0).performClick();
		assertTrue(MyApp.logic.hasLikedTopic("1"));
		assertFalse(dialog.isShowing());
	}
}
