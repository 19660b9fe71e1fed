package com.galretix.dscp.ui.im.service;

import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

/**
 * 服务工具：查询服务是否在运行，启动IM服务
 */
public final class ServiceUtils {

	private ServiceUtils() {
	}

	/**
	 * @param className 服务的完整类名
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		for (RunningServiceInfo info : services) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isServiceWork(Context context, String className) {
		return isServiceRunning(context, className);
	}

	/**
	 * 用登录时保存的IM帐号（重新）启动IM服务
	 */
	public static void startImService(Context context) {
		new Thread(new RestartImServiceTask(context,
				context.getSharedPreferences("passwordFile", Context.MODE_PRIVATE))).start();
	}
}
