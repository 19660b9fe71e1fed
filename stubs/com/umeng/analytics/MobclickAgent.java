package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the SDK is served by no registry).
 * Nothing is sent anywhere: every page, session and process event the app reports is kept in
 * memory, in order, as "kind:value" (e.g. "pageStart:LoginActivity登录").
 */
public final class MobclickAgent {

	private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private MobclickAgent() {
	}

	/**
	 * 开始统计页面
	 */
	public static void onPageStart(String pageName) {
		record("pageStart", pageName);
	}

	/**
	 * 结束统计页面，页面名须与onPageStart的一致
	 */
	public static void onPageEnd(String pageName) {
		record("pageEnd", pageName);
	}

	/**
	 * 会话开始（页面可见）
	 */
	public static void onResume(Context context) {
		record("resume", nameOf(context));
	}

	/**
	 * 会话暂停（页面不可见）
	 */
	public static void onPause(Context context) {
		record("pause", nameOf(context));
	}

	/**
	 * 进程退出前调用，保存统计数据
	 */
	public static void onKillProcess(Context context) {
		record("killProcess", nameOf(context));
	}

	/**
	 * 是否自动统计Activity页面
	 */
	public static void openActivityDurationTrack(boolean open) {
		// The flag is only recorded; unlike the Umeng SDK, it does not change whether Activities
		// are tracked as pages automatically.
		record("activityDurationTrack", String.valueOf(open));
	}

	private static String nameOf(Context context) {
		return context == null ? null : context.getClass().getName();
	}

	static void record(String kind, String value) {
		events.add(kind + ":" + value);
	}
}
