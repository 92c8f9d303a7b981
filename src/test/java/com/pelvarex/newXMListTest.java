/*
 * Checks the Discover tab's article list. It reaches the list through the tab's own button, lists
 * the three ad articles from the server, and opens the tapped article's web page with its address,
 * title and user. The row helper renders rows straight from the adapter, so rows lower on the page
 * can be read too.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;
import testsupport.Ui;

/** P16: the Discover tab's articles list shows the server's ad articles; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class newXMListTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The text a row of the list shows (the rows are taller than the screen shows at once). */
	static String row(ListView list, int position) {
		// A fresh view with no recycled view gives the text of any position, even one that is not
		// laid out on screen.
		return Ui.texts(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void listsTheArticlesAndOpensTheTappedOne() {
		newMainTab tabs = newFindTabFragmentTest.startFind();
		// The intent comes from tapping the tab's articles button, so the extras are the ones the
		// app passes.
		newXMList page = Robolectric.buildActivity(newXMList.class, newFindTabFragmentTest.tap(tabs, tabs.findViewById(R.id.btn_xm))).setup().get();
		ListView list = page.findViewById(R.id.XM_lists);
		Ui.await(() -> list.getCount() == 3);
		assertTrue(row(list, 0).startsWith("江南点心地图\n苏杭沪三地点心一网打尽\n"));
		assertTrue(row(list, 2).startsWith("吃货必看:北京十大小吃\n"));
		// The image of article 0 opens taobaoAD for article id 3, titled 江南点心地图.
		list.getAdapter().getView(0, null, list).findViewById(R.id.img_topic).performClick();
		opens(shadowOf(page).getNextStartedActivity(), taobaoAD.class, "taobaourl", "http://app.snackshop.example/adContent.aspx?id=3",
				"userid", "9001", "title", "江南点心地图");
	}
}
