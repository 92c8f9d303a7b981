/*
 * Shows a searchable city picker with a letter side index, a transient letter overlay, and two
 * header rows for the detected location and a search box. onCreate fills allCities with fixed
 * cities and sorted database rows, adds the headers, creates the location client, and only then
 * sets the adapter and builds the label-to-position index. filterCities swaps the adapter's data
 * through setCities for search text. A shared Handler hides the overlay and runs a delayed
 * location toggle that onDestroy cancels.
 */
package com.solmeria.city;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CityListnew extends Activity {
	ListView listView;
	ImageView closeButton;
	TextView locationTextView;
	String currentCity;
	private LayoutInflater inflater;
	private CityListAdapter adapter;
	private TextView overlayView;
	private MyLetterListView letterListView;
	private HashMap letterPositions;
	private String[] letterTitles;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	private ArrayList allCities;
	/**
	 * After initCities this is the same list object as allCities, not a copy, so clearing the
	 * search restores the full list from it.
	 */
	private ArrayList displayedCities;
	private ArrayList dbCities;
	private SQLiteDatabase database;
	WindowManager windowManager;
	private LocationToggleTask delayedLocationTask;
	String locatingText = "正在定位所在位置..";
	Comparator pinyinComparator = new CityNameComparator(this);
	public com.baidu.location.LocationClient locationClient = null;
	Context context;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);
		context = this;
		listView = (ListView) findViewById(R.id.list_view);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(new BackClickListener(this));		
		displayedCities = new ArrayList();
		allCities = new ArrayList();
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnLetterChangedListener(new LetterListener());

		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();

		listView.setOnItemClickListener(new CityNewItemClickListener(this));

		initOverlay();
		initCities();
		// inflater must be set before initHeaderViews uses it.
		inflater = LayoutInflater.from(context);
		// Headers go in before populateList calls setAdapter; older Android versions reject
		// addHeaderView once an adapter is set.
		initHeaderViews();
		initLocation();
		populateList(allCities);
	}
	
	/**
	 * Adds two headers: a location row showing locatingText under a fixed caption, wired to
	 * CityConfirmClickListener, then a search box feeding CitySearchTextWatcher. They take list
	 * positions 0 and 1, ahead of every city.
	 */
	private void initHeaderViews() {
		View headerView = inflater.inflate(R.layout.citylocation_item, null);
		TextView alphaView = (TextView) headerView.findViewById(R.id.alpha);
		locationTextView = (TextView) headerView.findViewById(R.id.lng_city);
		RelativeLayout locationLayout = (RelativeLayout) headerView
				.findViewById(R.id.layout_location);
		locationTextView.setText(locatingText);
		alphaView.setVisibility(View.VISIBLE);
		alphaView.setText("定位城市");
		
		locationLayout.setOnClickListener(new CityConfirmClickListener(this));
		listView.addHeaderView(headerView);
		
		View headerView2 = inflater.inflate(R.layout.citysearch_item, null);
		ClearEditText mClearEditText = (ClearEditText) headerView2
				.findViewById(R.id.filter_edit);		
		mClearEditText.addTextChangedListener(new CitySearchTextWatcher(this));
		listView.addHeaderView(headerView2);
	}
	
	private void initOverlay() {
		// A window that takes neither focus nor touches; onDestroy removes it.
		overlayView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.cityoverlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}

	public void initCities() {
		City city;
		
		// Eleven fixed cities with empty pinyin take indices 0 to 10, so database rows start at
		// 11; there are no "-" entries here.
		city = new City("上海", "");
		allCities.add(city);
		city = new City("北京", "");
		allCities.add(city);
		city = new City("广州", "");
		allCities.add(city);
		city = new City("深圳", "");
		allCities.add(city);
		city = new City("武汉", "");
		allCities.add(city);
		city = new City("天津", "");
		allCities.add(city);
		city = new City("西安", "");
		allCities.add(city);
		city = new City("南京", "");
		allCities.add(city);
		city = new City("杭州", "");
		allCities.add(city);
		city = new City("成都", "");
		allCities.add(city);
		city = new City("重庆", "");
		allCities.add(city);

		CityDatabase cityDa = new CityDatabase(this);
		// open2 and close run before the file is opened by path; the city table must exist there
		// or rawQuery throws.
		cityDa.open2();
		cityDa.close();
		String dbPath = CityDatabase.dbDirectory + "/" + "meituan_cities.db";
		database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		dbCities = queryCitiesFromDb();
		allCities.addAll(dbCities);
		displayedCities = allCities;
	}

	private ArrayList queryCitiesFromDb() {
		ArrayList cities = new ArrayList();
		Cursor c = database
				.rawQuery("SELECT * FROM city ", null);
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			City city = new City();
			String aId = c.getString(c.getColumnIndex("name"));
			String aIdText = c.getString(c.getColumnIndex("pinyin"));
			city.setName(aId);
			// Keeps one pinyin character per row, which is also what filterCities matches prefixes
			// against; an empty pinyin throws.
			city.setPinyin(aIdText.substring(0, 1));
			cities.add(city);

		}
		c.close();
		database.close();
		// Sorted before being appended, so the fixed cities stay first whatever their pinyin.
		Collections.sort(cities, pinyinComparator);
		return cities;
	}

	

	/**
	 * Replaces only the adapter's data; the letter index is built once in populateList and is not
	 * recomputed here.
	 */
	public void setCities(List cities) {
		adapter.setData(cities);
	}
	
	private void populateList(List cities) {

		adapter = new CityListAdapter(this, cities, locatingText);
		listView.setAdapter(adapter);
		letterPositions = new HashMap();
		letterTitles = new String[cities.size()];
		// If database rows come as "a", "a", "b", the loop stores the empty-pinyin label for index
		// 0, "A" for 11 and "B" for 13.
		for (int i = 0; i < cities.size(); i++) {
			String currentStr = toInitialLetter(((City) cities.get(i))
					.getPinyin());
			String previewStr = (i - 1) >= 0 ? toInitialLetter(((City) cities
					.get(i - 1)).getPinyin()) : " ";
			if (!previewStr.equals(currentStr)) {
				String initialLetter = toInitialLetter(((City) cities.get(i))
						.getPinyin());
				letterPositions.put(initialLetter, i);
				letterTitles[i] = initialLetter;
			}
		}
		
		delayedLocationTask = new LocationToggleTask();
		// Posted once, 1000 ms after the list is built.
		handler.postDelayed(delayedLocationTask, 1000L);
	}

	/**
	 * Empty text restores the full list; otherwise it keeps cities whose name contains the text or
	 * whose pinyin starts with it, sorts them and hands them to the adapter.
	 */
	void filterCities(String s) {
		List filteredCities = new ArrayList();
		if (TextUtils.isEmpty(s)) {
			filteredCities.clear();
			filteredCities = displayedCities;
			setCities(filteredCities);
		} else {
			filteredCities.clear();
			for (City city : (ArrayList<City>)allCities) {
				String name = city.getName();
				String pinyin = city.getPinyin();
				// Matching is case-sensitive and pinyin holds one character, so "b" matches rows
				// with pinyin "b" but "bj" matches no pinyin; fixed cities match only by name.
				if (name.indexOf(s.toString()) != -1
						|| pinyin.startsWith(s.toString())) {
					filteredCities.add(city);
				}
			}
			// The list is only replaced when something matches.
			if (filteredCities.size() > 0)
			{
				Collections.sort(filteredCities,pinyinComparator);
				setCities(filteredCities);
			}
		}
	}

	/**
	 * Section label for a pinyin: "-" gives "&", blank gives a one-character label, an ASCII
	 * letter its uppercase form, any other character a two-character label.
	 */
	private String toInitialLetter(String str) {
		if (str.equals("-")) {
			return "&";
		} else if (str == null) {
			return "热";
		} else if (str.trim().length() == 0) {
			return "热";
		}

		char initialLetterChar = str.trim().substring(0, 1).charAt(0);
		boolean isValid = Pattern.compile("^[A-Za-z]+$")
				.matcher(initialLetterChar + "").matches();
		if (isValid) {
			return (initialLetterChar + "").toUpperCase();
		} else {
			return "热门";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back finishes with the open_main/close_next transition; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			handled = true;
		}

		return handled;
	}


	private class LetterListener implements MyLetterListView.OnLetterChangedListener {

		@Override
		public void onLetterSelected(String s) {
			if (letterPositions.get(s) != null) {
				int position = (Integer) letterPositions.get(s);
				// Letter positions index the city list, but the ListView counts the two headers
				// first, so position 11 is row 13.
				listView.setSelection(position + listView.getHeaderViewsCount());
				overlayView.setText(letterTitles[position]);
				overlayView.setVisibility(View.VISIBLE);
				// Reposting after removal restarts the 1500 ms hide timer on each new letter.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1500L);
			}
		}

	}

	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			overlayView.setVisibility(View.GONE);
		}
	}
	
	// Stops the location client if it is running, otherwise starts it and requests a location.
	private class LocationToggleTask implements Runnable {

		@Override
		public void run() {
			if (locationClient != null) {
				if (locationClient.isStarted()) {
					locationClient.stop();
				} else {
					locationClient.start();
					locationClient.requestLocation();
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the overlay window added in initOverlay and cancels a still-pending location
		// toggle.
		windowManager.removeView(overlayView);
		handler.removeCallbacks(delayedLocationTask);
		if (locationClient != null && locationClient.isStarted()) {
			this.locationClient.stop();
			locationClient = null;
		}
	}
	
	private void initLocation() {
		locationClient = new com.baidu.location.LocationClient(this);
		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
		option.setLocationMode(com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		int span = 500000;
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new CityNewLocationListener(this));
	}

}
