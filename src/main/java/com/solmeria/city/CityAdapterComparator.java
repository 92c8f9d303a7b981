/*
 * Orders two City objects by String.compareTo on their pinyin, which puts uppercase initials
 * before lowercase ones. CityAdapter.filter sorts its matches with it.
 */
package com.solmeria.city;

import java.util.Comparator;

class CityAdapterComparator implements Comparator {
	final CityAdapter adapter;

	CityAdapterComparator(CityAdapter cityadapter) {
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
