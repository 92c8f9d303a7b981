/*
 * Orders City objects by String.compareTo on their pinyin, so cities sort by their stored pinyin
 * character; a null pinyin on either side throws NullPointerException.
 */
package com.solmeria.city;

import java.util.Comparator;

class CityComparator implements Comparator
{
	final CityList activity;

	CityComparator(CityList citylist)
	{
		super();
		this.activity = citylist;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareByPinyin((City) o1, (City) o2);
	}

	public int compareByPinyin(City city1, City city2)
	{
		String str1 = city1.getPinyin();
		String str2 = city2.getPinyin();
		int result = str1.compareTo(str2);
		return result == 0 ? str1.compareTo(str2) : result;
	}

}
