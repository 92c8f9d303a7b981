/*
 * Orders City objects for CityListAdapter by String.compareTo on their pinyin, so "beijing" sorts
 * before "shanghai" and an uppercase initial before any lowercase one.
 */
package com.solmeria.city;

import java.util.Comparator;

class CityListAdapterComparator implements Comparator {
	final CityListAdapter adapter;

	CityListAdapterComparator(CityListAdapter cityadapter) {
		adapter = cityadapter;
	}

	public int compare(Object obj, Object obj1) {
		City city = (City) obj;
		City city1 = (City) obj1;
		return compareByName(city, city1);
	}

	public int compareByName(City city, City city1) {
		String s = city.getPinyin();
		String s1 = city1.getPinyin();
		int i = s.compareTo(s1);
		if (i == 0) {
			i = s.compareTo(s1);
		}
		return i;
	}
}
