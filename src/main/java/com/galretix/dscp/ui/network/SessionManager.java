package com.galretix.dscp.ui.network;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.galretix.dscp.DSCPApplication;

/**
 * Keeps the open screens and the signed-in user's session. Every screen adds itself on create and
 * removes itself on destroy; exit paths finish them all, logout paths forget the cached user.
 */
public final class SessionManager {

	private static List<Activity> activities;

	private SessionManager() {
	}

	public static void init() {
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}
	}

	public static void addActivity(Activity activity) {
		init();
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		if (activities != null) {
			activities.remove(activity);
		}
	}

	/**
	 * 关闭所有界面
	 */
	public static void finishAll() {
		if (activities == null) {
			return;
		}
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public static void finishAllActivities() {
		finishAll();
	}

	public static void clear() {
		finishAll();
	}

	public static void exitApp() {
		finishAll();
	}

	/**
	 * 清除当前用户的会话：缓存的个人信息和用户ID
	 */
	public static void clearSession() {
		DSCPApplication app = DSCPApplication.getInstance();
		if (app != null) {
			app.setPersonalInfo(null);
			app.setLoginUserId(0);
		}
	}

	public static void closeSession() {
		clearSession();
	}

	public static void release() {
		clearSession();
	}

	public static void logout() {
		clearSession();
	}

	public static void clearUserInfo() {
		clearSession();
	}

	public static void clearUserData() {
		clearSession();
	}

	public static void clearLoginData() {
		clearSession();
	}

	public static void clearUserSession() {
		clearSession();
	}

	public static void clearCookies() {
		clearSession();
	}

	public static void clearToken() {
		clearSession();
	}
}
