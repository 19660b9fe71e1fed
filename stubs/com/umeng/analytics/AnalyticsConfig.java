package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (the SDK is served by no registry):
 * keeps the app key and channel the app sets, in memory, and records each change with
 * MobclickAgent's events.
 */
public final class AnalyticsConfig {

	private static String appkey;

	private static String channel;

	private AnalyticsConfig() {
	}

	/**
	 * 设置统计用的AppKey
	 */
	public static void setAppkey(Context context, String key) {
		appkey = key;
		MobclickAgent.record("appkey", key);
	}

	/**
	 * 设置渠道名称
	 */
	public static void setChannel(String channelName) {
		channel = channelName;
		MobclickAgent.record("channel", channelName);
	}

	/**
	 * The last app key set, or null.
	 */
	public static String getAppkey() {
		return appkey;
	}

	/**
	 * The last channel set, or null.
	 */
	public static String getChannel() {
		return channel;
	}
}
