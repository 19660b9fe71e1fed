package com.galretix.dscp.exam.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 题库模块的偏好设置: small values the exam screens keep between runs (e.g. the id of the running
 * question-bank download), in their own preferences file.
 */
public class PreferencesUtils {

	/** Name of the preferences file. */
	public static final String PREFERENCE_NAME = "examPreferences";

	private PreferencesUtils() {
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Stores a long; true when it was written.
	 */
	public static boolean putLong(Context context, String key, long value) {
		return getPreferences(context).edit().putLong(key, value).commit();
	}

	/**
	 * The stored long, or -1 when the key was never stored.
	 */
	public static long getLong(Context context, String key) {
		return getLong(context, key, -1);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		return getPreferences(context).getLong(key, defaultValue);
	}
}
