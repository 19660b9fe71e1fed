/*
 * Reduces text to a lowercase string of pinyin initials. toPinyin keeps ASCII characters,
 * lowercasing letters, and replaces every other character with the first letter of its first
 * pinyin4j reading. firstLetter takes the first character of that result, so "Wang" gives 'w' and
 * "3d" gives '3'.
 */
package com.galretix.dscp.util;

import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音工具类
 *
 */
public final class PinyinFormatter {

    /**
     * 返回字符串的拼音首字母，字符串为null时返回#
     */
    public static char firstLetter(String str) {
        String pinyin = toPinyin(str);
        // Empty input, or input made only of characters with no pinyin reading, also ends in '#'.
        if (pinyin != null && pinyin.length() > 0) {
            return pinyin.charAt(0);
        }
        return '#';
    }

    /**
     * 根据字符串，返回由各汉字拼音首字母组成的小写字符串
     */
    public static String toPinyin(String str) {
        if (str != null) {
            HanyuPinyinOutputFormat formatter = new HanyuPinyinOutputFormat();
            formatter.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            StringBuilder builder = new StringBuilder();
            int length = str.length();
            for (int i = 0; i < length; i++) {
                char ch = str.charAt(i);
                // Characters below 127 are copied as they are, except that letters are lowercased;
                // digits and punctuation stay unchanged.
                if (ch < 127) {
                    if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                        builder.append(String.valueOf(ch).toLowerCase(Locale.ENGLISH));
                    } else {
                        builder.append(String.valueOf(ch));
                    }
                } else {
                    try {
                        String[] rets = PinyinHelper.toHanyuPinyinStringArray(ch, formatter);
                        // Characters with no reading add nothing, so the result can be shorter
                        // than the input; when there are several readings only the first counts.
                        if ((rets != null) && (rets.length > 0)) {
                            builder.append(rets[0].charAt(0));
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination bad) {
                        bad.printStackTrace();
                    }
                }
            }
            return builder.toString();
        }
        return null;
    }
}
