/*
 * Robolectric tests of the search screen against a stub server, with newSearchActivity driven only
 * through its views and intent extras. Each test waits for the hot-keyword grid to be filled from
 * the server before it searches. A search is triggered by the button, the keyboard's search action
 * or a grid tap, and is checked by reading the intent queued to start newsearchResultFragment.
 * Because the local store persists between tests, the @Before method empties both the cached hot
 * keywords and the search history first.
 */
package com.pelvarex;

import static com.pelvarex.OpenAppTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import com.solmeria.base.MyApp;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;
import testsupport.Ui;

/** P12: the search screen shows the server's hot keywords and the history; a typed or tapped keyword opens its results. */
@RunWith(RobolectricTestRunner.class)
public class newSearchActivityTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The local store outlives a test: start with no cached hot keys and no history. */
	@Before
	public void clear() {
		MyApp.logic.clearHotKeys();
		for (Object row : MyApp.logic.getRecentSearchKeywords()) {
			// History rows come back as maps, so each keyword is turned back into its history id
			// before it is removed.
			MyApp.logic.removeSearchHis(MyApp.logic.getSearchHisIdByKeyword((String) ((Map) row).get("keyword")));
		}
	}

	/**
	 * setup() runs the activity through create, start and resume, which is what triggers the
	 * hot-keyword fetch that the tests wait on.
	 */
	static newSearchActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newSearchActivity.class).putExtra("userid", "9001")
				.putExtra("version", "1.0").putExtra("sid", "s1").putExtra("pushflag", "0");
		return Robolectric.buildActivity(newSearchActivity.class, intent).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call checks exactly one
	 * search, and callers must check every search before starting another; keys and title must
	 * carry the same keyword.
	 */
	static String searched(newSearchActivity page) {
		Intent next = shadowOf(page).getNextStartedActivity();
		opens(next, newsearchResultFragment.class, "userid", "9001", "groupid", "0", "pushflag", "0", "fromflag", "1");
		assertEquals(next.getStringExtra("keys"), next.getStringExtra("title"));
		return next.getStringExtra("keys");
	}

	@Test
	public void searchesTypedAndTappedKeywordsAndKeepsThemInTheHistory() {
		newSearchActivity page = open();
		GridView hot = page.findViewById(R.id.hot_search_grid);
		GridView history = page.findViewById(R.id.my_search_grid);
		// The grid fills asynchronously from the server reply, so asserting on it without waiting
		// would see it empty.
		Ui.await(() -> hot.getChildCount() == 6);
		assertEquals("烤鸭\n牛肉干\n五香豆\n红枣\n麻辣\n糕点\n", Ui.texts(hot));

		// The surrounding spaces are trimmed, so the search is for "藕粉".
		page.searchInput.setText(" 藕粉 ");
		page.findViewById(R.id.btn_search).performClick();
		assertEquals("藕粉", searched(page));
		hot.performItemClick(hot.getChildAt(1), 1, 1);
		assertEquals("牛肉干", searched(page));
		page.searchInput.setText("红枣");
		page.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("红枣", searched(page));
		// History is newest first: searching 藕粉, then 牛肉干, then 红枣 lists them in reverse order.
		Ui.await(() -> Ui.texts(history).equals("红枣\n牛肉干\n藕粉\n"));
		// Position 2 is the oldest entry, 藕粉; searching it again moves it to the front of the
		// history.
		history.performItemClick(history.getChildAt(2), 2, 2);
		assertEquals("藕粉", searched(page));
		Ui.await(() -> Ui.texts(history).equals("藕粉\n红枣\n牛肉干\n"));

		// Input that trims to empty starts nothing, which the null from the queue confirms.
		page.searchInput.setText("  ");
		page.findViewById(R.id.btn_search).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
		page.findViewById(R.id.btn_cancel).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void backClosesTheSearchAndItsResultsOpenedWithoutAPushFlag() {
		// This intent has no pushflag extra, unlike open().
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newSearchActivity.class).putExtra("userid", "9001")
				.putExtra("version", "1.0").putExtra("sid", "s1");
		newSearchActivity page = Robolectric.buildActivity(newSearchActivity.class, intent).setup().get();
		GridView hot = page.findViewById(R.id.hot_search_grid);
		Ui.await(() -> hot.getChildCount() == 6);
		page.searchInput.setText("藕粉");
		page.findViewById(R.id.btn_search).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		newsearchResultFragment results = Robolectric.buildActivity(newsearchResultFragment.class, next).setup().get();
		// The results page's search counts 藕粉 as a hot keyword on the server; let it land in this test's server, not the next one's.
		Ui.await(() -> {
			// The store is locked while its hotkey table is read, as the other tests in this file
			// do when they touch it.
			synchronized (server.store()) {
				return server.store().t("hotkey").size() == 7;
			}
		});
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true when it handles back, and both screens must then be finishing.
		assertTrue(results.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(results.isFinishing());
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(page.isFinishing());
	}

	@Test
	public void hotKeywordsComeFromTheLocalCopyOnceFetched() {
		// The first open fetches the keywords and keeps a local copy; after the server table is
		// emptied, a second open still shows the same six, so it must be reading that copy.
		GridView fetched = open().findViewById(R.id.hot_search_grid);
		Ui.await(() -> fetched.getChildCount() == 6);
		synchronized (server.store()) {
			server.store().t("hotkey").clear();
		}
		GridView hot = open().findViewById(R.id.hot_search_grid);
		Ui.await(() -> hot.getChildCount() == 6);
		assertEquals("烤鸭\n牛肉干\n五香豆\n红枣\n麻辣\n糕点\n", Ui.texts(hot));
	}
}
