/*
 * Compares two lists where either side may be null; two nulls count as equal.
 */
package com.solmeria.utils;

import java.util.List;

public class ListUtils {

	/**
	 * True when both lists hold equal items in the same order.
	 */
	public static boolean isSameList(List first, List second) {
		// Relies on List.equals, so each pair of items is compared with the item's own equals.
		return first == null ? second == null : first.equals(second);
	}
}
