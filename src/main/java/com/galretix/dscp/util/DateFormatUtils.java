/*
 * Turns dates and millisecond timestamps into display strings; each public method funnels into
 * formatWithPattern with a fixed pattern, except formatBottomLabel, which picks a Chinese weekday
 * name from WEEKDAY_NAMES.
 */
package com.galretix.dscp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 日期类型格式化工具类
 * 
 * 
 */
public final class DateFormatUtils {

	/**
	 * 日期格式化 long型-String型
	 */
	public static String formatMillis(long millis) {
		// The millis become a Date and are shown to the minute, the same output as
		// formatDateMinute.
		return formatWithPattern(new Date(millis), "yyyy-MM-dd HH:mm");
	}

	/** 日期转换实常量集合 */
	public static String[] WEEKDAY_NAMES = new String[] { "周一", "周二", "周三",
			"周四", "周五", "周六", "周日" };

	public static String formatDateTime(Date date) {
		return formatWithPattern(date, "yyyy-MM-dd HH:mm:ss");
	}

	private static String formatWithPattern(Date date, String pattern) {
		// A new SimpleDateFormat per call means no formatter is shared between threads; it uses
		// the default locale and time zone, so output such as the EEEE weekday name follows the
		// device settings.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	public static String formatShortDateTime(Date date) {
		return formatWithPattern(date, "MM-dd HH:mm");
	}

	public static String formatDate(Date date) {
		return formatWithPattern(date, "yyyy-MM-dd");
	}

	public static String formatMonthDayDot(Date date) {
		return formatWithPattern(date, "MM.dd");
	}

	public static String formatChineseMonthDay(Date date) {
		return formatWithPattern(date, "MM月dd日");
	}

	public static String formatChineseDate(Date date) {
		return formatWithPattern(date, "yyyy年MM月dd日");
	}

	public static String formatMonthDayDash(Date date) {
		return formatWithPattern(date, "MM-dd");
	}

	public static String formatMinuteSecond(Date date) {
		return formatWithPattern(date, "mm:ss");
	}

	public static String formatWeekday(Date date) {
		return formatWithPattern(date, "EEEE");
	}

	public static String formatDateMinute(Date date) {
		return formatWithPattern(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 按日统计的日期格子上行：月-日，如 06-09
	 */
	public static String formatTopLabel(Date date) {
		return formatMonthDayDash(date);
	}

	/**
	 * 按日统计的日期格子下行：星期，如 周二
	 */
	public static String formatBottomLabel(Date date) {
		// Uses the default time zone. Worked example: Sunday is DAY_OF_WEEK 1, (1+5)%7 = 6 gives
		// 周日; Monday is 2, (2+5)%7 = 0 gives 周一; Saturday is 7, (7+5)%7 = 5 gives 周六.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// WEEKDAY_NAMES 从周一开始，Calendar 从周日(1)开始
		return WEEKDAY_NAMES[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7];
	}

}
