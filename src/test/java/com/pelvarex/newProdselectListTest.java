/*
 * Tests the product picker, opened with flag "0" for liked products or "1" for viewed ones. Likes
 * or views are recorded locally through MyApp.logic, and the picker loads their products in pages
 * of eight, newest first. A tap ends the activity with the product's id, description and price in
 * its result.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.solmeria.base.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ServerRule;
import testsupport.Ui;

/** P15: the picker lists the liked (or viewed) products newest first, pages on, and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
public class newProdselectListTest {
	@Rule
	public ServerRule server = new ServerRule();

	static newProdselectList open(String flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newProdselectList.class).putExtra("userid", "9001")
				.putExtra("version", "1.0").putExtra("flag", flag);
		return Robolectric.buildActivity(newProdselectList.class, intent).setup().get();
	}

	static String titles(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Product ids are read from the adapter items, so the order checked is the data order
			// rather than the layout.
			out.append(((com.solmeria.model.ProductItem) list.getItemAtPosition(i)).getProductId()).append(',');
		}
		return out.toString();
	}

	@Test
	public void pagesTheLikedProductsAndReturnsTheTappedOne() {
		newscTabFragmentTest.clear();
		Application app = RuntimeEnvironment.getApplication();
		// Ids 1 to 10 are liked in that order, so 10 is the newest.
		for (int id = 1; id <= 10; id++) {
			MyApp.logic.addLikeProduct(app, "" + id);
		}
		newProdselectList page = open("0");
		// The first page stops at 8 products, 10 down to 3.
		Ui.await(() -> page.listView.getCount() == 8);
		assertEquals("选择收藏", Ui.texts(page.findViewById(R.id.prod_titles)).trim());
		assertEquals("10,9,8,7,6,5,4,3,", titles(page.listView));
		// The footer refresh is called directly and appends the remaining products, 2 and 1.
		page.onFooterRefresh(page.refreshView);
		Ui.await(() -> page.listView.getCount() == 10);
		assertEquals("10,9,8,7,6,5,4,3,2,1,", titles(page.listView));

		// Position 1 is product 9, the second newest.
		page.listView.performItemClick(page.listView.getChildAt(1), 1, 1);
		ShadowActivity shadow = shadowOf(page);
		// The picker answers its caller with result code 4 and the tapped product's details, then
		// finishes.
		assertEquals(4, shadow.getResultCode());
		assertEquals("9", shadow.getResultIntent().getStringExtra("id"));
		assertEquals("香辣鸭脖", shadow.getResultIntent().getStringExtra("desc"));
		assertEquals("26.90", shadow.getResultIntent().getStringExtra("price"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void footprintsListTheViewedProducts() {
		newscTabFragmentTest.clear();
		// Only product 4 is recorded as viewed, so the footprints list has a single row.
		MyApp.logic.addLookRecord(RuntimeEnvironment.getApplication(), "4");
		newProdselectList page = open("1");
		Ui.await(() -> page.listView.getCount() == 1);
		assertEquals("选择足迹", Ui.texts(page.findViewById(R.id.prod_titles)).trim());
		assertEquals("4,", titles(page.listView));
	}
}
