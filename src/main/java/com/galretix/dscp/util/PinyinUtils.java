/*
 * Lists the possible pinyin initials of each character in a string, with '#' between alternatives.
 * toPinyinArray gives one string per input character: characters from U+4E00 to U+9FBB go through
 * charToPinyin, which returns the uppercase initial of each reading, and any other character is
 * kept as is. joinPinyin joins strings with '#'.
 */
package com.galretix.dscp.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音工具类
 * 
 * 
 */
public final class PinyinUtils {

	/**
	 * 将字符串数组用#连接成一个字符串
	 */
	public static String joinPinyin(String[] args) {
		StringBuffer sb = new StringBuffer();
		// ["a","b","c"] gives "a#b#c"; an empty array gives "".
		for (int i = 0; i < args.length; i++) {
			sb.append(args[i]);
			if (args.length != (i + 1)) {
				sb.append("#");
			}
		}
		return sb.toString();
	}

	/**
	 * 根据字符，返回其各读音拼音首字母的大写数组
	 * 
	 * @return 非字母的ascii字符返回原字符
	 */
	private static char[] charToPinyin(char ch) {
		char[] arr;
		// A lowercase ASCII letter becomes its uppercase form when pinyin4j has no reading for it,
		// otherwise the uppercased first letter of its first reading; other characters up to 128
		// are returned as they are.
		if (ch <= 128) {// ascii可见字符
			if (ch >= 'a' && ch <= 'z') {
				char charat = String.valueOf(ch).charAt(0);
				String[] strs = PinyinHelper.toHanyuPinyinStringArray(charat);
				String str;
				if (strs == null) {
					if (charat >= 97 && charat <= 122) {
						charat -= 32;
					}
					if (charat >= 65 && charat <= 90) {
						str = String.valueOf(charat);
					} else {
						str = "#";
					}
				} else {
					str = String.valueOf((char) (strs[0].charAt(0) - 32));
				}
				if (str == null) {
					str = "?";
				}
				arr = str.toCharArray();
			} else {
				arr = new char[] { ch };
			}

		} else {// 非ascii可见字符,正常逻辑
			String[] strs = PinyinHelper.toHanyuPinyinStringArray(ch);
			// One entry per reading, in pinyin4j's order; readings that differ only in tone or
			// ending give repeated letters, such as "Z#Z".
			arr = new char[strs.length];
			int index = 0;
			for (String s : strs) {
				arr[index] = Character.toUpperCase(s.charAt(0));
				index++;
			}
		}
		return arr;
	}

	/**
	 * 根据字符串，返回由每个字所组成的汉语拼音有所能组成的结果数组
	 */
	public static String[] toPinyinArray(String str) {
		// str must not be null; the result always has exactly one element per char.
		char[] arr = str.toCharArray();
		String[] result = new String[arr.length];
		int col = 0;
		for (char c : arr) {
			StringBuffer sb = new StringBuffer();
			if (c >= '\u4e00' && c <= '\u9fbb') {// 汉字
				char[] charArr = charToPinyin(c);
				int charIndex = 1;
				for (char char1 : charArr) {
					sb.append(char1);
					// Alternatives are '#'-separated with no trailing '#', as in "Z#C" for
					// readings starting with z and c.
					if (charIndex != charArr.length)
						sb.append("#");
					charIndex++;
				}
			} else {
				sb.append(c);
			}
			result[col] = sb.toString();
			col++;
		}
		return result;
	}
}
