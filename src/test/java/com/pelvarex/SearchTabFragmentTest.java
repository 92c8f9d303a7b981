/*
 * Checks the category tab, at tab index 1, of the main tab activity against the stub server's
 * groups, categories and brands. Lists are awaited by child count before their texts are read,
 * because they fill only after the server replies. Taps go through tap and opened from
 * newFindTabFragmentTest, so each assertion names the started screen and one of its extras.
 */
package com.pelvarex;

import static com.pelvarex.newFindTabFragmentTest.opened;
import static com.pelvarex.newFindTabFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.IntentService;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.solmeria.logic.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ServerRule;
import testsupport.Ui;

/** S8: the category tab lists the server's groups; picking one shows its categories and brands, and a tap searches it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void showsGroupsAndSwitchesTheirCategoriesAndBrands() {
		newMainTab tabs = newFindTabFragmentTest.start("9001", 1, IntentService.class);
		ListView groups = tabs.findViewById(R.id.catergory_listview);
		GridView categories = tabs.findViewById(R.id.search_list);
		GridView brands = tabs.findViewById(R.id.search_listband);
		Ui.await(() -> groups.getChildCount() == 2 && categories.getChildCount() == 2);
		String shown = Ui.texts(tabs.findViewById(android.R.id.tabcontent));
		assertTrue(shown, shown.contains("特色小吃\n休闲零食") && shown.contains("肉类卤味\n传统糕点") && shown.contains("京味坊\n江南"));

		// Picking the second group must replace the contents of both grids.
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		Ui.await(() -> Ui.texts(categories).equals("休闲零食\n坚果干果\n") && Ui.texts(brands).equals("蜀香\n西域\n"));
		// Child 1 of each grid is its second entry, so the search keys are that entry's text.
		assertEquals("newsearchResultFragment 坚果干果", opened(tap(tabs, categories.getChildAt(1).findViewById(R.id.item_image)), "keys"));
		assertEquals("newsearchResultFragment 西域", opened(tap(tabs, brands.getChildAt(1).findViewById(R.id.item_image)), "keys"));
		assertEquals("newSearchActivity 0", opened(tap(tabs, tabs.findViewById(R.id.btn_search)), "pushflag"));
	}

	@Test
	public void aTappedCategorySearchesAsTheStoredUserRatherThanTheOneTheTabsWereOpenedWith() {
		AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "9001");
		// The tabs start with userid "0" while AppPrefs holds 9001, and a tapped category must
		// still search as 9001.
		Intent intent = new Intent().putExtra("userid", "0").putExtra("version", "1.0_2_15_robolectric_小米").putExtra("lastime", "1");
		newMainTab tabs = Robolectric.buildActivity(newMainTab.class, intent).setup().get();
		// Selecting the tab directly and idling the main looper loads its content without the
		// shared start helper.
		tabs.tabHost.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		GridView categories = tabs.findViewById(R.id.search_list);
		Ui.await(() -> categories.getChildCount() == 2);
		assertEquals("newsearchResultFragment 9001", opened(tap(tabs, categories.getChildAt(0).findViewById(R.id.item_image)), "userid"));
	}
}
