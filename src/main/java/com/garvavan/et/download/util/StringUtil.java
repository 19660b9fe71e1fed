/*
 * Splits text on a literal separator into a list that keeps every empty part.
 */
package com.garvavan.et.download.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers of the download part.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * Splits on the literal separator (not a regex) and keeps empty parts, so "a:" gives
	 * ["a", ""] and "a:b:c" three parts; a null text or separator gives null.
	 */
	public static List<String> split(String text, String separator) {
		// An empty separator also gives null; otherwise indexOf("", start) would return start
		// every time and the loop would never end.
		if (text == null || separator == null || separator.length() == 0) {
			return null;
		}
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = text.indexOf(separator, start)) >= 0) {
			parts.add(text.substring(start, index));
			start = index + separator.length();
		}
		// The tail after the last separator is always added, so "" gives [""].
		parts.add(text.substring(start));
		return parts;
	}

}
