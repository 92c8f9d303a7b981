/*
 * Each method ignores its argument and returns a fixed drawable id, so any object, null included,
 * is accepted.
 */
package com.lottery;

import com.pelvarex.R;

/**
 * Pictures of the first three prizes of an event, shown around the wheel. Each rank has one
 * picture; the prize's name does not change it.
 */
public class Prizes {

	public static int firstPrize(Object prizeName) {
		return R.drawable.prize_first;
	}

	public static int secondPrize(Object prizeName) {
		return R.drawable.prize_second;
	}

	public static int thirdPrize(Object prizeName) {
		return R.drawable.prize_third;
	}
}
