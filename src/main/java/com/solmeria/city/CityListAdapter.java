/*
 * Feeds a plain alphabetical city list. Every position, including 0 and 1, is drawn with
 * citylist_item, showing the city name and a letter header when its initial differs from the row
 * above. getItemViewType still reports three types by position, so the list recycles views for
 * positions 0 and 1 separately from the rest.
 */
package com.solmeria.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarex.R;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {

	final int typeCount = 3;
	private List data;
	private List originalData;
	private LayoutInflater inflater;
	private CityManager cityManager;
	String location;
	private CityPinyinComparator pinyinComparator;

	public CityListAdapter(Context context, List data1, String location) {
		inflater = LayoutInflater.from(context);
		data = data1;
		originalData = data1;
		this.location = location;
		this.cityManager = CityManager.collectManager();
		this.pinyinComparator = new CityPinyinComparator();
	}

	/**
	 * A null or empty list is ignored, so the current data and display stay as they were.
	 */
	public void setData(List data) {
		if (data != null && data.size() > 0) {
			this.data = data;
			this.notifyDataSetChanged();
		}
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
		getItemViewType(i);

		ListItemHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.citylist_item, null);
			holder = new ListItemHolder();

			holder.alpha = (TextView) view.findViewById(R.id.alpha);
			holder.name = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (ListItemHolder) view.getTag();
		}
		holder.name.setText(((City) data.get(i)).getName());
		String currentLetter = getLetter(((City) data.get(i)).getPinyin());

		String previousLetter = " ";
		// The first row has no predecessor and compares against a single space, which getLetter
		// never returns, so row 0 always shows its header.
		if (i - 1 >= 0) {
			previousLetter = getLetter(((City) data.get(i - 1))
					.getPinyin());
		}

		if (previousLetter.equals(currentLetter)) {
			holder.alpha.setVisibility(View.GONE);
		} else {

			// The blank-pinyin key 热 is expanded to the full 热门城市 heading, while a non-letter
			// initial shows 热门 unchanged.
			if (currentLetter.equals("热")) {
				currentLetter = "热门城市";
			}

			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(currentLetter);
		}

		return view;
	}

	private class ListItemHolder {
		TextView name;
		TextView alpha;
	}

	Comparator comparator = new CityListAdapterComparator(this);

	/**
	 * Maps a pinyin to its section key: "-" gives &, blank gives 热, an ASCII letter initial is
	 * upper-cased ("shanghai" gives S) and anything else gives 热门.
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
