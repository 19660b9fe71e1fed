package com.common.android.net.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检测: tells whether the device has a network connection now.
 */
public class NetworkChecker {

	private final Context context;

	public NetworkChecker(Context context) {
		// The application context, so a checker kept by a screen does not hold on to it.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext()
				: context;
	}

	/**
	 * True when some network (Wi-Fi, mobile, ...) is connected; false without one, or when the
	 * connectivity service is missing.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
