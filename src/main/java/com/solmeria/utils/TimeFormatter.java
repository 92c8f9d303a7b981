/*
 * parse normalises the server's text and picks a pattern by counting colons. format measures the
 * time back from now and shows the largest whole unit while under 30 days, and the date after
 * that. The other methods combine these two with reformat; parseTime, formatTime and formatDefault
 * are other names for them. Each call builds a new SimpleDateFormat, so no formatter instance is
 * shared between threads.
 */
package com.solmeria.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns the server's times into the text the lists show: "刚刚", "5分钟前", "3小时前", "2天前",
 * or the date for anything older than 30 days. The server's times are read as "yyyy-MM-dd HH:mm:ss"
 * (or "/" between the date parts, the seconds or the whole time of day left out).
 */
public class TimeFormatter {

	static final String DEFAULT_PATTERN = "yyyy/MM/dd HH:mm:ss";

	public static String getCurrentTime() {
		return reformat(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	public static Date parse(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}

	public static Date parse(String text) throws ParseException {
		// Trims the text and turns '/' into '-' and 'T' into a space, so every accepted layout
		// becomes the dashed one.
		String s = text.trim().replace('/', '-').replace('T', ' ');
		String pattern = "yyyy-MM-dd";
		// indexOf and lastIndexOf differ only when there are two or more colons, which selects the
		// layout with seconds.
		if (s.indexOf(':') != s.lastIndexOf(':')) {
			pattern += " HH:mm:ss";
		} else if (s.indexOf(':') > 0) {
			pattern += " HH:mm";
		}
		return parse(s, pattern);
	}

	public static Date parseTime(String text) throws ParseException {
		return parse(text);
	}

	public static String reformat(Date date, String pattern) {
		// Uses the default locale and time zone of the device.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String reformat(String text, String pattern) throws ParseException {
		return reformat(parse(text), pattern);
	}

	/**
	 * The server's time rewritten as "yyyy/MM/dd HH:mm:ss".
	 */
	public static String parseDefault(String text) throws ParseException {
		return reformat(text, DEFAULT_PATTERN);
	}

	public static String format(Date date) {
		// Example: 7,200 seconds is not under 3,600 but is under 86,400, so it shows 7200 / 3600 =
		// 2 as "2小时前". A time in the future gives a negative count and shows "刚刚".
		long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
		if (seconds < 60) {
			return "刚刚";
		} else if (seconds < 60 * 60) {
			return seconds / 60 + "分钟前";
		} else if (seconds < 24 * 60 * 60) {
			return seconds / (60 * 60) + "小时前";
		} else if (seconds < 30 * 24 * 60 * 60) {
			return seconds / (24 * 60 * 60) + "天前";
		}
		return reformat(date, "yyyy-MM-dd");
	}

	public static String format(String text) throws ParseException {
		return format(parse(text));
	}

	public static String formatTime(Date date) {
		return format(date);
	}

	public static String formatTime(String text) throws ParseException {
		return format(text);
	}

	public static String formatDefault(Date date) {
		return format(date);
	}
}
