package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (the SDK is served by no registry):
 * records the app key and channel the app sets with MobclickAgent's events.
 */
public final class AnalyticsConfig {

	private AnalyticsConfig() {
	}

	/**
	 * 设置统计用的AppKey
	 */
	public static void setAppkey(Context context, String key) {
		MobclickAgent.record("appkey", key);
	}

	/**
	 * 设置渠道名称
	 */
	public static void setChannel(String channelName) {
		MobclickAgent.record("channel", channelName);
	}
}
