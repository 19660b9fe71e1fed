package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's ShareSDK entry class (the SDK is served by no registry): initSDK keeps
 * the application context the share platforms work with.
 */
public final class ShareSDK {

	private static volatile Context appContext;

	private ShareSDK() {
	}

	/**
	 * 初始化ShareSDK
	 */
	public static void initSDK(Context context) {
		// Only the context is kept; ShareSDK's initSDK also loads the app key and platform
		// settings from its configuration, which this stub never reads.
		appContext = context.getApplicationContext();
	}

	/**
	 * The application context given to initSDK, or null before it.
	 */
	public static Context getContext() {
		return appContext;
	}
}
