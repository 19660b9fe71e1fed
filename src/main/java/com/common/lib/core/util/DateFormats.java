/*
 * Holds date pattern strings for SimpleDateFormat and formats dates with them, either the current
 * moment or a given date. A null date yields an empty string instead of a formatted value.
 */
package com.common.lib.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date format strings
 */
public final class DateFormats
{
  public static String monthDayFormat = "MM月dd日";
  public static String dateFormat = "yyyy-MM-dd";
  public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
  public static String dateTimeSlashFormat = "yyyy/MM/dd HH:mm:ss";
  public static String dateTimeMillisFormat = "yyyy-MM-dd HH:mm:ss.S";

  public static String chineseDateFormat = "yyyy年MM月dd日";
  public static String chineseDateTimeFormat = "yyyy年MM月dd日  HH时mm分ss秒";
  public static String chineseDateTimeMillisFormat = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";

  public static String formatNow(String fmt)
  {
    return format(new Date(), fmt);
  }

  public static String format(Date date, String fmt)
  {
    if (date == null)
    {
      return "";
    }
    // A new formatter is built on each call, so no formatter state is shared between callers. The
    // result uses the default locale and time zone; dateFormat, for example, gives year, month and
    // day digits joined by hyphens.
    SimpleDateFormat sdf = new SimpleDateFormat(fmt);
    return sdf.format(date);
  }
}
