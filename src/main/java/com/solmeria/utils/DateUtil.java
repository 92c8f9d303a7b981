/*
 * Wraps TimeFormatter. parseDate accepts every layout TimeFormatter.parse reads, and formatDate
 * always writes the full dashed layout that parse reads back.
 */
package com.solmeria.utils;

import java.text.ParseException;
import java.util.Date;

/**
 * Reads and writes the update times kept in the local store. formatDate writes what parseDate
 * reads back to the same second.
 */
public class DateUtil {

	/**
	 * Null for an empty or unreadable time.
	 */
	public static Date parseDate(String text) {
		try {
			// Only ParseException is caught, so any other failure still propagates.
			return TimeFormatter.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDate(Date date) {
		return TimeFormatter.reformat(date, "yyyy-MM-dd HH:mm:ss");
	}
}
