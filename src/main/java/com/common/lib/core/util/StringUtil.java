/*
 * Null-tolerant string helpers for blank checks and for turning null into an empty string.
 */
package com.common.lib.core.util;

public final class StringUtil
{

  /**
   * Blank means null, empty, or made only of Character.isWhitespace characters. For example, " \t"
   * is blank and " a " is not.
   */
  public static boolean isBlank(String str)
  {
    int strLen;
    if (str == null || (strLen = str.length()) == 0)
    {
      return true;
    }
    for (int i = 0; i < strLen; i++)
    {
      if (!Character.isWhitespace(str.charAt(i)))
      {
        return false;
      }
    }
    return true;
  }

  public static boolean isNotBlank(String str)
  {
    return !StringUtil.isBlank(str);
  }

  public static String trimToEmpty(String str)
  {
    return str == null ? "" : str.trim();
  }

  public static String nullToEmpty(String str)
  {
    // Also maps the literal text "null" to empty, but does not trim, so " null" is returned
    // unchanged.
    return str == null || "null".equals(str) ? "" : str;
  }

}
