/*
 * Starts the main tabs for user 9001 and opens the events list with an intent built by hand. It
 * waits for the stub server's three events and compares two rows' full texts. It then checks that
 * tapping a row's image opens the ad screen for that event.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** P18: the events list (opened by its intent beside the main tabs) shows the server's events; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class newHuodongListTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void listsTheEventsAndOpensTheTappedOne() {
		newMainTab tabs = newFindTabFragmentTest.start("9001", 1, IntentService.class);
		// The version, userid and sid extras are set by hand because the list is not reached
		// through a tab button here.
		Intent intent = new Intent(tabs, newHuodongList.class).putExtra("version", "1.0").putExtra("userid", "9001").putExtra("sid", "s1");
		newHuodongList page = Robolectric.buildActivity(newHuodongList.class, intent).setup().get();
		ListView list = page.findViewById(R.id.HD_lists);
		// Events load from the server asynchronously; the row texts are only read once all 3 rows
		// are there.
		Ui.await(() -> list.getCount() == 3);
		// Each row's text views come out on separate lines, here the event title and then its
		// shop.
		assertEquals("麻辣零食节\n蜀香麻辣零食店\n", newXMListTest.row(list, 0));
		assertEquals("京味坊周年庆 全场8折\n京味坊老北京小吃\n", newXMListTest.row(list, 2));
		list.getAdapter().getView(1, null, list).findViewById(R.id.img_topic).performClick();
		// The store URL carries both the tapped middle row's event id 2 and the user id 9001, so
		// the single extra checks both.
		opens(shadowOf(page).getNextStartedActivity(), huodongAD.class, "taobaourl", "http://store.example/oecontent.aspx?id=2&uid=9001",
				"userid", "9001", "title", "江南糕点新品尝鲜");
	}
}
