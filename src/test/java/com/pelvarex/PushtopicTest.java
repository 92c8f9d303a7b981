/*
 * Opens Pushtopic for topic 2 as user 9001 and waits for the share button as the loaded signal. It
 * then checks the topic name, the product rows of template_list, and the back tap that starts
 * newMainTab with the user id.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.pelvarex.OpenAppTest.opens;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** S16: the topic page of a push or link shows the topic's name and its rows of products. */
@RunWith(RobolectricTestRunner.class)
public class PushtopicTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void showsTheTopicAndItsRows() {
		Application app = RuntimeEnvironment.getApplication();
		AppPrefs.setUserId(app, "9001");
		Pushtopic page = Robolectric.buildActivity(Pushtopic.class,
				new Intent(app, Pushtopic.class).putExtra("topicid", "2")).setup().get();
		Ui.await(() -> page.findViewById(R.id.btn_share).isEnabled());
		assertEquals("麻辣零食", ((TextView) page.findViewById(R.id.topic_name)).getText().toString());
		ListView rows = (ListView) page.findViewById(R.id.template_list);
		assertEquals(2, rows.getAdapter().getCount());
		// Three products fill the first row; the last row of one shows its title.
		String shown = Ui.texts(rows.getAdapter().getView(1, null, rows));
		assertTrue(shown, shown.contains("内蒙古风干牛肉"));

		page.findViewById(R.id.btn_back).performClick();
		// Only the user id extra is checked here; lastime is not compared for this page.
		opens(shadowOf(page).getNextStartedActivity(), newMainTab.class, "userid", "9001");
	}
}
