/*
 * Holds mutable static values shared across the app: the signed-in user's id, name, token and
 * login flag, app and service details, launch counters and a time zone id. Any class may read or
 * overwrite them.
 */
package com.galretix.dscp.util;

/**
 * 应用的一些配置
 *
 */
public final class AppConfig {

    public static String userId = null;

    public static String userName = null;

    public static String userToken = null;

    public static boolean loggedIn = false;

    public static String appId = "1419";

    public static String appName = "小驾";

    public static String servicePhone = "4000000000";

    public static int launchCount = 0;

    public static boolean firstLaunch = true;

    public static String splashSourceKey = "from_splash_activity";

    public static String timeZoneId = "Asia/Shanghai";
}
