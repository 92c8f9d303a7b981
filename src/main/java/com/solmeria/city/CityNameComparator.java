/*
 * Orders City objects for CityListnew by String.compareTo on their pinyin. Equal pinyin gives
 * zero, and "a" against "b" gives a negative result.
 */
package com.solmeria.city;

import java.util.Comparator;

class CityNameComparator implements Comparator {
	final CityListnew activity;

	CityNameComparator(CityListnew citylistnew) {
		activity = citylistnew;
	}

	public int compare(Object obj, Object obj1) {
		City citynew = (City) obj;
		City citynew1 = (City) obj1;
		return compareByName(citynew, citynew1);
	}

	public int compareByName(City citynew, City citynew1) {
		String s = citynew.getPinyin();
		String s1 = citynew1.getPinyin();
		int i = s.compareTo(s1);
		if (i == 0) {
			i = s.compareTo(s1);
		}
		return i;
	}
}
