/*
 * Tests an album's product list against the stub server. The album is given twelve items, so the
 * test can check that the first page holds 10 and that a header refresh adds none. It then checks
 * that the footer refresh appends the last two in album order. It switches to the grid, opens a
 * product from it, and toggles the album's like, checking the server record, the page's likeState
 * and the local like.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListAdapter;

import com.solmeria.base.MyApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** P7: an album's products page in order, switch between list and grid, like the album and open a product. */
@RunWith(RobolectricTestRunner.class)
public class newProductListTest {
	@Rule
	public ServerRule server = new ServerRule();

	@After
	public void clean() {
		// Local state outlives a test, so it is reset after every test.
		newscTabFragmentTest.clear();
	}

	static Intent album(Class<?> screen, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("version", "1.0");
		intent.putExtra("userid", "9001");
		intent.putExtra("sid", "s1");
		intent.putExtra("albumid", id);
		intent.putExtra("title", "专辑");
		intent.putExtra("pushflag", "0");
		return intent;
	}

	static String titles(ListAdapter adapter) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only the first line of each row's text, its title, is kept, and titles are joined
			// with '|' so the tail can be matched.
			out.append(Ui.texts(adapter.getView(i, null, null)).split("\n")[0]).append('|');
		}
		return out.toString();
	}

	@Test
	public void pagesInOrderTogglesLikesAndOpens() {
		// Twelve item ids make the list need two pages.
		server.store().row("album", "2").put("Items", "1,2,3,4,5,6,7,8,9,10,11,12");
		final newProductList page = Robolectric.buildActivity(newProductList.class, album(newProductList.class, "2")).setup().get();
		Ui.await(() -> page.adapter.getCount() == 10);
		page.onHeaderRefresh(null);
		// The count is read again only after the header refresh's task has finished, so the
		// unchanged 10 shows that the refresh added nothing.
		Ui.await(() -> page.newerTask != null && page.newerTask.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(10, page.adapter.getCount());
		page.onFooterRefresh(null);
		Ui.await(() -> page.adapter.getCount() == 12);
		// The last three titles belong to products 10 to 12, in album order.
		assertTrue(titles(page.adapter).endsWith("|北京果脯|苏州松子糖|内蒙古风干牛肉|"));

		page.findViewById(R.id.btn_change).performClick();
		// The list is hidden once the view switches to the grid.
		assertEquals(View.GONE, page.listView.getVisibility());
		// The grid's adapter holds all 12 products.
		assertEquals(12, page.gridView.getAdapter().getCount());
		// Position 11 is the last product, id 12.
		page.gridView.performItemClick(null, 11, 11);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("12", open.getStringExtra("productid"));

		page.findViewById(R.id.btn_like).performClick();
		// The like is confirmed on both sides: the store's record for ("9001", "3", "2") exists
		// and the page's likeState is 1.
		Ui.await(() -> server.store().like("9001", "3", "2") != null && page.likeState == 1);
		assertTrue(MyApp.logic.hasLikedTopic("2"));
		// A second click undoes the like, so the record is gone and likeState becomes 2.
		page.findViewById(R.id.btn_like).performClick();
		Ui.await(() -> server.store().like("9001", "3", "2") == null && page.likeState == 2);
		assertFalse(MyApp.logic.hasLikedTopic("2"));
	}
}
