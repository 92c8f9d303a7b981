/*
 * Backs the city picker list. Position 0 holds a search box and position 1 shows the located city
 * under a 定位城市 label. Every later position is a city row, with an initial-letter header shown only
 * where the initial changes. Typing in the search box reaches filter through
 * CityAdapterTextWatcher; filter rebuilds data from originalData and re-adds the first two items
 * so the fixed rows keep their positions.
 */
package com.solmeria.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityAdapter extends BaseAdapter {

	final int typeCount = 3;
	private List data;
	private List originalData;
	private LayoutInflater inflater;
	private CityManager cityManager;
	String location;
	private CityPinyinComparator pinyinComparator;

	public CityAdapter(Context context, List data1, String location) {
		inflater = LayoutInflater.from(context);
		data = data1;
		originalData = data1;
		this.location = location;
		this.cityManager = CityManager.collectManager();
		this.pinyinComparator = new CityPinyinComparator();
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getCount() {
		return this.data.size();
	}

	public Object getItem(int i) {
		return data.get(i);
	}

	public long getItemId(int i) {
		return (long) i;
	}

	public void setData(List data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	/**
	 * The layout is fixed by position: 0 is the search row (type 2), 1 is the location row (type
	 * 1) and every other position is a city row (type 0). getViewTypeCount must stay 3 to cover
	 * these values.
	 */
	public int getItemViewType(int i) {
		if (i == 0)
			return 2;
		if (i == 1)
			return 1;
		else
			return 0;
	}

	public int getViewTypeCount() {
		return typeCount;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		int type = getItemViewType(i);

		if (type == 1) {
			LocationHolder locationHolder;
			if (view == null) {
				locationHolder = new LocationHolder();
				view = inflater.inflate(R.layout.citylocation_item, null);
				locationHolder.alpha = (TextView) view.findViewById(R.id.alpha);
				locationHolder.cityName = (TextView) view
						.findViewById(R.id.lng_city);
				view.setTag(locationHolder);
			} else {
				locationHolder = (LocationHolder) view.getTag();
			}
			locationHolder.cityName.setText(location);
			locationHolder.alpha.setVisibility(View.VISIBLE);
			locationHolder.alpha.setText("定位城市");
		} else if (type == 2) {
			SearchHolder holder;
			if (view == null) {
				holder = new SearchHolder();
				view = inflater.inflate(R.layout.citysearch_item, null);
				holder.searchEdit = (ClearEditText) view
						.findViewById(R.id.filter_edit);
				// The watcher is attached only when the search row is first inflated, so a
				// recycled search view keeps the listener it already has.
				holder.searchEdit
						.addTextChangedListener(new CityAdapterTextWatcher(this));
				view.setTag(holder);
			} else {
				holder = (SearchHolder) view.getTag();
			}
		} else {
			CityHolder holder;

			if (view == null) {
				view = inflater.inflate(R.layout.citylist_item, null);
				holder = new CityHolder();

				holder.alpha = (TextView) view.findViewById(R.id.alpha);
				holder.name = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			} else {
				holder = (CityHolder) view.getTag();

			}
			if (i > 1) {
				holder.name.setText(((City) data.get(i)).getName());
				String currentLetter = getLetter(((City) data.get(i))
						.getPinyin());

				String previousLetter = " ";
				// Index 1 is the smallest predecessor used, so the first city row at position 2
				// compares its initial against the item held at position 1.
				if (i - 1 >= 1) {
					previousLetter = getLetter(((City) data.get(i - 1))
							.getPinyin());
				}

				// Example: for consecutive pinyin beijing then baoding, both map to B, so only the
				// first row shows a visible B header.
				if (previousLetter.equals(currentLetter)) {
					holder.alpha.setVisibility(View.GONE);
				} else {

					if (currentLetter.equals("热")) {
						currentLetter = "热门城市";
					}

					holder.alpha.setVisibility(View.VISIBLE);
					holder.alpha.setText(currentLetter);
				}
			}

		}

		return view;
	}

	private class CityHolder {
		TextView name;
		TextView alpha;
	}

	private class SearchHolder {
		ClearEditText searchEdit;
	}

	class LocationHolder {
		TextView cityName;
		TextView alpha;
	}

	Comparator comparator = new CityAdapterComparator(this);

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	final void filter(String filterStr) {
		// Matches a name substring or a pinyin prefix, both case-sensitive, and searches the
		// city rows of the original list, so each filter starts from every city.
		List filterDateList = new ArrayList();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList.clear();
			setData(originalData);
		} else {
			List filterList = new ArrayList();
			filterDateList.clear();
			// Skipping the first two items keeps the search and location entries out of the match
			// test.
			for (Iterator iterator = originalData.subList(2, originalData.size()).iterator(); iterator.hasNext();) {
				City city = (City) iterator.next();
				String name = city.getName();
				String pinyin = city.getPinyin();
				if (name.indexOf(filterStr.toString()) != -1
						|| pinyin.startsWith(filterStr.toString())) {
					filterList.add(city);
				}
			}
			// With no match, setData is not called and the list keeps showing its previous
			// contents.
			if (filterList.size() > 0) {
				Collections.sort(filterList, comparator);
				// Inserting item 1 and then item 0 at the front puts them back at positions 0 and
				// 1, where getItemViewType expects the search and location rows.
				filterList.add(0, originalData.get(1));
				filterList.add(0, originalData.get(0));
				filterDateList = filterList;
				setData(filterDateList);
			}
		}

	}

	/**
	 * Gives the section key for a pinyin. "-" gives &, a blank string gives 热 (shown as 热门城市), an
	 * ASCII letter initial is upper-cased and any other initial gives 热门. Example: " hangzhou" is
	 * trimmed, starts with h and yields H.
	 */
	private String getLetter(String pinyin) {
		String letter;
		if (pinyin.equals("-")) {
			letter = "&";
		} else if (pinyin == null) {
			letter = "热";
		} else if (pinyin.trim().length() == 0) {
			letter = "热";
		} else {

			char c = pinyin.trim().charAt(0);

			String str = "^[A-Za-z]+$";
			Pattern p = Pattern.compile(str);
			Matcher m = p.matcher(String.valueOf(c));
			if (m.matches()) {
				letter = String.valueOf(c).toUpperCase();
			} else {
				letter = "热门";
			}
		}
		return letter;
	}
}
