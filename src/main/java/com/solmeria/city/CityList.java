/*
 * Shows a city picker with a letter side index, a transient letter overlay and a one-shot location
 * request. onCreate builds it in a fixed order: overlay window, city data (fixed entries, then
 * database rows sorted by pinyin), location client, and last the adapter and the label-to-position
 * index. One Handler schedules both the overlay hide and a delayed location toggle, which
 * onDestroy cancels along with the overlay window.
 */
package com.solmeria.city;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CityList extends Activity {	
	ListView cityListView;
	ImageView closeButton;
	String currentCity;
	CityAdapter adapter;
	private TextView overlayView;
	private MyLetterListView letterListView;
	/**
	 * Section label to the index of that section's first city.
	 */
	private HashMap letterPositions;
	/**
	 * Sparse: only indexes that start a section hold a label.
	 */
	private String[] letterTitles;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	private ArrayList cities;
	private ArrayList dbCities;
	private SQLiteDatabase database;
	WindowManager windowManager;
	private LocationToggleTask delayedLocationTask;
	/**
	 * Starts as a placeholder; CityItemClickListener returns it as a location only once it differs
	 * from this initial value.
	 */
	String locatingText = "正在定位所在位置..";
	Comparator pinyinComparator = new CityComparator(this);
	public com.baidu.location.LocationClient locationClient = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);
		cityListView = (ListView) findViewById(R.id.list_view);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(new CloseClickListener(this));
		cities = new ArrayList();
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView.setOnLetterChangedListener(new LetterListener());

		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();

		cityListView.setOnItemClickListener(new CityItemClickListener(this));

		// initCities must fill cities before populateList reads it, and initLocation must create
		// the client before populateList schedules the task that starts it.
		initOverlay();
		initCities();
		initLocation();
		populateList(cities);
	}

	private void initOverlay() {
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
		// A separate window that takes neither focus nor touches, so it never blocks the list;
		// onDestroy must remove it.
		windowManager.addView(overlayView, lp);
	}

	public void initCities() {
		City city;
		// Two entries with pinyin "-" come first; toInitialLetter puts them in the "&" section at
		// indices 0 and 1.
		city = new City("", "-");
		cities.add(city);
		city = new City("", "-");
		cities.add(city);
		// Eleven fixed cities with empty pinyin follow at indices 2 to 12 and share one section,
		// so database rows start at index 13.
		city = new City("上海", "");
		cities.add(city);
		city = new City("北京", "");
		cities.add(city);
		city = new City("广州", "");
		cities.add(city);
		city = new City("深圳", "");
		cities.add(city);
		city = new City("武汉", "");
		cities.add(city);
		city = new City("天津", "");
		cities.add(city);
		city = new City("西安", "");
		cities.add(city);
		city = new City("南京", "");
		cities.add(city);
		city = new City("杭州", "");
		cities.add(city);
		city = new City("成都", "");
		cities.add(city);
		city = new City("重庆", "");
		cities.add(city);

		// The CityDatabase open2 and close calls run before the file at dbPath is opened directly.
		CityDatabase cityDa = new CityDatabase(this);
		cityDa.open2();
		cityDa.close();
		String dbPath = CityDatabase.dbDirectory + "/" + "meituan_cities.db";
		// openOrCreateDatabase makes an empty file if none exists, in which case the query on the
		// city table throws.
		database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		dbCities = queryCitiesFromDb();
		cities.addAll(dbCities);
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
			// Only the first pinyin character is kept, so every row needs a non-empty pinyin or
			// substring throws.
			city.setPinyin(aIdText.substring(0, 1));
			cities.add(city);

		}
		c.close();
		database.close();
		Collections.sort(cities, pinyinComparator);
		return cities;
	}

	private void populateList(List cities) {

		adapter = new CityAdapter(this, cities, locatingText);
		cityListView.setAdapter(adapter);
		letterPositions = new HashMap();
		letterTitles = new String[cities.size()];
		// Trace: at i=0 "&" differs from the start marker " " and is stored for 0; i=1 matches and
		// is skipped; i=2 gets the empty-pinyin label; a first database row with pinyin "b"
		// becomes section "B". A label reappearing later overwrites its earlier position.
		for (int i = 0; i < cities.size(); i++) {
			String currentStr = toInitialLetter(((City) cities.get(i)).getPinyin());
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
		// Posted once, 3000 ms after the list is built.
		handler.postDelayed(delayedLocationTask, 3000L);
	}

	/**
	 * Pinyin to section label: "-" gives "&", blank gives a one-character label, an ASCII letter
	 * gives its uppercase form, any other first character gives a two-character label.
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
				cityListView.setSelection(position);
				overlayView.setText(letterTitles[position]);
				overlayView.setVisibility(View.VISIBLE);
				// Removing the pending hide before reposting restarts the 1500 ms timer, so the
				// overlay stays up while letters keep changing.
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
		// Cancels the location toggle if it is still pending.
		handler.removeCallbacks(delayedLocationTask);
		windowManager.removeView(overlayView);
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
		locationClient.registerLocationListener(new CityLocationListener(this));
	}
}
