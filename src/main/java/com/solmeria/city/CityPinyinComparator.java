/*
 * Sorts cities by pinyin with two sentinel values: pinyin "@" goes first and "#" goes last.
 */
package com.solmeria.city;

import java.util.Comparator;

public class CityPinyinComparator implements Comparator {

	public int compare(Object obj, Object obj1) {
		City citynew = (City) obj;
		City citynew1 = (City) obj1;
		return compareSections(citynew, citynew1);
	}

	public int compareSections(City citynew, City citynew1) {
		// The -1 test runs first, so "@" against "#" gives -1. Reversed, the pair gives 1, and all
		// other pairs fall back to String.compareTo.
		if ((citynew.getPinyin()).equals("@")
				|| (citynew1.getPinyin()).equals("#"))
			return -1;
		if ((citynew.getPinyin()).equals("#")
				|| (citynew1.getPinyin()).equals("@")) {
			return 1;
		} else {
			return (citynew.getPinyin()).compareTo(citynew1.getPinyin());
		}
	}
}
