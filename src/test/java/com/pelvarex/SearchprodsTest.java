/*
 * Drives a keyword search from start to finish under Robolectric. Text typed into the main
 * activity's side-menu search box fires the search action, and the intent that action starts is
 * replayed into a Searchprods activity. The list that activity fills from the stub server is
 * checked for matching and non-matching products. Tapping the first row's favourite button must
 * then show a success toast and record product 12 as liked in MyApp.logic.
 */
package com.pelvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.solmeria.base.MyApp;
import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import testsupport.Ui;

/** P14: a keyword typed in the side menu lists its products, and a row's button keeps one as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class SearchprodsTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void listsTheKeywordsProductsAndKeepsAFavourite() {
		// Liked products are cleared first, so the hasLikedProduct check at the end reflects only
		// this test's click.
		newscTabFragmentTest.clear();
		AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "9001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.sideMenu2.searchEdit.setText("牛肉干");
		main.sideMenu2.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Robolectric records the intent MainActivity starts but does not launch it, so
		// Searchprods is built from that same intent below.
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals("牛肉干", search.getStringExtra("keyword"));
		Searchprods page = Robolectric.buildActivity(Searchprods.class, search).setup().get();
		ListView list = page.findViewById(R.id.class_list);
		Ui.await(() -> Ui.texts(list).contains("内蒙古风干牛肉"));
		String shown = Ui.texts(list);
		// Row texts are joined by newlines, so the prefix pins the first row's name and price
		// together; the excluded item shows the list holds only products matching the keyword.
		assertTrue(shown, shown.startsWith("内蒙古风干牛肉\n￥88.00\n") && shown.contains("四川麻辣牛肉干") && !shown.contains("鸭脖"));

		// Row 0 holds the product shown first, which the final check expects to be liked as id 12.
		list.getChildAt(0).findViewById(R.id.btn_sc).performClick();
		Ui.await(() -> "成功收藏!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(MyApp.logic.hasLikedProduct("12"));
	}
}
