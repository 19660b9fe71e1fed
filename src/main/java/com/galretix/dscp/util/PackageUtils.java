/*
 * Reads the versionName of the installed package com.galretix.dscp, returning an empty string when
 * the lookup fails.
 */
package com.galretix.dscp.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * App版本号工具类
 * 
 */
public final class PackageUtils {

	/**
	 * 返回版本号
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		// The package name is fixed, not taken from the context; if it differs from the installed
		// one the lookup throws and "" is returned.
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					"com.galretix.dscp", 0);
			versionName = pInfo.versionName;
		} catch (Exception e) {
			e.getMessage();
		}
		return versionName;
	}

}
