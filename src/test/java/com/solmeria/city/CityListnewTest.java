/*
 * Drives the two city pickers, CityListnew and the older CityList. Each list has two leading rows,
 * then eleven hot cities, then sixty-seven bundled ones. The tests jump by letter, filter with the
 * search box, and return a city tapped or located. picked checks that a result was set with code 1
 * and that the city returned matches the one saved in shared preferences.
 */
package com.solmeria.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarex.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** L14: the city pickers list the hot and the bundled cities, search and jump by letter, and return the city picked or located. */
@RunWith(RobolectricTestRunner.class)
public class CityListnewTest {

	/**
	 * Result code 1 and the "cityname" preference in "city_name" are both checked, so every pick
	 * is both returned and saved.
	 */
	private static String picked(Activity page) {
		assertEquals(1, shadowOf(page).getResultCode());
		assertEquals(shadowOf(page).getResultIntent().getStringExtra("cityname"), page.getSharedPreferences("city_name", 0).getString("cityname", ""));
		return shadowOf(page).getResultIntent().getStringExtra("cityname");
	}

	private static City at(ListView list, int position) {
		return (City) list.getItemAtPosition(position);
	}

	@Test
	public void listsSearchesJumpsAndReturnsThePickedCity() {
		CityListnew page = Robolectric.buildActivity(CityListnew.class).setup().get();
		ListView list = page.listView;
		// Two leading rows, 11 hot cities and 67 bundled ones give 80 rows; the first hot city is
		// at position 2.
		assertEquals(2 + 11 + 67, list.getCount());
		assertEquals("上海", at(list, 2).getName());

		MyLetterListView letters = page.findViewById(R.id.MyLetterListView01);
		// The letter bar is taken as 27 equal slots; y at 2.5/27 of its height is the middle of
		// the third slot.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 2.5f / 27, 0));
		int first = list.getSelectedItemPosition();
		// The list selects the first city whose pinyin is "b"; the row just before it has "a".
		assertEquals("a b", at(list, first - 1).getPinyin() + " " + at(list, first).getPinyin());

		((EditText) page.findViewById(R.id.filter_edit)).setText("杭");
		// Filtering keeps the two leading rows and adds the two matches.
		assertEquals(2 + 2, list.getCount());
		// Position 3 is the second match, which is 杭州.
		list.performItemClick(null, 3, 3);
		assertEquals("杭州", picked(page));
	}

	@Test
	public void returnsTheLocatedCity() {
		// Sets the city that location reports; it is cleared in finally so later tests do not see
		// it.
		System.setProperty("pelvarex.city", "杭州");
		try {
			CityListnew page = Robolectric.buildActivity(CityListnew.class).setup().get();
			// Two seconds of posted main-looper work give the location time to fill the city
			// label.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals("杭州", ((TextView) page.findViewById(R.id.lng_city)).getText().toString());
			page.findViewById(R.id.layout_location).performClick();
			assertEquals("杭州", picked(page));
		} finally {
			System.clearProperty("pelvarex.city");
		}
	}

	@Test
	public void theOlderPickerSearchShowsEveryMatchBelowTheSearchAndLocationRows() {
		CityList page = Robolectric.buildActivity(CityList.class).setup().get();
		ListView list = page.cityListView;
		((EditText) page.findViewById(R.id.filter_edit)).setText("杭");
		// The older picker also keeps two rows above its matches; 杭州 is the first match, at
		// position 2.
		assertEquals(2 + 2, list.getCount());
		assertEquals("杭州", at(list, 2).getName());
		list.performItemClick(null, 3, 3);
		assertEquals("杭州", picked(page));
	}

	@Test
	public void theOlderPickerReturnsTheTappedOrLocatedCity() {
		CityList page = Robolectric.buildActivity(CityList.class).setup().get();
		ListView list = page.cityListView;
		assertEquals(2 + 11 + 67, list.getCount());
		// In the unfiltered older list, position 10 is 杭州.
		list.performItemClick(null, 10, 10);
		assertEquals("杭州", picked(page));

		CityList again = Robolectric.buildActivity(CityList.class).setup().get();
		// After four seconds of looper time, row 1 of a new picker returns 北京.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		again.cityListView.performItemClick(null, 1, 1);
		assertEquals("北京", shadowOf(again).getResultIntent().getStringExtra("cityname"));
	}
}
